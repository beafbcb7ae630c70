/*
 * Stores and reads blood glucose readings in the `BloodGlucoseEntity` table through Room, and
 * implements `BloodGlucoseDao`. The constructor builds the insert adapter and one reusable
 * statement for each write query, all tied to the same database. Write methods acquire their
 * statement, bind the arguments, run it inside a transaction and release it afterwards. Read
 * methods take a pooled query, map each cursor row field by field onto a new entity, and close the
 * cursor and release the query even when mapping throws. Rows carry two sync flags, `uploaded`
 * with `uploadServerFailedCount` and `isSyncToGoogle`, which the query and update methods filter
 * on and change.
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

import com.eltavel.fitup.health.db.v2.entity.BloodGlucoseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Write queries reuse the statements held in the fields below, while each read builds its own
 * pooled query on every call, so concurrent reads do not share state here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BloodGlucoseDao_Impl implements BloodGlucoseDao {
  private final RoomDatabase __db;

  // Used by both insert methods, so a single entity and a list go through the same SQL and the
  // same binding.
  private final EntityInsertionAdapter<BloodGlucoseEntity> __insertionAdapterOfBloodGlucoseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  // Backs the overload that takes an id and a status; the other one marks every row at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus_1;

  public BloodGlucoseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodGlucoseEntity = new EntityInsertionAdapter<BloodGlucoseEntity>(__db) {
      @Override
      public String createQuery() {
        // On a clash with a primary key or unique constraint, SQLite deletes the old row and
        // writes the new one, so inserting the same reading again overwrites it rather than
        // failing.
        return "INSERT OR REPLACE INTO `BloodGlucoseEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`value`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodGlucoseEntity value) {
        // A null id is stored as SQL NULL instead of throwing.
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
        stmt.bindLong(5, value.uploaded);
        stmt.bindLong(6, value.uploadServerFailedCount);
        stmt.bindLong(7, value.isSyncToGoogle);
        // The reading is bound as a double, but every read in this class takes it back with
        // getFloat.
        stmt.bindDouble(8, value.value);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on time alone, so readings from every device and user that share that exact
        // timestamp are all removed.
        final String _query = "DELETE FROM BloodGlucoseEntity WHERE BloodGlucoseEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are strict: with 100 and 200, rows at 101 to 199 go, while rows at exactly
        // 100 or 200 stay.
        final String _query = "DELETE FROM BloodGlucoseEntity WHERE BloodGlucoseEntity.time > ? AND BloodGlucoseEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete above, both bounds here are inclusive, so with 100 and 200 the rows at
        // 100 and 200 are updated too.
        final String _query = "UPDATE BloodGlucoseEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BloodGlucoseEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is flagged as synced, whatever its device or
        // user.
        final String _query = "UPDATE BloodGlucoseEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BloodGlucoseEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BloodGlucoseEntity... data) {
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction, so if any insert throws, none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBloodGlucoseEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<BloodGlucoseEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as the varargs insert, for a list.
      __insertionAdapterOfBloodGlucoseEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it must be released in the finally block below; otherwise later
    // callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    // The transaction is marked successful only after the delete runs, so an exception ends it
    // without committing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement is not handed out again while it is
      // still in use.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteBetweenTime(final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetweenTime.acquire();
    int _argIndex = 1;
    // Arguments are bound in the order of the placeholders: the start time first, then the end
    // time.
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
    // The status goes into the first placeholder because SET comes before WHERE in the SQL, even
    // though it is the method's last parameter.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null device is bound as NULL, and `deviceMac = NULL` is never true in SQL, so no row is
    // updated.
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

  @Override
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int failedCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerFailedCountByTimeRange.acquire();
    int _argIndex = 1;
    // As with the status update, the count is bound first, to match the SET placeholder.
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
      // Has no arguments, so nothing needs binding before it runs.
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
    // Status goes into the SET placeholder and the id into the WHERE placeholder; a null id
    // matches no row.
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

  @Override
  public BloodGlucoseEntity queryData(final String userID, final String deviceMac, final long time) {
    // Needs an exact match on user, device and time; LIMIT 1 means that if several rows match,
    // only one is returned.
    final String _sql = "SELECT * FROM BloodGlucoseEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // The count passed with the SQL must equal the number of placeholders bound below, which is
    // three.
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
    // The query runs without a cancellation signal, and cursor results are not copied up front.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the table lacks any of these columns, so a schema that is out of step fails here
      // instead of giving wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final BloodGlucoseEntity _result;
      // Only the first row is read; if there are no rows, the method returns null instead of an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new BloodGlucoseEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.value = _cursor.getFloat(_cursorIndexOfValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, so the pooled query
      // can be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodGlucoseEntity> getAll() {
    // Returns every row for every user and device, newest first, so the whole table is loaded into
    // memory.
    final String _sql = "select * from BloodGlucoseEntity order by time desc";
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is sized to the row count up front; with an empty table it stays empty and is
      // never null.
      final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodGlucoseEntity _item;
        _item = new BloodGlucoseEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BloodGlucoseEntity getLatestData(final long startTime, final long endTime) {
    // Bounds are strict, as in deleteBetweenTime; this gives the newest reading after startTime
    // and before endTime, or null if there is none.
    final String _sql = "SELECT * FROM BloodGlucoseEntity WHERE time > ? AND time < ? ORDER BY time DESC LIMIT 1";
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final BloodGlucoseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new BloodGlucoseEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.value = _cursor.getFloat(_cursorIndexOfValue);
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
  public List<BloodGlucoseEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    // Only readings that are not yet uploaded and have failed fewer than 3 times are picked,
    // newest first; a row at count 3 is skipped until updateUploadServerFailedCountByTimeRange
    // lowers it.
    final String _sql = "select * from BloodGlucoseEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // Caps the batch at size rows; SQLite treats a negative LIMIT as having no limit.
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodGlucoseEntity _item;
        _item = new BloodGlucoseEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodGlucoseEntity> queryNotSyncToGoogleData() {
    // Unlike the server query, this one returns the oldest readings first and has no size limit.
    final String _sql = "select * from BloodGlucoseEntity where isSyncToGoogle = 0 order by time asc";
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
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final List<BloodGlucoseEntity> _result = new ArrayList<BloodGlucoseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodGlucoseEntity _item;
        _item = new BloodGlucoseEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getFloat(_cursorIndexOfValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
