package com.obraren.sceneadsdk.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;

public class MmkvProvider {

    /**
     * 根据给定的 ID 获取对应的 MMKV 实例。
     *
     * @param id 用于创建 MMKV 实例的唯一标识符。
     * @return 对应给定 ID 的 MMKV 实例。
     */
    public static MMKV getMmkv(String id) {
        return MMKVUtils.mmkvWithID(id);
    }
}
