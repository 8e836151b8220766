package com.obraren.sceneadsdk.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

/**
 * 日志写入文件的辅助类
 */
public class WriteLogger {

    /**
     * 默认日志文件大小上限  256m
     */
    private static final long DEFAULT_LOG_FILE_SIZE = 256L * 1024 * 1024;
    private static final String DEFAULT_LOG_FILE_NAME = StringDecryptor.decryptStringAlt("");

    private final String mFileName;

    /**
     * 日志辅助类
     *
     * @param fileName 日志的目标文件名，可为{@code null}
     */
    WriteLogger(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            mFileName = DEFAULT_LOG_FILE_NAME;
        } else {
            mFileName = fileName;
        }
    }

    /**
     * 在IO线程中将日志追加写入应用外部文件目录下的日志文件
     */
    public void writeContent(String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                Context application = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (application == null) {
                    return null;
                }

                File file = new File(application.getExternalFilesDir(StringDecryptor.decryptStringAlt("")), mFileName);
                long fileSize = FileUtil.getFileSize(file);
                if (file.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    //如果文件大小超出上限则删除文件
                    FileUtil.deleteFile(file.getPath());
                }
                FileIOUtils.writeFileFromString(file, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }
}
