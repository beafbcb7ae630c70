/*
 * Declares Room operations for physical exam records: replacing inserts, deletes by exact time or
 * open range, a full listing, and two single-row lookups. It extends no base interface and has no
 * upload or sync flag updates.
 */
package com.eltavel.fitup.health.db.v2.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;

import java.util.List;

@Dao
public interface PhysicalExamDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(PhysicalExamData... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertList(List<PhysicalExamData> dataList);

    @Query("DELETE FROM PhysicalExamData WHERE PhysicalExamData.time = :time")
    void delete(long time);

    @Query("SELECT * FROM PhysicalExamData")
    List<PhysicalExamData> getAll();

    /**
     * The time range is open, so rows exactly at start or end are not deleted.
     */
    @Query("DELETE FROM PhysicalExamData WHERE PhysicalExamData.time > :start AND PhysicalExamData.time < :end")
    void deleteBetweenTime(long start, long end);

    @Query("SELECT * FROM PhysicalExamData WHERE userID = :userId AND deviceMac = :deviceMac AND time = :startTime ORDER BY time DESC LIMIT 1")
    PhysicalExamData queryData(String userId, String deviceMac, long startTime);

    /**
     * Limited to one user but any device; the range is inclusive, the latest row wins, and the
     * result is null when no row matches.
     */
    @Query("SELECT * FROM PhysicalExamData WHERE time BETWEEN :startTime AND :endTime AND userID = :userId ORDER BY time DESC LIMIT 1")
    PhysicalExamData getLatestData(String userId, long startTime, long endTime);
}
