package com.obraren.sceneadsdk.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 按进程区分MMKV文件的工具类
 */
public class MMKVUtils {

    private static String CURRENT_PROCESS_SUFFIX;

    private static void checkCurrentProcessSuffix() {
        if (CURRENT_PROCESS_SUFFIX != null) {
            return;
        }

        String currentProcessName = ProcessUtils.getCurrentProcessName();
        // 根据进程名生成前缀，使不同进程使用不同的MMKV文件
        if (!currentProcessName.contains(StringDecryptor.decryptStringAlt(""))) {
            CURRENT_PROCESS_SUFFIX = "";
            return;
        }

        CURRENT_PROCESS_SUFFIX = currentProcessName.replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")) + StringDecryptor.decryptStringAlt("");
    }

    public static MMKV mmkvWithID(String mmkvID) {
        checkCurrentProcessSuffix();
        return MMKV.mmkvWithID(CURRENT_PROCESS_SUFFIX + mmkvID);
    }
}
