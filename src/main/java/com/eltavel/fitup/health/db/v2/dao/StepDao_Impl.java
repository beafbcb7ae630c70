/*
 * Reads and writes step records in the StepEntity table through Room, implementing StepDao. The
 * constructor builds one insert adapter and six shared write statements, all tied to the same
 * RoomDatabase. Each write method acquires its statement, binds arguments in placeholder order,
 * runs it inside a transaction and releases it in finally. Each read method takes a pooled
 * RoomSQLiteQuery and runs it with DBUtil.query. It copies the eleven columns of each row, by
 * looked-up index, into a new StepEntity, then closes the cursor and releases the query. Every
 * method first checks that no suspending transaction is active.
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

import com.eltavel.fitup.health.db.v2.entity.StepEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StepDao_Impl implements StepDao {
  /**
   * Database that owns every statement below and runs their transactions; all reads and writes go
   * through this one instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole StepEntity rows with INSERT OR REPLACE, so a row that clashes with an existing
   * one on a unique constraint replaces it instead of failing the insert.
   */
  private final EntityInsertionAdapter<StepEntity> __insertionAdapterOfStepEntity;

  /**
   * Each SharedSQLiteStatement holds one reusable compiled statement; callers must pair acquire
   * with release so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  /**
   * Backs the two-argument overload of updateSyncGoogleStatus; the suffix only keeps it apart from
   * the no-argument statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus_1;

  /**
   * Only builds the statement wrappers; each SQL string is compiled when its statement is first
   * acquired.
   */
  public StepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepEntity = new EntityInsertionAdapter<StepEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 11 in bind() below, so adding or
        // reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `StepEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`step`,`distance`,`calorie`,`span`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepEntity value) {
        // A null id is stored as SQL NULL rather than rejected.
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
        // Upload flag, failed-upload count and Google sync flag are bound as integers, so any int
        // value is accepted, not just 0 or 1.
        stmt.bindLong(5, value.uploaded);
        stmt.bindLong(6, value.uploadServerFailedCount);
        stmt.bindLong(7, value.isSyncToGoogle);
        stmt.bindLong(8, value.step);
        // Distance and calorie are bound as doubles but read back with getFloat, so values come
        // back with float precision.
        stmt.bindDouble(9, value.distance);
        stmt.bindDouble(10, value.calorie);
        stmt.bindLong(11, value.span);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact time match with no user or device filter, so every row at that timestamp is
        // removed whichever device wrote it.
        final String _query = "DELETE FROM StepEntity WHERE StepEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are exclusive: with start 100 and end 200 a row at 150 is deleted but rows
        // at 100 and 200 are kept.
        final String _query = "DELETE FROM StepEntity WHERE StepEntity.time > ? AND StepEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete range, these bounds are inclusive and the update is limited to one
        // deviceMac; with start 100 and end 200, rows at 100 and 200 are both updated.
        final String _query = "UPDATE StepEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites the count with the caller's value instead of adding to it, so the caller must
        // pass the already increased number.
        final String _query = "UPDATE StepEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is marked as synced.
        final String _query = "UPDATE StepEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StepEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StepEntity... data) {
    // Throws if called while a suspending transaction is active, since these blocking calls must
    // not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in the array go in one transaction; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfStepEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<StepEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as insert; an empty list commits a transaction that writes
      // nothing.
      __insertionAdapterOfStepEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction starts; only execution is inside it.
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before releasing the statement, and does both even when execution
      // throws, so the statement is never left held.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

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

  @Override
  public void updateUploadServerStatusByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerStatusByTimeRange.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null deviceMac binds NULL, and in SQL "deviceMac = NULL" is never true, so the update then
    // changes no rows.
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
      // The affected-row count is dropped, so callers cannot tell whether any row matched the
      // device and range.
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
    // Bound into the first placeholder, which sets the count; queryNotSyncToServerData skips rows
    // whose count reaches 3, so passing 3 or more stops a row from being offered for upload.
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
      // Runs the table-wide flag update with no bound arguments.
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus_1.acquire();
    int _argIndex = 1;
    // Status is written as given; the no-argument overload is the one that always writes 1.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null id binds NULL, which matches no row, so nothing is updated.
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

  @Override
  public StepEntity queryData(final String userID, final String deviceMac, final long time) {
    // Time is matched exactly, so ORDER BY only decides which row wins when several share user,
    // device and time; a null userID or deviceMac matches no row.
    final String _sql = "SELECT * FROM StepEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // The second argument, 3, sizes the pooled query's bind slots and must equal the number of
    // placeholders in the SQL.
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
    // Queries without copying the cursor and without a cancellation signal; the cursor stays open
    // until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading; a missing column throws instead
      // of returning a partly filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final StepEntity _result;
      // An empty result makes moveToFirst false and the method returns null, so callers must check
      // for null.
      if (_cursor.moveToFirst()) {
        _result = new StepEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
        _result.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _result.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws: closes the cursor and hands the query object back to the
      // pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepEntity> getAll() {
    // Returns the whole table, newest first, with no user or device filter.
    final String _sql = "select * from StepEntity order by time desc";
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
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      // The list is presized to the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StepEntity _item;
        _item = new StepEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StepEntity getLatestData(final long startTime, final long endTime) {
    // Both bounds are exclusive, as in deleteBetweenTime; returns the newest row strictly inside
    // the range, or null when none falls there.
    final String _sql = "SELECT * FROM StepEntity WHERE time > ? AND time < ? ORDER BY time DESC LIMIT 1";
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
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final StepEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new StepEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
        _result.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _result.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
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
  public List<StepEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    // Picks rows that are not uploaded, belong to one device and have fewer than 3 failed uploads,
    // newest first and at most size rows. A row whose failed count has reached 3 is skipped until
    // that count is lowered. In SQLite a negative LIMIT means no limit.
    final String _sql = "select * from StepEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // Size is bound as a long into the LIMIT placeholder, the second slot counted by acquire
    // above.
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
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StepEntity _item;
        _item = new StepEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepEntity> queryNotSyncToGoogleData() {
    // Oldest first across all users and devices, so callers get unsynced rows in time order.
    final String _sql = "select * from StepEntity where isSyncToGoogle = 0 order by time asc";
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
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      // Same mapping as getAll, so every field of each returned row is filled from its column.
      final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StepEntity _item;
        _item = new StepEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.calorie = _cursor.getFloat(_cursorIndexOfCalorie);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
