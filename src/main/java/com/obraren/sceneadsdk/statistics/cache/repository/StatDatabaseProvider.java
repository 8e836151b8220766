/*
 * Lazily creates one Room StatDatabase per process and hands out it and its StatDao. The database
 * file name is derived from the running process name, falling back to the package name when that
 * cannot be read.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecryptor;

public class StatDatabaseProvider {
    /**
     * volatile so the double-checked locking in getDatabase publishes a fully constructed instance
     * to other threads.
     */
    private volatile static StatDatabaseProvider instance;
    
    private final StatDatabase database;
    
    private StatDatabaseProvider() {
        Context appContext = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        
        String processName = AppUtils.getCurProcessName(appContext);
        if (processName == null) {
            processName = appContext.getPackageName();
        }
        // The name passes through two pattern replacements and gets a fixed prefix before being
        // used as the database name.
        processName = processName.
                replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("")).
                replaceAll(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        processName = StringDecryptor.decryptStringAlt("") + processName;
        database = Room.databaseBuilder(appContext, StatDatabase.class, processName)
                .build();
        
    }
    
    public static StatDatabase getDatabase() {
        if (instance == null) {
            synchronized (StatDatabaseProvider.class) {
                if (instance == null) {
                    instance = new StatDatabaseProvider();
                }
            }
        }
        return instance.database;
    }
    
    /**
     * Goes through getDatabase, so the first call here also builds the database.
     */
    public static StatDao statDao2() {
        return getDatabase().statDao();
    }
}
