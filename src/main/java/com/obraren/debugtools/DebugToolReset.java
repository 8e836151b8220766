package com.obraren.debugtools;

import android.content.Context;

/**
 * 清空 {@link DebugToolRegistry} 调试工具注册表的入口
 */
public class DebugToolReset {

    /**
     * 清空调试工具单例 当前缓存
     * @param context 上下文
     * @return {@link DebugToolRegistry}
     */
    public static DebugToolRegistry reset(Context context) {
        return DebugToolRegistry.getInstance(context).clearModels();
    }

}
