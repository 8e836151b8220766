/*
 * Runs as a WorkManager job that reads a duration and a count from its input data, puts both into
 * one JSON object, and sends it as a single event through the shared StatisticsManager instance.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报 Activity 的停留时长与进入次数
 */
public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Missing keys default to 0, so the event is still sent, with zero values.
        int duration = getInputData().getInt(ActivityUsageTimeUploader.KEY_DURATION, 0);
        int count = getInputData().getInt(ActivityUsageTimeUploader.KEY_COUNT, 0);
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decryptStringAlt(""), duration);
            properties.put(StringDecryptor.decryptStringAlt(""), count);
        } catch (JSONException e) {
            // If building the JSON fails, the job reports failure and no event is sent.
            return Result.failure();
        }
        StatisticsManager.getIns(getApplicationContext()).doStatistics(StringDecryptor.decryptStringAlt(""), properties);
        // Success only means doStatistics was called; the outcome of the upload itself is not
        // checked.
        return Result.success();
    }
}
