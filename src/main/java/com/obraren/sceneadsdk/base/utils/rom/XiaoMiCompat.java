package com.obraren.sceneadsdk.base.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Method;

/**
 * 小米ROM的兼容处理
 **/
public final class XiaoMiCompat implements RomCompat {

    @Override
    public boolean matchRom() {
        return RomUtils.isXiaomi() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        //通过反射为Intent设置ROM私有标志
        try {
            Method flagMethod = intent.getClass().getDeclaredMethod(StringDecryptor.decryptStringAlt(""), int.class);
            flagMethod.invoke(intent, 2);
        } catch (Exception e) {
            LogUtils.loge(StringDecryptor.decryptStringAlt(""), e.getMessage());
        }

        context.startActivity(intent);
    }
}
