/*
 * Stores and reads UltravioletEntity rows through a Room database. The constructor builds one
 * insertion adapter and six reusable prepared statements, and the write methods lend these out per
 * call. Each read method builds a pooled RoomSQLiteQuery, copies cursor rows into new entities,
 * and closes the cursor and releases the query in finally. Rows carry two status tracks:
 * `uploaded` with `uploadServerFailedCount`, which feed queryNotSyncToServerData, and
 * `isSyncToGoogle`, which feeds queryNotSyncToGoogleData. Time filters differ between methods:
 * some treat bounds as inclusive and some as exclusive, so callers must pick the matching method.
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

import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UltravioletDao on top of the given RoomDatabase. Every public method calls
 * assertNotSuspendingTransaction before touching the database, and every write commits through its
 * own begin/setSuccessful/end transaction.
 */
public final class UltravioletDao_Impl implements UltravioletDao {
  /**
   * Shared by all methods for transactions and queries. The statements built in the constructor
   * are bound to this same database.
   */
  private final RoomDatabase db;

  /**
   * Writes with INSERT OR REPLACE. A row that conflicts on a unique constraint is deleted and
   * replaced instead of raising an error, so re-inserting a key acts as an update.
   */
  private final EntityInsertionAdapter<UltravioletEntity> __insertionAdapterOfUltravioletEntity;

  /**
   * Each SharedSQLiteStatement is compiled once and reused. A caller must pair acquire with
   * release, or the next caller cannot reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  /**
   * Backs the no-argument updateSyncGoogleStatus, which has no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  /**
   * Backs the overload of updateSyncGoogleStatus that takes an id and a status. The _1 suffix
   * keeps it apart from the no-argument version's statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus_1;

  public UltravioletDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfUltravioletEntity = new EntityInsertionAdapter<UltravioletEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the placeholder order that bind uses, 1 through 11. Adding or
        // reordering a column means changing this string and every bind index below together.
        return "INSERT OR REPLACE INTO `UltravioletEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`value`,`vd`,`skin`,`skinCancer`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UltravioletEntity entity) {
        // Nullable text fields are bound as SQL NULL rather than passed to bindString, because
        // bindString does not take a null value.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        // `time` is bound with bindLong. The remaining int fields are widened to long by the same
        // call.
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
        // `uploaded`, the failure count and `isSyncToGoogle` are written as given. Queries below
        // test `uploaded = 0`, `isSyncToGoogle = 0` and a failure count below 3.
        statement.bindLong(5, entity.uploaded);
        statement.bindLong(6, entity.uploadServerFailedCount);
        statement.bindLong(7, entity.isSyncToGoogle);
        statement.bindLong(8, entity.value);
        statement.bindLong(9, entity.vd);
        statement.bindLong(10, entity.skin);
        statement.bindLong(11, entity.skinCancer);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on time alone, so every row with that exact time is removed, whatever its userID
        // or deviceMac.
        final String _query = "DELETE FROM UltravioletEntity WHERE UltravioletEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both bounds are exclusive. For example, deleteBetweenTime(100, 200) removes a row at 150
        // but keeps rows at exactly 100 and 200.
        final String _query = "DELETE FROM UltravioletEntity WHERE UltravioletEntity.time > ? AND UltravioletEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both time bounds are inclusive and the update is limited to one device. Placeholders
        // are, in order: the new status, deviceMac, start time, end time.
        final String _query = "UPDATE UltravioletEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets the counter to the value passed in rather than incrementing it. The caller must
        // supply the new count.
        final String _query = "UPDATE UltravioletEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it flags every row in the table in one statement.
        final String _query = "UPDATE UltravioletEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Targets a single row by id. The status is the first placeholder and the id is the
        // second.
        final String _query = "UPDATE UltravioletEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UltravioletEntity... temps) {
    // Runs the same Room check that every method here runs before blocking database work.
    this.db.assertNotSuspendingTransaction();
    // Wraps the whole varargs batch in one transaction. If any row fails, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfUltravioletEntity.insert(temps);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<UltravioletEntity> tempData) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Works like insert, but over a List. An empty list writes nothing and still commits an
      // empty transaction.
      this.__insertionAdapterOfUltravioletEntity.insert(tempData);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final long time) {
    this.db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The finally block releases it even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Parameters are bound before the transaction opens. Only executeUpdateDelete runs inside it.
    _stmt.bindLong(_argIndex, time);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      // Ending the transaction comes first and releasing the statement second. Both run on success
      // and on failure.
      this.db.endTransaction();
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteBetweenTime(final long minTime, final long maxTime) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBetweenTime.acquire();
    int _argIndex = 1;
    // minTime fills the lower, exclusive bound and maxTime fills the upper one. Swapping them
    // yields an empty range and deletes nothing.
    _stmt.bindLong(_argIndex, minTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, maxTime);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteBetweenTime.release(_stmt);
    }
  }

  @Override
  public void updateUploadServerStatusByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int uploadServerStatus) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateUploadServerStatusByTimeRange.acquire();
    int _argIndex = 1;
    // The status goes into the SET placeholder, so it must be bound at index 1, ahead of the WHERE
    // values.
    _stmt.bindLong(_argIndex, uploadServerStatus);
    _argIndex = 2;
    // A null deviceMac is bound as NULL. In SQL, `deviceMac = NULL` is never true, so the update
    // then matches no rows.
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    // Inclusive bounds. For example, start 100 and end 200 update rows at 100, 150 and 200 for
    // that device.
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, endTime);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateUploadServerStatusByTimeRange.release(_stmt);
    }
  }

  @Override
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac,
      final long startTime, final long endTime, final int uploadServerFailedCount) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange.acquire();
    int _argIndex = 1;
    // Once the stored count reaches 3, queryNotSyncToServerData stops returning those rows.
    _stmt.bindLong(_argIndex, uploadServerFailedCount);
    _argIndex = 2;
    // Same null rule as the status update: a null device updates nothing.
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, endTime);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange.release(_stmt);
    }
  }

  @Override
  public void updateSyncGoogleStatus() {
    this.db.assertNotSuspendingTransaction();
    // This statement has no placeholders, so it runs without binding anything.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSyncGoogleStatus.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateSyncGoogleStatus.release(_stmt);
    }
  }

  @Override
  public void updateSyncGoogleStatus(final String id, final int status) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSyncGoogleStatus_1.acquire();
    int _argIndex = 1;
    // The status fills the SET placeholder and the id fills the WHERE placeholder. This order must
    // match the query text.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null id is bound as NULL, so `id = NULL` matches no row and nothing changes.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfUpdateSyncGoogleStatus_1.release(_stmt);
    }
  }

  @Override
  public UltravioletEntity queryData(final String userID, final String deviceMac, final long time) {
    // Filters on an exact time for one user and device. LIMIT 1 means at most one row comes back,
    // even if several share that time.
    final String _sql = "SELECT * FROM UltravioletEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // Takes a pooled query with three argument slots. It is returned to the pool by release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userID or deviceMac is bound as NULL, and the equality test then matches no rows,
    // giving a null result.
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
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before reading any rows. A missing column throws
      // here rather than producing wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVd = CursorUtil.getColumnIndexOrThrow(_cursor, "vd");
      final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfSkinCancer = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCancer");
      final UltravioletEntity _result;
      // Returns null when no row matches. Otherwise only the first row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new UltravioletEntity();
        // Only the text columns are checked for NULL. Numeric columns are read directly with
        // getLong or getInt.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _result.userID = null;
        } else {
          _result.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _result.deviceMac = null;
        } else {
          _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.value = _cursor.getInt(_cursorIndexOfValue);
        _result.vd = _cursor.getInt(_cursorIndexOfVd);
        _result.skin = _cursor.getInt(_cursorIndexOfSkin);
        _result.skinCancer = _cursor.getInt(_cursorIndexOfSkinCancer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even when mapping throws, so no cursor
      // or pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UltravioletEntity> queryDataByTimeRange(final String userID, final long startTime,
      final long endTime) {
    // Both bounds are inclusive and rows come newest first. For example, start 100 and end 200
    // return rows at 200, 150 and 100 in that order.
    final String _sql = "SELECT * FROM UltravioletEntity WHERE userID = ? AND time >= ? AND time <= ? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVd = CursorUtil.getColumnIndexOrThrow(_cursor, "vd");
      final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfSkinCancer = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCancer");
      // Presizes the list to the cursor's row count. An empty result returns an empty list, not
      // null.
      final List<UltravioletEntity> _result = new ArrayList<UltravioletEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while (_cursor.moveToNext()) {
        final UltravioletEntity _item;
        _item = new UltravioletEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _item.deviceMac = null;
        } else {
          _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getInt(_cursorIndexOfValue);
        _item.vd = _cursor.getInt(_cursorIndexOfVd);
        _item.skin = _cursor.getInt(_cursorIndexOfSkin);
        _item.skinCancer = _cursor.getInt(_cursorIndexOfSkinCancer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UltravioletEntity> getAll() {
    // Returns every row for all users and devices, newest first, with no limit.
    final String _sql = "select * from UltravioletEntity order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVd = CursorUtil.getColumnIndexOrThrow(_cursor, "vd");
      final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfSkinCancer = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCancer");
      // The list is sized from the full row count, so it can grow as large as the table.
      final List<UltravioletEntity> _result = new ArrayList<UltravioletEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UltravioletEntity _item;
        _item = new UltravioletEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _item.deviceMac = null;
        } else {
          _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getInt(_cursorIndexOfValue);
        _item.vd = _cursor.getInt(_cursorIndexOfVd);
        _item.skin = _cursor.getInt(_cursorIndexOfSkin);
        _item.skinCancer = _cursor.getInt(_cursorIndexOfSkinCancer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UltravioletEntity getLatestData(final String userID, final long startTime,
      final long endTime) {
    // Unlike queryDataByTimeRange, both bounds are exclusive. With start 100 and end 200, a row at
    // 200 is skipped and the latest row strictly inside the range is returned.
    final String _sql = "SELECT * FROM UltravioletEntity WHERE userID = ? AND time > ? AND time < ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVd = CursorUtil.getColumnIndexOrThrow(_cursor, "vd");
      final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfSkinCancer = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCancer");
      final UltravioletEntity _result;
      // Because the order is time descending, the first row is the most recent match. If nothing
      // matches, null is returned.
      if (_cursor.moveToFirst()) {
        _result = new UltravioletEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _result.userID = null;
        } else {
          _result.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _result.deviceMac = null;
        } else {
          _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.value = _cursor.getInt(_cursorIndexOfValue);
        _result.vd = _cursor.getInt(_cursorIndexOfVd);
        _result.skin = _cursor.getInt(_cursorIndexOfSkin);
        _result.skinCancer = _cursor.getInt(_cursorIndexOfSkinCancer);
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
  public int querySkinAvgByTimeRange(final String userID, final long startTime, final long endTime) {
    // Averages `skin` over an inclusive time range for one user. The average is read back through
    // getInt, so any fractional part is not returned.
    final String _sql = "SELECT AVG(skin) FROM UltravioletEntity WHERE userID = ? AND time >= ? AND time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      // Reads the single aggregate value from column 0. If no row is returned, the result falls
      // back to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryValueCountByTimeRange(final String userID, final long startTime,
      final long endTime) {
    // Counts only rows whose value is above zero. For example, values 0, 3 and 5 in range give a
    // count of 2.
    final String _sql = "SELECT COUNT(*) FROM UltravioletEntity WHERE userID = ? AND time >= ? AND time <= ? AND value > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Reads the count from the first column of the single aggregate row.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UltravioletEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    // Selects rows not yet uploaded for one device, skipping any with three or more recorded
    // failures, newest first, capped at size rows.
    final String _sql = "select * from UltravioletEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // size fills the LIMIT placeholder. For example, size 50 returns at most the 50 newest pending
    // rows. In SQLite a negative LIMIT means no limit.
    _statement.bindLong(_argIndex, size);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVd = CursorUtil.getColumnIndexOrThrow(_cursor, "vd");
      final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfSkinCancer = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCancer");
      final List<UltravioletEntity> _result = new ArrayList<UltravioletEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UltravioletEntity _item;
        _item = new UltravioletEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _item.deviceMac = null;
        } else {
          _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getInt(_cursorIndexOfValue);
        _item.vd = _cursor.getInt(_cursorIndexOfVd);
        _item.skin = _cursor.getInt(_cursorIndexOfSkin);
        _item.skinCancer = _cursor.getInt(_cursorIndexOfSkinCancer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UltravioletEntity> queryNotSyncToGoogleData() {
    // Ascending order returns the oldest unsynced rows first, unlike the other list queries. It
    // has no user or device filter.
    final String _sql = "select * from UltravioletEntity where isSyncToGoogle = 0 order by time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfVd = CursorUtil.getColumnIndexOrThrow(_cursor, "vd");
      final int _cursorIndexOfSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "skin");
      final int _cursorIndexOfSkinCancer = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCancer");
      // If every row is already flagged, the loop never runs and the method returns an empty list.
      final List<UltravioletEntity> _result = new ArrayList<UltravioletEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UltravioletEntity _item;
        _item = new UltravioletEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _item.deviceMac = null;
        } else {
          _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.value = _cursor.getInt(_cursorIndexOfValue);
        _item.vd = _cursor.getInt(_cursorIndexOfVd);
        _item.skin = _cursor.getInt(_cursorIndexOfSkin);
        _item.skinCancer = _cursor.getInt(_cursorIndexOfSkinCancer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
