package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

import java.io.File;

/**
 * SDK 常量
 */
public interface IConstants {

    /**
     * 文件路径
     */
    interface Path {
        /**
         * SDK 的文件目录（外部存储）
         */
        String APP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "sceneadsdk";
        /**
         * 下载的 apk 文件目录
         */
        String DOWNLOAD_APP_PATH = APP_PATH + File.separator + "download";
    }
}
