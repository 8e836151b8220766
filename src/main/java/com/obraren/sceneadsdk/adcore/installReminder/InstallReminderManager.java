/*
 * Process-wide singleton that collects installer packages by file path for later install
 * reminders; the records are kept in arrival order.
 */
package com.obraren.sceneadsdk.adcore.installReminder;

import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 安装提醒：记录广告下载的安装包，供之后提醒用户安装
 */
public class InstallReminderManager {

    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    /**
     * LinkedHashMap keeps first-insertion order, and re-adding an existing path replaces its data
     * without moving it.
     */
    private final Map<String, InstallAppData> pending = new LinkedHashMap<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记录一个下载中或已下载的安装包
     */
    public synchronized void scan(InstallAppData data) {
        // Records with no data or no file path are ignored, since the path is the key.
        if (data != null && data.getFilePath() != null) {
            pending.put(data.getFilePath(), data);
        }
    }
}
