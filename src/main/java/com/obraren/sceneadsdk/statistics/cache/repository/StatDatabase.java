/*
 * Room database at schema version 1 holding only Stat rows, reached through statDao().
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * 统计事件缓存库
 */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {

    public abstract StatDao statDao();
}
