package com.obraren.tool.network.response;

/**
 * 进度回调
 *
 */
public interface ProgressListener {
    /**
     * 进度变化回调
     * @param progress 当前进度
     * @param max 最大进度
     */
    void onProgress(long progress, long max);
}
