/*
 * Repeating scheduler built on a Handler. start stores the task and delays and arms the first
 * MSG_TICK; each tick runs the task and schedules the next one a period later; resume cancels
 * pending ticks. The active flag lets stop() arm the schedule at most once, until resume or
 * runTask sets it again. A persisted first-run flag decides whether the first tick waits
 * initialDelayMs or periodMs. The flag is set when a tick scheduled with the initial delay fires
 * or when runTask runs.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.os.Handler;
import android.os.Message;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

/**
 * Activity 使用时长上传定时器
 */
class UploadTimer {
    // 消息类型常量定义
    private static final int MSG_RESET = 0;
    private static final int MSG_START = 1;
    private static final int MSG_WAIT = 2;
    private static final int MSG_TICK = 3;

    /**
     * Created without a Looper argument, so it is bound to the constructing thread's looper and
     * every tick runs on that thread.
     */
    private Handler handler;
    private Runnable task;
    private long initialDelayMs;
    private long periodMs;
    private boolean firstRunDone;
    private SharePrefenceUtils prefs;
    /**
     * True when stop() may arm a new tick; starts true, is cleared by stop() and is set again by
     * resume().
     */
    private boolean active;

    public UploadTimer() {
        this.handler = new TimerHandler();
        this.prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
        this.firstRunDone = this.prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
        this.active = true;
    }

    private void markFirstRunDone() {
        this.firstRunDone = true;
        this.prefs.putBoolean(StringDecryptor.decryptStringAlt(""), true);
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
    }

    /**
     * Cancels pending ticks, then runs the task at once on the calling thread; the next tick is
     * scheduled only by a later stop().
     */
    void runTask() {
        this.resume();
        this.task.run();
        if (!this.firstRunDone) {
            this.markFirstRunDone();
        }

    }

    /**
     * When active, arms the schedule: the first tick comes after initialDelayMs if the first run
     * was never recorded, otherwise after periodMs.
     */
    void stop() {
        if (this.active) {
            if (!this.firstRunDone) {
                this.handler.sendEmptyMessage(MSG_START);
            } else {
                this.handler.sendEmptyMessage(MSG_WAIT);
            }
        }

        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        // Cleared even when nothing was sent, so repeated calls never queue more than one chain of
        // ticks.
        this.active = false;
    }

    /**
     * Must be called before runTask or any tick, since both read task.
     */
    void start(Runnable uploadTask, long initialDelayMs, long periodMs) {
        this.task = uploadTask;
        this.initialDelayMs = initialDelayMs;
        this.periodMs = periodMs;
        this.stop();
    }

    /**
     * Removes only MSG_TICK; a MSG_START or MSG_WAIT still queued will still schedule a tick.
     */
    void resume() {
        this.handler.removeMessages(MSG_TICK);
        LogUtils.logi(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        this.active = true;
    }

    /**
     * 消息处理器，接收不同类型的定时任务消息
     */
    private class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 根据消息类型处理相应定时任务逻辑
            switch (msg.what) {
                // 重置消息：重置当前定时任务状态
                case UploadTimer.MSG_RESET:
                    // 移除所有待执行的定时任务消息，然后重新安排一个定时任务
                    removeMessages(UploadTimer.MSG_TICK);
                    // Replaces any pending tick with one a full period from now.
                    sendEmptyMessageDelayed(MSG_TICK, periodMs);
                    break;
                // 启动消息：按初始延迟安排首次定时任务
                case UploadTimer.MSG_START:
                    // 创建新的消息，设置为定时任务消息，并设置初始延迟参数
                    Message tickMsg = Message.obtain();
                    tickMsg.what = UploadTimer.MSG_TICK;
                    // arg1 marks the tick scheduled with the initial delay; 60,000 ms fits in an
                    // int, and later ticks carry arg1 0.
                    tickMsg.arg1 = (int) UploadTimer.this.initialDelayMs;
                    // 发送延迟消息，延迟时间为初始延迟时间
                    sendMessageDelayed(tickMsg, initialDelayMs);
                    break;
                // 等待消息：按周期安排下一次执行
                case UploadTimer.MSG_WAIT:
                    sendEmptyMessageDelayed(MSG_TICK, periodMs);
                    break;
                // 定时任务消息：执行实际的任务逻辑
                case UploadTimer.MSG_TICK:
                    // 执行定时器任务逻辑
                    task.run();

                    // 首次执行后标记完成状态
                    if (msg.arg1 == initialDelayMs) {
                        // Only the initial-delay tick saves the first-run flag; periodic ticks
                        // carry arg1 0 and match only if initialDelayMs is 0.
                        UploadTimer.this.markFirstRunDone();
                    }

                    // 安排下一次定时任务执行，延迟时间为设定的周期时间
                    UploadTimer.this.handler.sendEmptyMessageDelayed(MSG_TICK, periodMs);
                    // The next tick is queued after the task returns, so a slow task delays later
                    // ticks.
                    break;
                default:
                    // 对于未知消息类型，暂时不处理
                    break;
            }
        }
    }
}
