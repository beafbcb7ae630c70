/*
 * Stores and reads blood-oxygen and related health readings in a Room-backed SQLite table named
 * OxygenEntity, implementing the OxygenDao interface over one RoomDatabase. Writes go through a
 * shared insertion adapter or one of six reusable statements, each bound, run inside its own
 * transaction, then released. Reads build pooled queries, map every cursor row column by column
 * into a new OxygenEntity, and always close the cursor and release the query afterwards. Three
 * integer columns carry sync state between the methods: uploaded and uploadServerFailedCount
 * decide which rows queryNotSyncToServerData returns, and isSyncToGoogle decides which rows
 * queryNotSyncToGoogleData returns. The update methods change those columns, and that is how rows
 * drop out of later sync queries.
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

import com.eltavel.fitup.health.db.v2.entity.OxygenEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OxygenDao_Impl implements OxygenDao {
  /**
   * The one database every statement, query and transaction in this class runs against;
   * transactions begun here nest into any transaction the caller already holds on the same
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the rule for copying an OxygenEntity's fields into
   * its 25 placeholders; insert and insertList both go through it.
   */
  private final EntityInsertionAdapter<OxygenEntity> __insertionAdapterOfOxygenEntity;

  /**
   * Each SharedSQLiteStatement field keeps one reusable statement for a fixed SQL text; every
   * acquire in the methods below must be matched by a release, or the statement cannot be handed
   * out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  /**
   * Used only by updateUploadServerStatusByTimeRange to set the uploaded flag over one device's
   * time range.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  /**
   * Used only by updateUploadServerFailedCountByTimeRange; the value it writes is compared against
   * 3 in queryNotSyncToServerData.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  /**
   * Backs the no-argument updateSyncGoogleStatus, which marks the whole table as synced.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  /**
   * Backs the two-argument overload updateSyncGoogleStatus(id, status); the suffix only keeps the
   * field name apart from the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus_1;

  /**
   * Runs no SQL itself; it only wires the adapter and the statement holders to the database, so
   * building this object is cheap and no table access happens until a method is called.
   */
  public OxygenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOxygenEntity = new EntityInsertionAdapter<OxygenEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a new row colliding with a stored row on a primary or unique key
        // removes the stored row and writes the new one, so inserting the same record twice leaves
        // one row instead of throwing; the 25 column names and 25 placeholders must stay in the
        // same order as the indexes in bind.
        return "INSERT OR REPLACE INTO `OxygenEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`datestr`,`HHmmStr`,`heartValue`,`hrvValue`,`sportValue`,`oxygenValue`,`stepValue`,`highValue`,`lowValue`,`apneaResult`,`cardiacLoad`,`respirationRate`,`isHypoxia`,`hypoxiaTime`,`hypopnea`,`temp1`,`span`,`dataType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxygenEntity value) {
        // Each String field is checked for null and written as SQL NULL in that case, so an entity
        // with no id, userID, deviceMac, datestr or HHmmStr still inserts.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // time is bound as a long without a null check because it is a primitive; the same holds
        // for every bindLong call below.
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
        // New rows take whatever sync flags the entity carries; an entity inserted with uploaded 0
        // and isSyncToGoogle 0 becomes visible to both sync queries further down.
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
        // The int measurement fields are widened to long by bindLong, so every int value is stored
        // unchanged.
        stmt.bindLong(10, value.heartValue);
        stmt.bindLong(11, value.hrvValue);
        stmt.bindLong(12, value.sportValue);
        stmt.bindLong(13, value.oxygenValue);
        stmt.bindLong(14, value.stepValue);
        stmt.bindLong(15, value.highValue);
        stmt.bindLong(16, value.lowValue);
        stmt.bindLong(17, value.apneaResult);
        stmt.bindLong(18, value.cardiacLoad);
        stmt.bindLong(19, value.respirationRate);
        stmt.bindLong(20, value.isHypoxia);
        stmt.bindLong(21, value.hypoxiaTime);
        stmt.bindLong(22, value.hypopnea);
        stmt.bindLong(23, value.temp1);
        stmt.bindLong(24, value.span);
        // dataType fills the 25th and last placeholder; a count mismatch with the INSERT text
        // would make the statement fail at bind time.
        stmt.bindLong(25, value.dataType);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches time exactly, so only rows whose stored time equals the argument are removed;
        // the same time on rows of different devices or users removes them all.
        final String _query = "DELETE FROM OxygenEntity WHERE OxygenEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are exclusive: with 100 and 200, rows at time 150 are deleted while rows at
        // exactly 100 or 200 remain.
        final String _query = "DELETE FROM OxygenEntity WHERE OxygenEntity.time > ? AND OxygenEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is value, device, start, end, and both time bounds are inclusive,
        // unlike the delete and latest-row queries that use strict comparisons.
        final String _query = "UPDATE OxygenEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape and inclusive bounds as the uploaded update, so the two can be called with
        // identical device and range arguments.
        final String _query = "UPDATE OxygenEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table gets isSyncToGoogle 1 regardless of
        // device or user.
        final String _query = "UPDATE OxygenEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets rows by id only; an id that matches no row changes nothing and raises no error.
        final String _query = "UPDATE OxygenEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OxygenEntity... data) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // it throws before any database work starts.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch shares one transaction: if insert(a, b, c) fails on b,
    // setTransactionSuccessful is skipped and endTransaction rolls back a as well, so either all
    // rows are stored or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOxygenEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed; without the success
      // mark it rolls back rather than commits.
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<OxygenEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as insert, applied to every element of the list; an empty list
      // commits an empty transaction.
      __insertionAdapterOfOxygenEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared statement; binding it before beginTransaction is harmless
    // because binding touches no table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows affected, but the count is dropped, so a
      // caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteBetweenTime(final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetweenTime.acquire();
    int _argIndex = 1;
    // Index 1 is the lower bound and index 2 the upper; passing them swapped, for example 200 then
    // 100, satisfies no row and deletes nothing.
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
    // A null device is bound as NULL, and in SQL deviceMac = NULL is never true, so the update
    // then matches no rows, including rows whose deviceMac is itself NULL.
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    // Inclusive range: with start 100 and end 200, rows of that device at 100, 150 and 200 all
    // receive the new status; a nonzero status removes them from queryNotSyncToServerData.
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
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac,
      final long startTime, final long endTime, final int failedCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerFailedCountByTimeRange.acquire();
    int _argIndex = 1;
    // failedCount fills the SET placeholder; writing 3 or more takes the matching rows out of
    // queryNotSyncToServerData, whose filter is uploadServerFailedCount < 3.
    _stmt.bindLong(_argIndex, failedCount);
    _argIndex = 2;
    // Same null handling as the status update: a null device makes the WHERE clause false for
    // every row.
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
      // Runs inside its own transaction, so the range update is applied completely or not at all
      // if it throws.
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
    // Nothing is bound because the SQL has no placeholders; the statement is still acquired and
    // released so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus.acquire();
    __db.beginTransaction();
    try {
      // After this commits, queryNotSyncToGoogleData returns an empty list until new rows with
      // isSyncToGoogle 0 are inserted.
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
    // status is written as given, so passing 0 marks a row unsynced again and returns it to
    // queryNotSyncToGoogleData.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null id is bound as NULL and matches no row, so the call then changes nothing.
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
  public OxygenEntity queryData(final String userID, final String deviceMac, final long time) {
    // Requires an exact match on user, device and time; since every matching row has the same
    // time, ORDER BY does not choose among them, and LIMIT 1 keeps one row.
    final String _sql = "SELECT * FROM OxygenEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // Takes a pooled query object sized for 3 arguments; it must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userID or deviceMac is bound as NULL, which the equality test never matches, so the
    // method then returns null.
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
    // The guard runs after binding but before the cursor is opened, so a misuse throws without
    // touching the database.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no copy of the cursor and the null means no cancellation signal,
    // so the query runs straight to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows; a missing column throws
      // here instead of returning a half-filled entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfHHmmStr = CursorUtil.getColumnIndexOrThrow(_cursor, "HHmmStr");
      final int _cursorIndexOfHeartValue = CursorUtil.getColumnIndexOrThrow(_cursor, "heartValue");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfSportValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sportValue");
      final int _cursorIndexOfOxygenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenValue");
      final int _cursorIndexOfStepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stepValue");
      final int _cursorIndexOfHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "highValue");
      final int _cursorIndexOfLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lowValue");
      final int _cursorIndexOfApneaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaResult");
      final int _cursorIndexOfCardiacLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiacLoad");
      final int _cursorIndexOfRespirationRate = CursorUtil.getColumnIndexOrThrow(_cursor, "respirationRate");
      final int _cursorIndexOfIsHypoxia = CursorUtil.getColumnIndexOrThrow(_cursor, "isHypoxia");
      final int _cursorIndexOfHypoxiaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoxiaTime");
      final int _cursorIndexOfHypopnea = CursorUtil.getColumnIndexOrThrow(_cursor, "hypopnea");
      final int _cursorIndexOfTemp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "temp1");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final OxygenEntity _result;
      // moveToFirst returns false on an empty result, in which case the method returns null rather
      // than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new OxygenEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        // time is read as a long to match how it was bound; the other numeric columns are read
        // with getInt into int fields.
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _result.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _result.heartValue = _cursor.getInt(_cursorIndexOfHeartValue);
        _result.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _result.sportValue = _cursor.getInt(_cursorIndexOfSportValue);
        _result.oxygenValue = _cursor.getInt(_cursorIndexOfOxygenValue);
        _result.stepValue = _cursor.getInt(_cursorIndexOfStepValue);
        _result.highValue = _cursor.getInt(_cursorIndexOfHighValue);
        _result.lowValue = _cursor.getInt(_cursorIndexOfLowValue);
        _result.apneaResult = _cursor.getInt(_cursorIndexOfApneaResult);
        _result.cardiacLoad = _cursor.getInt(_cursorIndexOfCardiacLoad);
        _result.respirationRate = _cursor.getInt(_cursorIndexOfRespirationRate);
        _result.isHypoxia = _cursor.getInt(_cursorIndexOfIsHypoxia);
        _result.hypoxiaTime = _cursor.getInt(_cursorIndexOfHypoxiaTime);
        _result.hypopnea = _cursor.getInt(_cursorIndexOfHypopnea);
        _result.temp1 = _cursor.getInt(_cursorIndexOfTemp1);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.dataType = _cursor.getInt(_cursorIndexOfDataType);
      } else {
        // Callers must handle null: it means no row for that user, device and time.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query sit in finally, so both happen even when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenEntity> getAll() {
    // Returns every row in the table, newest time first, with no device or user filter.
    final String _sql = "select * from OxygenEntity order by time desc";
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
      final int _cursorIndexOfHeartValue = CursorUtil.getColumnIndexOrThrow(_cursor, "heartValue");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfSportValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sportValue");
      final int _cursorIndexOfOxygenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenValue");
      final int _cursorIndexOfStepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stepValue");
      final int _cursorIndexOfHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "highValue");
      final int _cursorIndexOfLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lowValue");
      final int _cursorIndexOfApneaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaResult");
      final int _cursorIndexOfCardiacLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiacLoad");
      final int _cursorIndexOfRespirationRate = CursorUtil.getColumnIndexOrThrow(_cursor, "respirationRate");
      final int _cursorIndexOfIsHypoxia = CursorUtil.getColumnIndexOrThrow(_cursor, "isHypoxia");
      final int _cursorIndexOfHypoxiaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoxiaTime");
      final int _cursorIndexOfHypopnea = CursorUtil.getColumnIndexOrThrow(_cursor, "hypopnea");
      final int _cursorIndexOfTemp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "temp1");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      // The list is sized from the cursor's row count up front; an empty table gives an empty
      // list, never null.
      final List<OxygenEntity> _result = new ArrayList<OxygenEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances and stops the loop
      // once rows run out.
      while(_cursor.moveToNext()) {
        final OxygenEntity _item;
        _item = new OxygenEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _item.heartValue = _cursor.getInt(_cursorIndexOfHeartValue);
        _item.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _item.sportValue = _cursor.getInt(_cursorIndexOfSportValue);
        _item.oxygenValue = _cursor.getInt(_cursorIndexOfOxygenValue);
        _item.stepValue = _cursor.getInt(_cursorIndexOfStepValue);
        _item.highValue = _cursor.getInt(_cursorIndexOfHighValue);
        _item.lowValue = _cursor.getInt(_cursorIndexOfLowValue);
        _item.apneaResult = _cursor.getInt(_cursorIndexOfApneaResult);
        _item.cardiacLoad = _cursor.getInt(_cursorIndexOfCardiacLoad);
        _item.respirationRate = _cursor.getInt(_cursorIndexOfRespirationRate);
        _item.isHypoxia = _cursor.getInt(_cursorIndexOfIsHypoxia);
        _item.hypoxiaTime = _cursor.getInt(_cursorIndexOfHypoxiaTime);
        _item.hypopnea = _cursor.getInt(_cursorIndexOfHypopnea);
        _item.temp1 = _cursor.getInt(_cursorIndexOfTemp1);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
        // Each row becomes its own new entity, so editing one returned item never affects another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OxygenEntity getLatestData(final long startTime, final long endTime) {
    // Strict bounds: with start 100 and end 200, a row at 199 can be returned but rows at 100 or
    // 200 cannot; DESC with LIMIT 1 picks the newest row inside the range.
    final String _sql = "SELECT * FROM OxygenEntity WHERE time > ? AND time < ? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    // Bounds are bound in the same order as the placeholders; a start at or above the end returns
    // null.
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
      final int _cursorIndexOfHeartValue = CursorUtil.getColumnIndexOrThrow(_cursor, "heartValue");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfSportValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sportValue");
      final int _cursorIndexOfOxygenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenValue");
      final int _cursorIndexOfStepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stepValue");
      final int _cursorIndexOfHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "highValue");
      final int _cursorIndexOfLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lowValue");
      final int _cursorIndexOfApneaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaResult");
      final int _cursorIndexOfCardiacLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiacLoad");
      final int _cursorIndexOfRespirationRate = CursorUtil.getColumnIndexOrThrow(_cursor, "respirationRate");
      final int _cursorIndexOfIsHypoxia = CursorUtil.getColumnIndexOrThrow(_cursor, "isHypoxia");
      final int _cursorIndexOfHypoxiaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoxiaTime");
      final int _cursorIndexOfHypopnea = CursorUtil.getColumnIndexOrThrow(_cursor, "hypopnea");
      final int _cursorIndexOfTemp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "temp1");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final OxygenEntity _result;
      // An empty range yields no first row and so null.
      if(_cursor.moveToFirst()) {
        _result = new OxygenEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _result.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _result.heartValue = _cursor.getInt(_cursorIndexOfHeartValue);
        _result.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _result.sportValue = _cursor.getInt(_cursorIndexOfSportValue);
        _result.oxygenValue = _cursor.getInt(_cursorIndexOfOxygenValue);
        _result.stepValue = _cursor.getInt(_cursorIndexOfStepValue);
        _result.highValue = _cursor.getInt(_cursorIndexOfHighValue);
        _result.lowValue = _cursor.getInt(_cursorIndexOfLowValue);
        _result.apneaResult = _cursor.getInt(_cursorIndexOfApneaResult);
        _result.cardiacLoad = _cursor.getInt(_cursorIndexOfCardiacLoad);
        _result.respirationRate = _cursor.getInt(_cursorIndexOfRespirationRate);
        _result.isHypoxia = _cursor.getInt(_cursorIndexOfIsHypoxia);
        _result.hypoxiaTime = _cursor.getInt(_cursorIndexOfHypoxiaTime);
        _result.hypopnea = _cursor.getInt(_cursorIndexOfHypopnea);
        _result.temp1 = _cursor.getInt(_cursorIndexOfTemp1);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.dataType = _cursor.getInt(_cursorIndexOfDataType);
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
  public List<OxygenEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    // Selects a device's rows that are not uploaded and have fewer than 3 failed uploads, newest
    // first; a row whose failed count has reached 3 is left out even though uploaded is still 0.
    final String _sql = "select * from OxygenEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null device again matches nothing and yields an empty list.
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // size becomes the SQL LIMIT: 0 returns an empty list, and in SQLite a negative limit sets no
    // upper bound, so all matching rows are returned.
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
      final int _cursorIndexOfHeartValue = CursorUtil.getColumnIndexOrThrow(_cursor, "heartValue");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfSportValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sportValue");
      final int _cursorIndexOfOxygenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenValue");
      final int _cursorIndexOfStepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stepValue");
      final int _cursorIndexOfHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "highValue");
      final int _cursorIndexOfLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lowValue");
      final int _cursorIndexOfApneaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaResult");
      final int _cursorIndexOfCardiacLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiacLoad");
      final int _cursorIndexOfRespirationRate = CursorUtil.getColumnIndexOrThrow(_cursor, "respirationRate");
      final int _cursorIndexOfIsHypoxia = CursorUtil.getColumnIndexOrThrow(_cursor, "isHypoxia");
      final int _cursorIndexOfHypoxiaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoxiaTime");
      final int _cursorIndexOfHypopnea = CursorUtil.getColumnIndexOrThrow(_cursor, "hypopnea");
      final int _cursorIndexOfTemp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "temp1");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      // At most size items come back, already ordered newest first by the query.
      final List<OxygenEntity> _result = new ArrayList<OxygenEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenEntity _item;
        _item = new OxygenEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _item.heartValue = _cursor.getInt(_cursorIndexOfHeartValue);
        _item.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _item.sportValue = _cursor.getInt(_cursorIndexOfSportValue);
        _item.oxygenValue = _cursor.getInt(_cursorIndexOfOxygenValue);
        _item.stepValue = _cursor.getInt(_cursorIndexOfStepValue);
        _item.highValue = _cursor.getInt(_cursorIndexOfHighValue);
        _item.lowValue = _cursor.getInt(_cursorIndexOfLowValue);
        _item.apneaResult = _cursor.getInt(_cursorIndexOfApneaResult);
        _item.cardiacLoad = _cursor.getInt(_cursorIndexOfCardiacLoad);
        _item.respirationRate = _cursor.getInt(_cursorIndexOfRespirationRate);
        _item.isHypoxia = _cursor.getInt(_cursorIndexOfIsHypoxia);
        _item.hypoxiaTime = _cursor.getInt(_cursorIndexOfHypoxiaTime);
        _item.hypopnea = _cursor.getInt(_cursorIndexOfHypopnea);
        _item.temp1 = _cursor.getInt(_cursorIndexOfTemp1);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
        // Items are appended in cursor order, so the list keeps the descending time order of the
        // SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenEntity> queryNotSyncToGoogleData() {
    // Returns every row not yet marked synced, oldest first and across all devices, with no limit
    // on count.
    final String _sql = "select * from OxygenEntity where isSyncToGoogle = 0 order by time asc";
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
      final int _cursorIndexOfHeartValue = CursorUtil.getColumnIndexOrThrow(_cursor, "heartValue");
      final int _cursorIndexOfHrvValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hrvValue");
      final int _cursorIndexOfSportValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sportValue");
      final int _cursorIndexOfOxygenValue = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenValue");
      final int _cursorIndexOfStepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stepValue");
      final int _cursorIndexOfHighValue = CursorUtil.getColumnIndexOrThrow(_cursor, "highValue");
      final int _cursorIndexOfLowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "lowValue");
      final int _cursorIndexOfApneaResult = CursorUtil.getColumnIndexOrThrow(_cursor, "apneaResult");
      final int _cursorIndexOfCardiacLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiacLoad");
      final int _cursorIndexOfRespirationRate = CursorUtil.getColumnIndexOrThrow(_cursor, "respirationRate");
      final int _cursorIndexOfIsHypoxia = CursorUtil.getColumnIndexOrThrow(_cursor, "isHypoxia");
      final int _cursorIndexOfHypoxiaTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoxiaTime");
      final int _cursorIndexOfHypopnea = CursorUtil.getColumnIndexOrThrow(_cursor, "hypopnea");
      final int _cursorIndexOfTemp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "temp1");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      // An empty result gives an empty list; after updateSyncGoogleStatus() commits, this query
      // returns nothing until unsynced rows are added.
      final List<OxygenEntity> _result = new ArrayList<OxygenEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenEntity _item;
        _item = new OxygenEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.HHmmStr = _cursor.getString(_cursorIndexOfHHmmStr);
        _item.heartValue = _cursor.getInt(_cursorIndexOfHeartValue);
        _item.hrvValue = _cursor.getInt(_cursorIndexOfHrvValue);
        _item.sportValue = _cursor.getInt(_cursorIndexOfSportValue);
        _item.oxygenValue = _cursor.getInt(_cursorIndexOfOxygenValue);
        _item.stepValue = _cursor.getInt(_cursorIndexOfStepValue);
        _item.highValue = _cursor.getInt(_cursorIndexOfHighValue);
        _item.lowValue = _cursor.getInt(_cursorIndexOfLowValue);
        _item.apneaResult = _cursor.getInt(_cursorIndexOfApneaResult);
        _item.cardiacLoad = _cursor.getInt(_cursorIndexOfCardiacLoad);
        _item.respirationRate = _cursor.getInt(_cursorIndexOfRespirationRate);
        _item.isHypoxia = _cursor.getInt(_cursorIndexOfIsHypoxia);
        _item.hypoxiaTime = _cursor.getInt(_cursorIndexOfHypoxiaTime);
        _item.hypopnea = _cursor.getInt(_cursorIndexOfHypopnea);
        _item.temp1 = _cursor.getInt(_cursorIndexOfTemp1);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
        // Ascending order from the SQL is kept, so the first item is the oldest unsynced reading.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path out of the method,
      // including exceptions thrown while mapping rows.
      _cursor.close();
      _statement.release();
    }
  }
}
