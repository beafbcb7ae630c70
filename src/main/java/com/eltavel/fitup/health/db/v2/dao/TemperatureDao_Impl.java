/*
 * Stores and reads temperature rows in the TemperatureEntity table of the Room database passed to
 * the constructor, implementing the TemperatureDao contract. The constructor builds one insertion
 * adapter and six reusable write statements. Every write method acquires its statement, binds
 * arguments by position, runs it inside a transaction and releases it afterwards. The read methods
 * bind a pooled query, copy each cursor row field by field into a new TemperatureEntity, and close
 * the cursor and release the query in a finally block. Upload and sync state live in the uploaded,
 * uploadServerFailedCount and isSyncToGoogle columns, which the queries filter on and the update
 * methods set.
 */
package com.eltavel.fitup.health.db.v2.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavel.fitup.health.db.v2.entity.TemperatureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no row data of its own; its only state is the database handle and the statements built
 * once per instance, so one instance can serve repeated calls as long as each acquired statement
 * is released.
 */
@SuppressWarnings("unchecked")
public final class TemperatureDao_Impl implements TemperatureDao {
  /**
   * Database that every statement and query runs against; it also supplies the begin, success and
   * end transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE and is shared by insert and insertList.
   */
  private final EntityInsertionAdapter<TemperatureEntity> __insertionAdapterOfTemperatureEntity;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text; acquire hands out a compiled
   * statement and release returns it for reuse, so every caller releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  /**
   * Marks every row as synced and takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  /**
   * Per-row variant keyed by id; the _1 suffix only keeps it apart from the no-argument statement
   * with the same name.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus_1;

  /**
   * Only defines the SQL and binding for each statement; the SQL is compiled later, when a method
   * acquires the statement.
   */
  public TemperatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfTemperatureEntity = new EntityInsertionAdapter<TemperatureEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a unique or primary key
        // constraint deletes the old row and inserts this one, so inserting the same record again
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `TemperatureEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`temperature`,`wearStatus`,`adjustStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemperatureEntity value) {
        // Placeholders are bound by position in the column list above, from 1 for id to 10 for
        // adjustStatus; a null string is bound as SQL NULL because bindString does not accept
        // null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.time);
        if (value.userID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userID);
        }
        if (value.deviceMac == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceMac);
        }
        // The status and counter fields go through bindLong and are stored as SQLite integers.
        stmt.bindLong(5, value.uploaded);
        stmt.bindLong(6, value.uploadServerFailedCount);
        stmt.bindLong(7, value.isSyncToGoogle);
        // Temperature is bound as a double, but the readers below fetch it with getFloat, so only
        // float precision comes back.
        stmt.bindDouble(8, value.temperature);
        stmt.bindLong(9, value.wearStatus);
        stmt.bindLong(10, value.adjustStatus);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only rows whose time equals the argument exactly, for every user and device.
        final String _query = "DELETE FROM TemperatureEntity WHERE TemperatureEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are exclusive: with startTime 100 and endTime 200, rows at 101 to 199 are
        // deleted, while rows at exactly 100 or 200 stay.
        final String _query = "DELETE FROM TemperatureEntity WHERE TemperatureEntity.time > ? AND TemperatureEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete range, this range is inclusive, so with startTime 100 and endTime 200
        // the device's rows at 100 and 200 are updated too.
        final String _query = "UPDATE TemperatureEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites the failure counter with the given value rather than incrementing it;
        // queryNotSyncToServerData stops returning a row once this value reaches 3.
        final String _query = "UPDATE TemperatureEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is marked, whatever its user or
        // device.
        final String _query = "UPDATE TemperatureEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TemperatureEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * All entities go in under one transaction; if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch. Empty varargs write nothing.
   */
  @Override
  public void insert(final TemperatureEntity... data) {
    // Throws if the current thread is inside a suspending Room transaction, where a blocking call
    // like this must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same batch and rollback behaviour as insert, taking the entities from the List in iteration
   * order.
   */
  @Override
  public void insertList(final List<TemperatureEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts, and the statement stays acquired until
    // the finally block releases it after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws, so the next caller
      // can reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes rows in the open interval between startTime and endTime across all devices; if
   * startTime is at least endTime, nothing matches.
   */
  @Override
  public void deleteBetweenTime(final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetweenTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBetweenTime.release(_stmt);
    }
  }

  /**
   * Sets uploaded to status for one device over the closed interval from startTime to endTime. A
   * null deviceMac binds NULL, and because NULL = NULL is not true in SQL, no row is updated.
   */
  @Override
  public void updateUploadServerStatusByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerStatusByTimeRange.acquire();
    int _argIndex = 1;
    // The binds follow the placeholder order in the SQL: status first, then deviceMac, then the
    // two bounds.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadServerStatusByTimeRange.release(_stmt);
    }
  }

  /**
   * Uses the same binding and inclusive range as updateUploadServerStatusByTimeRange but writes
   * failedCount; setting it to 3 or more removes those rows from queryNotSyncToServerData.
   */
  @Override
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int failedCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerFailedCountByTimeRange.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, failedCount);
    _argIndex = 2;
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadServerFailedCountByTimeRange.release(_stmt);
    }
  }

  /**
   * Flags the whole table as synced in one statement; to mark single rows, use the overload that
   * takes an id.
   */
  @Override
  public void updateSyncGoogleStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncGoogleStatus.release(_stmt);
    }
  }

  /**
   * Sets isSyncToGoogle to status on the row whose id matches. A null id binds NULL, which matches
   * no row, and an unknown id changes nothing without raising an error.
   */
  @Override
  public void updateSyncGoogleStatus(final String id, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncGoogleStatus_1.release(_stmt);
    }
  }

  /**
   * Looks up one reading by exact user, device and timestamp and returns null when none matches. A
   * null userID or deviceMac matches no row, because SQL equality with NULL is never true. When
   * several rows share these values, LIMIT 1 returns only one of them.
   */
  @Override
  public TemperatureEntity queryData(final String userID, final String deviceMac, final long time) {
    final String _sql = "SELECT * FROM TemperatureEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // Query objects come from a shared pool keyed by argument count, and the release in the
    // finally block returns this one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    // The check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed and the cursor is not copied, so it stays open until the
    // finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before any row is read; getColumnIndexOrThrow fails at
      // once if the result lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWearStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wearStatus");
      final int _cursorIndexOfAdjustStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustStatus");
      final TemperatureEntity _result;
      // Only the first row is read; an empty cursor gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new TemperatureEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        // getFloat narrows the stored REAL value to float precision.
        _result.temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        _result.wearStatus = _cursor.getInt(_cursorIndexOfWearStatus);
        _result.adjustStatus = _cursor.getInt(_cursorIndexOfAdjustStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row for every user and device into memory at once, newest first; an empty table
   * gives an empty list, never null.
   */
  @Override
  public List<TemperatureEntity> getAll() {
    final String _sql = "select * from TemperatureEntity order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWearStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wearStatus");
      final int _cursorIndexOfAdjustStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustStatus");
      // The list is presized to the cursor's row count, so adding items does not make it grow.
      final List<TemperatureEntity> _result = new ArrayList<TemperatureEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and does nothing
      // for an empty result.
      while(_cursor.moveToNext()) {
        final TemperatureEntity _item;
        _item = new TemperatureEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        _item.wearStatus = _cursor.getInt(_cursorIndexOfWearStatus);
        _item.adjustStatus = _cursor.getInt(_cursorIndexOfAdjustStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row whose time lies strictly between the bounds, or null if there is none.
   * It does not filter by user or device, so the row may belong to any device.
   */
  @Override
  public TemperatureEntity getLatestData(final long startTime, final long endTime) {
    // With startTime 100, endTime 200 and rows at 150 and 200, the row at 150 is returned, because
    // 200 is excluded.
    final String _sql = "SELECT * FROM TemperatureEntity WHERE time > ? AND time < ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWearStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wearStatus");
      final int _cursorIndexOfAdjustStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustStatus");
      final TemperatureEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new TemperatureEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        _result.wearStatus = _cursor.getInt(_cursorIndexOfWearStatus);
        _result.adjustStatus = _cursor.getInt(_cursorIndexOfAdjustStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to size rows for one device that are not yet uploaded and have failed fewer than 3
   * times, newest first. Rows with uploadServerFailedCount 0, 1 or 2 qualify, while a row at 3 is
   * skipped until its counter is set lower again. A size of 0 gives an empty list, and in SQLite a
   * negative LIMIT means no limit.
   */
  @Override
  public List<TemperatureEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    final String _sql = "select * from TemperatureEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // size is bound as an integer to the LIMIT placeholder.
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWearStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wearStatus");
      final int _cursorIndexOfAdjustStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustStatus");
      final List<TemperatureEntity> _result = new ArrayList<TemperatureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureEntity _item;
        _item = new TemperatureEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        _item.wearStatus = _cursor.getInt(_cursorIndexOfWearStatus);
        _item.adjustStatus = _cursor.getInt(_cursorIndexOfAdjustStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row not yet synced, oldest first, for all devices; either overload of
   * updateSyncGoogleStatus can mark rows so they drop out of this list.
   */
  @Override
  public List<TemperatureEntity> queryNotSyncToGoogleData() {
    final String _sql = "select * from TemperatureEntity where isSyncToGoogle = 0 order by time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWearStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wearStatus");
      final int _cursorIndexOfAdjustStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustStatus");
      final List<TemperatureEntity> _result = new ArrayList<TemperatureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureEntity _item;
        _item = new TemperatureEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.temperature = _cursor.getFloat(_cursorIndexOfTemperature);
        _item.wearStatus = _cursor.getInt(_cursorIndexOfWearStatus);
        _item.adjustStatus = _cursor.getInt(_cursorIndexOfAdjustStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
