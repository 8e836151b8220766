/*
 * Defines the Room data-access contract for cached statistics events in table_stat_event: events
 * are inserted with replace-on-conflict, read back in pending batches of at most 200 rows where
 * is_upload is 0, flagged by session id first as uploading and then as uploaded, and finally
 * purged. Calling resetUploadFlags puts rows that were flagged uploading but never confirmed back
 * into the pending set, so a failed batch is read again later.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Rows are matched by session_id rather than by row id, so every row sharing a session id is
 * flagged or deleted together.
 */
@Dao
@SuppressWarnings("unused")
public interface StatDao {
    
    /**
     * @param stats 插入 数据列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Stat> stats);
    
    /**
     * @param stat 插入 数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Stat stat);
    
    /**
     * 标记正在上传
     */
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploading(List<String> stats);
    
    /**
     * 标记上传成功
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);
    
    /**
     * 不在上传中
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploadFlags();
    
    /**
     * 删除 上传成功
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();
    
    /**
     * 获取 等待中 数据
     *
     * @return 返回 数据列表
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();
    
    /**
     * 获取等待数
     *
     * @return 返回数量
     */
    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countPending();

    /**
     * 清空缓存
     */
    @Query("DELETE FROM table_stat_event")
    void clearAll();

    /**
     * 删除已取出上传的数据
     */
    @Query("DELETE FROM table_stat_event WHERE session_id IN (:sessionIds)")
    void deleteBySessionIds(List<String> sessionIds);
}
