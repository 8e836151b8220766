package com.obraren.sceneadsdk.base.utils.rom;

import android.content.Context;
import android.content.Intent;

/**
 * 某一 ROM 上打开页面的兼容处理
 */
public interface RomCompat {

    boolean matchRom();

    void startActivity(Context context, Intent intent);
}
