/*
 * Room entity for one cached statistics event in table_stat_event, holding its session, name,
 * content, cache time and two upload flags. The id is generated on insert when left at 0, and
 * toString leaves out the id, time and flags.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 缓存中的一条统计事件
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return "Stat{" + "sessionId='" + sessionId + '\'' + ", eventName='" + eventName + '\'' + ", content='" + content + '\'' + '}';
    }
}
