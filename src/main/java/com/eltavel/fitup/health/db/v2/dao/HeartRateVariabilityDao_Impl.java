/*
 * Stores heart rate variability records in one SQLite table through Room and reads them back.
 * Writes either go through an insertion adapter that replaces a conflicting row, or through
 * reusable prepared statements that delete rows or set upload and sync flag columns. Each write
 * runs in its own transaction on the shared database object. Each read binds its arguments to a
 * pooled query, copies every column of each cursor row into a new entity, and closes the cursor
 * and releases the query in a finally block. The uploaded, uploadServerFailedCount and
 * isSyncToGoogle columns are what the pending-data queries filter on and what the update methods
 * change, so a caller reads pending rows, sends them, then marks them.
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

import com.eltavel.fitup.health.db.v2.entity.HeartRateVariabilityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DAO interface against a single RoomDatabase. Every method calls
 * assertNotSuspendingTransaction before running SQL, and every statement object is built once in
 * the constructor and reused for the life of this instance.
 */
public final class HeartRateVariabilityDao_Impl implements HeartRateVariabilityDao {
  /**
   * Shared database handle. It supplies the transactions for writes and runs the cursor queries
   * for reads, and every statement below is tied to it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement. If a row clashes with an existing row on a
   * unique or primary key, SQLite deletes the old row and inserts the new one rather than failing.
   */
  private final EntityInsertionAdapter<HeartRateVariabilityEntity> __insertionAdapterOfHeartRateVariabilityEntity;

  /**
   * SharedSQLiteStatement keeps one compiled statement for reuse. Each acquire must be paired with
   * a release, which every caller below does in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatusWithId;

  public HeartRateVariabilityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateVariabilityEntity = new EntityInsertionAdapter<HeartRateVariabilityEntity>(__db) {
      @Override
      public String createQuery() {
        // The fourteen column names line up with placeholders 1 to 14, and bind() relies on
        // exactly these positions. Adding or reordering a column means changing both this list and
        // the indices in bind().
        return "INSERT OR REPLACE INTO `HeartRateVariabilityEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`datestr`,`HHmmStr`,`hrvValue`,`rrStr`,`healthIndex`,`span`,`dataType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateVariabilityEntity value) {
        // Each nullable string field is checked first so that a null is bound explicitly as SQL
        // NULL rather than passed to bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // Primitive fields cannot be null, so they are bound directly; the int fields are widened
        // to long by bindLong.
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
        // The three status counters are stored as plain integers. The queries below treat uploaded
        // = 0 and isSyncToGoogle = 0 as "not yet done".
        stmt.bindLong(5, value.uploaded);
        stmt.bindLong(6, value.uploadServerFailedCount);
        stmt.bindLong(7, value.isSyncToGoogle);
        if (value.datestr == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.datestr);
        }
        if (value.HHmmStr == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.HHmmStr);
        }
        stmt.bindLong(10, value.hrvValue);
        if (value.rrStr == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.rrStr);
        }
        stmt.bindLong(12, value.healthIndex);
        stmt.bindLong(13, value.span);
        if (value.dataType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.dataType);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only rows whose time equals the argument exactly; a time that matches no row
        // deletes nothing and raises no error.
        final String _query = "DELETE FROM HeartRateVariabilityEntity WHERE HeartRateVariabilityEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are strict. With start 100 and end 200, rows at 101 through 199 are deleted,
        // while rows at exactly 100 or 200 are kept.
        final String _query = "DELETE FROM HeartRateVariabilityEntity WHERE HeartRateVariabilityEntity.time > ? AND HeartRateVariabilityEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete range, both bounds here are inclusive, so rows at exactly startTime or
        // endTime are updated. The row must also match deviceMac.
        final String _query = "UPDATE HeartRateVariabilityEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same inclusive range and device filter as the upload-status update; this one overwrites
        // the failure counter with the given value instead.
        final String _query = "UPDATE HeartRateVariabilityEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is marked as synced, whatever its
        // device, user or current value.
        final String _query = "UPDATE HeartRateVariabilityEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatusWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on the row with the given id only; the status value is supplied by the
        // caller.
        final String _query = "UPDATE HeartRateVariabilityEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HeartRateVariabilityEntity... data) {
    // Room's guard against running this blocking call from inside a suspending transaction on the
    // same database.
    __db.assertNotSuspendingTransaction();
    // The whole batch is inserted in one transaction. If any row fails, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateVariabilityEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<HeartRateVariabilityEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateVariabilityEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller currently
    // holds it. Bound values persist on the statement until the next bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // SQLite parameter indices start at 1, not 0.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, and it is released on the
      // exception path too, so the shared statement always becomes available again.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteBetweenTime(final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetweenTime.acquire();
    int _argIndex = 1;
    // startTime fills the lower bound (time > ?) and endTime the upper bound (time < ?). If
    // startTime is not below endTime minus one, no row qualifies.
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

  @Override
  public void updateUploadServerStatusByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerStatusByTimeRange.acquire();
    int _argIndex = 1;
    // status goes to index 1 because the SET placeholder comes before the WHERE placeholders in
    // the SQL text.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null deviceMac binds NULL, and "deviceMac = NULL" is never true in SQL, so in that case no
    // rows are updated.
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    // Indices 3 and 4 are the inclusive time bounds; startTime 100 and endTime 200 update rows
    // from 100 to 200, including both ends.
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

  @Override
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int failedCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerFailedCountByTimeRange.acquire();
    int _argIndex = 1;
    // Once a row's stored count reaches 3, queryNotSyncToServerData no longer returns it, so the
    // value written here decides whether the row is retried.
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

  @Override
  public void updateSyncGoogleStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional UPDATE, which touches every row, inside a transaction like the
      // other writes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncGoogleStatus.release(_stmt);
    }
  }

  @Override
  public void updateSyncGoogleStatus(final String id, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatusWithId.acquire();
    int _argIndex = 1;
    // status fills the SET placeholder. A null id binds NULL, which matches no row because NULL
    // never compares equal.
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
      __preparedStmtOfUpdateSyncGoogleStatusWithId.release(_stmt);
    }
  }

  @Override
  public HeartRateVariabilityEntity queryData(final String userID, final String deviceMac,
      final long time) {
    // The filter already requires an exact time, so the ORDER BY and LIMIT only matter when
    // several rows share the same userID, deviceMac and time; then just one of them is returned. A
    // null userID or deviceMac matches nothing, so the method returns null.
    final String _sql = "SELECT * FROM HeartRateVariabilityEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // Takes a pooled query object sized for three arguments; it must be released, which the
    // finally block does.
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
    __db.assertNotSuspendingTransaction();
    // Runs the read on the caller's thread with no cancellation signal. The false argument asks
    // Room not to copy the cursor into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfHHmmStr = CursorUtil.getColumnIndexOrThrow(_cursor, "HHmmStr");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfRrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rrStr");
      final int _cursorIndexOfHealthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "healthIndex");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final HeartRateVariabilityEntity _result;
      // An empty result makes moveToFirst return false, so the method returns null rather than an
      // empty entity; callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new HeartRateVariabilityEntity();
        // getString yields null for a NULL column, which keeps nullable text fields null on the
        // entity.
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _result.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _result.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _result.rrStr = _cursor.getString(_cursorIndexOfRrStr);
        _result.healthIndex = _cursor.getInt(_cursorIndexOfHealthIndex);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.dataType = _cursor.getString(_cursorIndexOfDataType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the cursor's resources and returns the
      // query object to Room's pool, on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartRateVariabilityEntity> getAll() {
    // No filter and no limit: every row is loaded into memory, newest time first.
    final String _sql = "select * from HeartRateVariabilityEntity order by time desc";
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
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfHHmmStr = CursorUtil.getColumnIndexOrThrow(_cursor, "HHmmStr");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfRrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rrStr");
      final int _cursorIndexOfHealthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "healthIndex");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      // The list is presized to the cursor's row count, so the loop below does not trigger list
      // growth.
      final List<HeartRateVariabilityEntity> _result = new ArrayList<HeartRateVariabilityEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops after
      // the last; an empty table yields an empty list, not null.
      while (_cursor.moveToNext()) {
        final HeartRateVariabilityEntity _item;
        _item = new HeartRateVariabilityEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _item.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _item.rrStr = _cursor.getString(_cursorIndexOfRrStr);
        _item.healthIndex = _cursor.getInt(_cursorIndexOfHealthIndex);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.dataType = _cursor.getString(_cursorIndexOfDataType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HeartRateVariabilityEntity getLatestData(final long startTime, final long endTime) {
    // Returns the newest row strictly inside the range. With rows at 100, 150 and 200 and a range
    // of 100 to 200, only 150 qualifies, so it is returned; no match gives null.
    final String _sql = "SELECT * FROM HeartRateVariabilityEntity WHERE time > ? AND time < ? ORDER BY time DESC LIMIT 1";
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
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfHHmmStr = CursorUtil.getColumnIndexOrThrow(_cursor, "HHmmStr");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfRrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rrStr");
      final int _cursorIndexOfHealthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "healthIndex");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final HeartRateVariabilityEntity _result;
      // Same single-row mapping as queryData; the entity is filled only when at least one row came
      // back.
      if (_cursor.moveToFirst()) {
        _result = new HeartRateVariabilityEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _result.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _result.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _result.rrStr = _cursor.getString(_cursorIndexOfRrStr);
        _result.healthIndex = _cursor.getInt(_cursorIndexOfHealthIndex);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.dataType = _cursor.getString(_cursorIndexOfDataType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartRateVariabilityEntity> queryNotSyncToServerData(final String deviceMac,
      final int size) {
    // A row is pending when uploaded = 0, it belongs to the device, and it has failed fewer than 3
    // times. Results are newest first and capped at size. For example, a row with
    // uploadServerFailedCount 3 is skipped. SQLite treats a negative LIMIT as no limit.
    final String _sql = "select * from HeartRateVariabilityEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null deviceMac binds NULL, which matches no rows, so the result is an empty list.
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // size fills the LIMIT placeholder; a size of 0 returns an empty list.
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
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfHHmmStr = CursorUtil.getColumnIndexOrThrow(_cursor, "HHmmStr");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfRrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rrStr");
      final int _cursorIndexOfHealthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "healthIndex");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      // Each matching row becomes a separate new entity; the list stays in the query's
      // newest-first order.
      final List<HeartRateVariabilityEntity> _result = new ArrayList<HeartRateVariabilityEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HeartRateVariabilityEntity _item;
        _item = new HeartRateVariabilityEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _item.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _item.rrStr = _cursor.getString(_cursorIndexOfRrStr);
        _item.healthIndex = _cursor.getInt(_cursorIndexOfHealthIndex);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.dataType = _cursor.getString(_cursorIndexOfDataType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartRateVariabilityEntity> queryNotSyncToGoogleData() {
    // Unlike the server query, this one spans all devices, has no retry cap and no limit, and
    // returns rows oldest first.
    final String _sql = "select * from HeartRateVariabilityEntity where isSyncToGoogle = 0 order by time asc";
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
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfHHmmStr = CursorUtil.getColumnIndexOrThrow(_cursor, "HHmmStr");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfRrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "rrStr");
      final int _cursorIndexOfHealthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "healthIndex");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      // Rows are mapped in cursor order, so the list keeps the ascending time order from the SQL.
      final List<HeartRateVariabilityEntity> _result = new ArrayList<HeartRateVariabilityEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HeartRateVariabilityEntity _item;
        _item = new HeartRateVariabilityEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _item.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _item.rrStr = _cursor.getString(_cursorIndexOfRrStr);
        _item.healthIndex = _cursor.getInt(_cursorIndexOfHealthIndex);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.dataType = _cursor.getString(_cursorIndexOfDataType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws, so each call
      // leaves no open cursor behind.
      _cursor.close();
      _statement.release();
    }
  }
}
