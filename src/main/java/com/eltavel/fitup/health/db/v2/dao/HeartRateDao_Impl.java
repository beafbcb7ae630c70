/*
 * Implements HeartRateDao on Room. The constructor builds one insertion adapter and six shared
 * statements against the same RoomDatabase. Each write method acquires its statement, binds
 * arguments in placeholder order, runs it inside a transaction and then releases it. Each read
 * builds a pooled RoomSQLiteQuery, runs it through DBUtil.query and maps cursor rows into new
 * HeartRateEntity objects by column name. Writes cover insert-or-replace, deletes by exact time or
 * open time range, and updates to the upload and sync flags. Reads return one row by user, device
 * and time, or lists of rows still waiting for upload or sync.
 */
package com.eltavel.fitup.health.db.v2.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavel.fitup.health.db.v2.entity.HeartRateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method first calls assertNotSuspendingTransaction, which Room uses to reject blocking
 * calls made inside a coroutine-based transaction.
 */
public final class HeartRateDao_Impl implements HeartRateDao {
  /**
   * Every statement, transaction and query in this class runs through this one database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE, so a row that conflicts with an existing one on
   * a unique constraint replaces it instead of failing.
   */
  private final EntityInsertionAdapter<HeartRateEntity> __insertionAdapterOfHeartRateEntity;

  /**
   * Each shared statement holds one compiled statement that is reused across calls. Every acquire
   * in the methods below has a matching release in a finally block, so the statement goes back to
   * the pool even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatusById;

  public HeartRateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateEntity = new EntityInsertionAdapter<HeartRateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are nine placeholders in column order, and bind below must fill indexes 1 to 9 in
        // exactly this order, so adding a column means changing both places.
        return "INSERT OR REPLACE INTO `HeartRateEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`heartRate`,`restingHeartRate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HeartRateEntity entity) {
        // Nullable string columns get bindNull, while time and the int columns are always bound as
        // longs.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        statement.bindLong(2, entity.time);
        if (entity.userID == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.userID);
        }
        if (entity.deviceMac == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.deviceMac);
        }
        // The uploaded and isSyncToGoogle flags are stored as integers, and the read queries below
        // treat 0 as not yet done.
        statement.bindLong(5, entity.uploaded);
        statement.bindLong(6, entity.uploadServerFailedCount);
        statement.bindLong(7, entity.isSyncToGoogle);
        statement.bindLong(8, entity.heartRate);
        statement.bindLong(9, entity.restingHeartRate);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches time exactly, so every row with that timestamp is removed whatever its user or
        // device.
        final String _query = "DELETE FROM HeartRateEntity WHERE HeartRateEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The bounds are strict, so rows exactly at start or end survive, unlike the inclusive
        // range of the two upload updates. For start 100 and end 200, a row at 100 is kept and a
        // row at 150 is deleted.
        final String _query = "DELETE FROM HeartRateEntity WHERE HeartRateEntity.time > ? AND HeartRateEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both ends are inclusive and only one device is affected, so start 100 and end 200
        // updates that deviceMac's rows from 100 through 200.
        final String _query = "UPDATE HeartRateEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Uses the same device and inclusive range filter as the upload status update;
        // queryNotSyncToServerData stops returning a row once this count reaches 3.
        final String _query = "UPDATE HeartRateEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is marked as synced.
        final String _query = "UPDATE HeartRateEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatusById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Targets a single row by id and sets the flag to whatever value is passed, so it can also
        // reset a row to 0.
        final String _query = "UPDATE HeartRateEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * The whole varargs batch runs in one transaction, so if any insert throws,
   * setTransactionSuccessful is skipped and none of the batch is committed.
   */
  @Override
  public void insert(final HeartRateEntity... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert, with the same all-or-nothing transaction around the batch.
   */
  @Override
  public void insertList(final List<HeartRateEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartRateEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The argument is bound before the transaction opens, and release comes after endTransaction in
   * the finally block, so the shared statement is returned even when the delete throws.
   */
  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Index 1 is the lower bound and index 2 the upper. Passing start greater than end matches no
   * rows instead of failing.
   */
  @Override
  public void deleteBetweenTime(final long start, final long end) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetweenTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, start);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, end);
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
   * Binding follows the order of the SQL, not the parameter list, so uploaded goes to index 1 even
   * though it is the last argument.
   */
  @Override
  public void updateUploadServerStatusByTimeRange(final String deviceMac, final long start,
      final long end, final int uploaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerStatusByTimeRange.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uploaded);
    _argIndex = 2;
    // A null deviceMac binds NULL, and deviceMac = NULL is never true in SQL, so the update then
    // changes no rows.
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, start);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, end);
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
   * Works the same way as the upload status update: failedCount binds first, then the device, then
   * the inclusive start and end.
   */
  @Override
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac, final long start,
      final long end, final int failedCount) {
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
    _stmt.bindLong(_argIndex, start);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, end);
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
   * Runs one statement with no bound arguments and marks every row as synced.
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
   * This overload is keyed by id: the flag binds to index 1 and id to index 2, matching the SQL. A
   * null id matches no row.
   */
  @Override
  public void updateSyncGoogleStatus(final String id, final int isSyncToGoogle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatusById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSyncToGoogle);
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
      __preparedStmtOfUpdateSyncGoogleStatusById.release(_stmt);
    }
  }

  /**
   * Returns the first row that matches user, device and exact time, or null when none matches;
   * LIMIT 1 keeps the result to one row even if several rows share that key.
   */
  @Override
  public HeartRateEntity queryData(final String userId, final String deviceMac,
      final long startTime) {
    final String _sql = "SELECT * FROM HeartRateEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // The 3 is the number of bind arguments and must match the placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws when a column is absent, so renaming an entity column without updating these names
      // fails here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfRestingHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "restingHeartRate");
      final HeartRateEntity _result;
      // Only the first row is read, and an empty cursor yields null, so callers must check for
      // null.
      if (_cursor.moveToFirst()) {
        _result = new HeartRateEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _result.restingHeartRate = _cursor.getInt(_cursorIndexOfRestingHeartRate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released in finally, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to size rows for one device that are not uploaded and have fewer than 3 failed
   * uploads, newest first. With size 50 and 80 matching rows, the 50 latest come back; no match
   * gives an empty list, not null.
   */
  @Override
  public List<HeartRateEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    final String _sql = "select * from HeartRateEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // Size is bound into LIMIT, and SQLite treats a negative LIMIT as no limit, so size -1 returns
    // every pending row for the device.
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
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfRestingHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "restingHeartRate");
      // The list is sized to the cursor's row count up front, so it does not grow while being
      // filled.
      final List<HeartRateEntity> _result = new ArrayList<HeartRateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HeartRateEntity _item;
        _item = new HeartRateEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.restingHeartRate = _cursor.getInt(_cursorIndexOfRestingHeartRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every unsynced row across all users and devices, oldest first, with no limit, and an
   * empty list when all rows are synced.
   */
  @Override
  public List<HeartRateEntity> queryNotSyncToGoogleData() {
    final String _sql = "select * from HeartRateEntity where isSyncToGoogle = 0 order by time asc";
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
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfRestingHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "restingHeartRate");
      final List<HeartRateEntity> _result = new ArrayList<HeartRateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HeartRateEntity _item;
        _item = new HeartRateEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        _item.restingHeartRate = _cursor.getInt(_cursorIndexOfRestingHeartRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
