/*
 * Stores, reads and updates rows of one SQLite table, SleepEntity, through a RoomDatabase. Every
 * write binds its arguments into a prepared statement kept in a field, then runs it inside a
 * beginTransaction / setTransactionSuccessful / endTransaction block, so a throw before the
 * success mark rolls the change back. Every read binds into a pooled RoomSQLiteQuery, resolves
 * each column index by name once, copies each row's 41 columns into a new SleepEntity, then closes
 * the cursor and returns the query to the pool. Two sets of sync columns, uploaded with
 * uploadServerFailedCount and isSyncToGoogle, are set by the update methods and read back by the
 * two not-synced queries.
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

import com.eltavel.fitup.health.db.v2.entity.SleepEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SleepDao against a single RoomDatabase; the suppression covers unchecked generic use
 * and deprecated calls in the bodies below. Every field is final and set once in the constructor,
 * so per-call state lives only in the local statements and cursors each method opens and closes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDao_Impl implements SleepDao {
  // The database every insert, update, delete and query here runs against; the transaction calls
  // that wrap each write are made on it as well.
  private final RoomDatabase __db;

  // Writes whole SleepEntity objects with one INSERT OR REPLACE statement; insert and insertList
  // both go through it, so they share the same column order and the same conflict handling.
  private final EntityInsertionAdapter<SleepEntity> __insertionAdapterOfSleepEntity;

  // Reusable DELETE by exact time; delete acquires it, binds one value and releases it on every
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable DELETE over an open time interval, acquired and released by deleteBetweenTime.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

  // Reusable UPDATE of the uploaded column for one deviceMac over a closed time range, used by
  // updateUploadServerStatusByTimeRange.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerStatusByTimeRange;

  // Reusable UPDATE of uploadServerFailedCount whose WHERE clause is the same as the upload-status
  // statement, so for the same arguments both touch exactly the same rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadServerFailedCountByTimeRange;

  // Reusable UPDATE that sets isSyncToGoogle to 1 on every row and takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus;

  // Backs the two-argument overload of updateSyncGoogleStatus, setting isSyncToGoogle for rows
  // whose id matches.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncGoogleStatus_1;

  // Only supplies SQL text and binding logic; a SharedSQLiteStatement compiles its statement when
  // first acquired and keeps it for reuse, so building this object runs no SQL. Every adapter and
  // statement keeps the database passed here, so it must be the one the DAO is meant to act on for
  // its whole life.
  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter gets its statement text from createQuery and fills it from one entity in bind;
    // it calls bind once for each entity it inserts.
    this.__insertionAdapterOfSleepEntity = new EntityInsertionAdapter<SleepEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row whose primary or unique key collides with an existing
        // row replaces that row instead of failing, so re-inserting a record overwrites it. The 41
        // column names and 41 placeholders must stay in the same order as the positions used in
        // bind; adding a column means adding a name, a placeholder and a bind call together, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `SleepEntity` (`id`,`time`,`userID`,`deviceMac`,`uploaded`,`uploadServerFailedCount`,`isSyncToGoogle`,`startTime`,`endTime`,`sleepQuality`,`wakeCount`,`deepSleepTime`,`lowSleepTime`,`allSleepTime`,`datestr`,`span`,`sleepLine`,`oneSleLine`,`sleepType`,`accurateType`,`sleepTag`,`getUpScore`,`deepScore`,`sleepEfficiencyScore`,`fallAsleepScore`,`sleepTimeScore`,`exitSleepScore`,`exitSleepMode`,`deepAndLightMode`,`getUpDuration`,`otherDuration`,`firstDeepDuration`,`getUpToDeepAvg`,`onePointDuration`,`insomniaTag`,`insomniaScore`,`insomniaTimes`,`insomniaLength`,`insomniaStartTime`,`insomniaEndTime`,`insomniaDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are bound by 1-based position. String fields may be null and are bound as SQL
      // NULL; every numeric field is a primitive and goes through bindLong, which widens int
      // values without loss.
      @Override
      public void bind(SupportSQLiteStatement stmt, SleepEntity value) {
        // The null branch keeps a null id from reaching bindString and stores SQL NULL at position
        // 1 instead.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // time is a long bound unchanged; the delete, update and range queries below all filter on
        // this column, so its unit must match the values callers later pass to them.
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
        // Positions 5 to 7 hold the sync columns: uploaded and uploadServerFailedCount are what
        // queryNotSyncToServerData filters on and the two time-range updates change, and
        // isSyncToGoogle is what queryNotSyncToGoogleData filters on.
        stmt.bindLong(5, value.uploaded);
        stmt.bindLong(6, value.uploadServerFailedCount);
        stmt.bindLong(7, value.isSyncToGoogle);
        stmt.bindLong(8, value.startTime);
        stmt.bindLong(9, value.endTime);
        stmt.bindLong(10, value.sleepQuality);
        stmt.bindLong(11, value.wakeCount);
        stmt.bindLong(12, value.deepSleepTime);
        stmt.bindLong(13, value.lowSleepTime);
        stmt.bindLong(14, value.allSleepTime);
        if (value.datestr == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.datestr);
        }
        // span at position 16 sits between the text columns; positions 15, 17 and 18 are nullable
        // strings and need the null check, while this primitive does not.
        stmt.bindLong(16, value.span);
        if (value.sleepLine == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.sleepLine);
        }
        if (value.oneSleLine == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.oneSleLine);
        }
        // Positions 19 through 41 are all primitives, so the rest of the row needs no null
        // handling.
        stmt.bindLong(19, value.sleepType);
        stmt.bindLong(20, value.accurateType);
        stmt.bindLong(21, value.sleepTag);
        stmt.bindLong(22, value.getUpScore);
        stmt.bindLong(23, value.deepScore);
        stmt.bindLong(24, value.sleepEfficiencyScore);
        stmt.bindLong(25, value.fallAsleepScore);
        stmt.bindLong(26, value.sleepTimeScore);
        stmt.bindLong(27, value.exitSleepScore);
        stmt.bindLong(28, value.exitSleepMode);
        stmt.bindLong(29, value.deepAndLightMode);
        stmt.bindLong(30, value.getUpDuration);
        stmt.bindLong(31, value.otherDuration);
        stmt.bindLong(32, value.firstDeepDuration);
        stmt.bindLong(33, value.getUpToDeepAvg);
        stmt.bindLong(34, value.onePointDuration);
        stmt.bindLong(35, value.insomniaTag);
        stmt.bindLong(36, value.insomniaScore);
        stmt.bindLong(37, value.insomniaTimes);
        stmt.bindLong(38, value.insomniaLength);
        // insomniaStartTime and insomniaEndTime are the only long fields in this tail; the queries
        // read them back with getLong, so values beyond the int range survive the round trip.
        stmt.bindLong(39, value.insomniaStartTime);
        stmt.bindLong(40, value.insomniaEndTime);
        stmt.bindLong(41, value.insomniaDuration);
      }
    };
    // Matches only rows whose time equals the argument exactly; a row whose time differs by even
    // one unit is kept.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SleepEntity WHERE SleepEntity.time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are strict: with 100 and 200, rows at 101 through 199 are deleted while rows
        // at exactly 100 or 200 stay. When endTime minus startTime is 1 or less, no integer time
        // falls between them and nothing is deleted.
        final String _query = "DELETE FROM SleepEntity WHERE SleepEntity.time > ? AND SleepEntity.time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadServerStatusByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete range, these bounds are inclusive: with 100 and 200, rows at 100 and
        // 200 are updated too. The new value fills the first placeholder, so the bind order is
        // value, mac, start, end; only rows of the given deviceMac change.
        final String _query = "UPDATE SleepEntity SET uploaded = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    // Sharing the WHERE clause with the upload-status statement lets a caller mark a range
    // uploaded and record a failure count on exactly the same set of rows.
    this.__preparedStmtOfUpdateUploadServerFailedCountByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SleepEntity SET uploadServerFailedCount = ? WHERE deviceMac = ? AND time >= ? AND time <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table, whatever its user or device, gets
        // isSyncToGoogle = 1.
        final String _query = "UPDATE SleepEntity SET isSyncToGoogle = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncGoogleStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets rows by id alone, so device and time play no part; the new value comes first in
        // bind order, the id second.
        final String _query = "UPDATE SleepEntity SET isSyncToGoogle = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Writes every given entity inside one transaction: if any insert throws, endTransaction runs
  // without the success mark and none of the batch is kept. An empty array opens and closes a
  // transaction and writes nothing.
  @Override
  public void insert(final SleepEntity... data) {
    // Throws when the calling thread is inside a suspending transaction, before any transaction or
    // SQL is started here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepEntity.insert(data);
      // Marking success before endTransaction is what makes the batch commit; reaching finally
      // without this line rolls every insert back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed even when an insert throws,
      // leaving the database ready for the next call.
      __db.endTransaction();
    }
  }

  // List form of insert with the same all-or-nothing transaction; an empty list writes nothing and
  // commits an empty transaction.
  @Override
  public void insertList(final List<SleepEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes rows whose time equals the argument across all users and devices, since the statement
  // filters on time alone.
  @Override
  public void delete(final long time) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another call holds it at
    // that moment; each acquired statement must be given back with release, which the finally
    // block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    // Arguments are bound before the transaction begins and only the execution runs inside it, so
    // a failure while binding never leaves a transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction so the statement is returned even if executeUpdateDelete
      // threw; the row count it returns is discarded, so callers cannot tell whether anything was
      // deleted.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes rows strictly between the two times for all users and devices; startTime fills the
  // lower bound and endTime the upper, so swapping them matches nothing.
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

  // Sets uploaded to status for one device's rows with time in [startTime, endTime]. Setting 0
  // makes those rows eligible again for queryNotSyncToServerData while their failure count is
  // below 3; any other value removes them from it.
  @Override
  public void updateUploadServerStatusByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerStatusByTimeRange.acquire();
    int _argIndex = 1;
    // status is bound first because it fills the SET placeholder, which comes before the WHERE
    // placeholders in the SQL.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null deviceMac is bound as NULL, and in SQL deviceMac = NULL is never true, so the update
    // then changes no rows rather than matching rows that have no device.
    if (deviceMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceMac);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, endTime);
    // Only the update runs inside the transaction; its affected-row count is ignored, so a range
    // that holds no rows completes without any signal.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadServerStatusByTimeRange.release(_stmt);
    }
  }

  // Overwrites uploadServerFailedCount with failedCount for the same rows the upload-status update
  // would touch. Setting 3 or more hides unuploaded rows from queryNotSyncToServerData; setting 0
  // brings them back.
  @Override
  public void updateUploadServerFailedCountByTimeRange(final String deviceMac, final long startTime,
      final long endTime, final int failedCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadServerFailedCountByTimeRange.acquire();
    int _argIndex = 1;
    // The SQL stores this value as given and never reads the current count, so any increment
    // happens on the caller's side: read 1, pass 2.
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

  // Marks the whole table as synced to Google in one statement; afterwards
  // queryNotSyncToGoogleData returns an empty list until some row is inserted or set with
  // isSyncToGoogle 0.
  @Override
  public void updateSyncGoogleStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus.acquire();
    __db.beginTransaction();
    try {
      // There are no arguments to bind, so the shared statement is executed exactly as acquired.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncGoogleStatus.release(_stmt);
    }
  }

  // Sets isSyncToGoogle to status on the rows whose id equals the argument; a status of 0 puts
  // them back into the results of queryNotSyncToGoogleData.
  @Override
  public void updateSyncGoogleStatus(final String id, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncGoogleStatus_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null id binds NULL, and id = NULL matches nothing, so the call then changes no rows.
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

  // Returns the row matching userID, deviceMac and time exactly, or null when none does. Because
  // time is fixed by the WHERE clause the ORDER BY has nothing to rank, and LIMIT 1 simply keeps
  // the first match the database yields if several rows share all three values.
  @Override
  public SleepEntity queryData(final String userID, final String deviceMac, final long time) {
    final String _sql = "SELECT * FROM SleepEntity WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
    // The second argument to acquire is the number of placeholders, 3 here; the query object comes
    // from a shared pool and is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userID or deviceMac becomes NULL, which equality never matches, so the method then
    // returns null.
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
    // The assertion runs after binding but before the cursor opens, so a call from inside a
    // suspending transaction throws before the database is read.
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement with no cancellation signal and returns an open cursor,
    // which must be closed; the finally block does that.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the copying below does not depend on the
      // table's column order; a missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfUploadServerFailedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadServerFailedCount");
      final int _cursorIndexOfIsSyncToGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncToGoogle");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfSleepQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepQuality");
      final int _cursorIndexOfWakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeCount");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLowSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lowSleepTime");
      final int _cursorIndexOfAllSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "allSleepTime");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfSleepLine = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepLine");
      final int _cursorIndexOfOneSleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "oneSleLine");
      final int _cursorIndexOfSleepType = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepType");
      final int _cursorIndexOfAccurateType = CursorUtil.getColumnIndexOrThrow(_cursor, "accurateType");
      final int _cursorIndexOfSleepTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTag");
      final int _cursorIndexOfGetUpScore = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpScore");
      final int _cursorIndexOfDeepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "deepScore");
      final int _cursorIndexOfSleepEfficiencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEfficiencyScore");
      final int _cursorIndexOfFallAsleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fallAsleepScore");
      final int _cursorIndexOfSleepTimeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTimeScore");
      final int _cursorIndexOfExitSleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepScore");
      final int _cursorIndexOfExitSleepMode = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepMode");
      final int _cursorIndexOfDeepAndLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "deepAndLightMode");
      final int _cursorIndexOfGetUpDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpDuration");
      final int _cursorIndexOfOtherDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDuration");
      final int _cursorIndexOfFirstDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDeepDuration");
      final int _cursorIndexOfGetUpToDeepAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpToDeepAvg");
      final int _cursorIndexOfOnePointDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "onePointDuration");
      final int _cursorIndexOfInsomniaTag = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTag");
      final int _cursorIndexOfInsomniaScore = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaScore");
      final int _cursorIndexOfInsomniaTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTimes");
      final int _cursorIndexOfInsomniaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaLength");
      final int _cursorIndexOfInsomniaStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaStartTime");
      final int _cursorIndexOfInsomniaEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaEndTime");
      final int _cursorIndexOfInsomniaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaDuration");
      final SleepEntity _result;
      // moveToFirst is false on an empty result, which leads to the null branch; otherwise the
      // single row is copied field by field, using getLong for the five long columns and getInt or
      // getString for the rest.
      if (_cursor.moveToFirst()) {
        _result = new SleepEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.sleepQuality = _cursor.getInt(_cursorIndexOfSleepQuality);
        _result.wakeCount = _cursor.getInt(_cursorIndexOfWakeCount);
        _result.deepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        _result.lowSleepTime = _cursor.getInt(_cursorIndexOfLowSleepTime);
        _result.allSleepTime = _cursor.getInt(_cursorIndexOfAllSleepTime);
        _result.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.sleepLine = _cursor.getString(_cursorIndexOfSleepLine);
        _result.oneSleLine = _cursor.getString(_cursorIndexOfOneSleLine);
        _result.sleepType = _cursor.getInt(_cursorIndexOfSleepType);
        _result.accurateType = _cursor.getInt(_cursorIndexOfAccurateType);
        _result.sleepTag = _cursor.getInt(_cursorIndexOfSleepTag);
        _result.getUpScore = _cursor.getInt(_cursorIndexOfGetUpScore);
        _result.deepScore = _cursor.getInt(_cursorIndexOfDeepScore);
        _result.sleepEfficiencyScore = _cursor.getInt(_cursorIndexOfSleepEfficiencyScore);
        _result.fallAsleepScore = _cursor.getInt(_cursorIndexOfFallAsleepScore);
        _result.sleepTimeScore = _cursor.getInt(_cursorIndexOfSleepTimeScore);
        _result.exitSleepScore = _cursor.getInt(_cursorIndexOfExitSleepScore);
        _result.exitSleepMode = _cursor.getInt(_cursorIndexOfExitSleepMode);
        _result.deepAndLightMode = _cursor.getInt(_cursorIndexOfDeepAndLightMode);
        _result.getUpDuration = _cursor.getInt(_cursorIndexOfGetUpDuration);
        _result.otherDuration = _cursor.getInt(_cursorIndexOfOtherDuration);
        _result.firstDeepDuration = _cursor.getInt(_cursorIndexOfFirstDeepDuration);
        _result.getUpToDeepAvg = _cursor.getInt(_cursorIndexOfGetUpToDeepAvg);
        _result.onePointDuration = _cursor.getInt(_cursorIndexOfOnePointDuration);
        _result.insomniaTag = _cursor.getInt(_cursorIndexOfInsomniaTag);
        _result.insomniaScore = _cursor.getInt(_cursorIndexOfInsomniaScore);
        _result.insomniaTimes = _cursor.getInt(_cursorIndexOfInsomniaTimes);
        _result.insomniaLength = _cursor.getInt(_cursorIndexOfInsomniaLength);
        _result.insomniaStartTime = _cursor.getLong(_cursorIndexOfInsomniaStartTime);
        _result.insomniaEndTime = _cursor.getLong(_cursorIndexOfInsomniaEndTime);
        _result.insomniaDuration = _cursor.getInt(_cursorIndexOfInsomniaDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both sit in finally, so a throw while copying
      // leaks neither.
      _cursor.close();
      // release returns the query object to the shared pool; it must not be touched after this
      // point.
      _statement.release();
    }
  }

  // Reads the whole table with no user or device filter, newest time first; an empty table gives
  // an empty list, never null.
  @Override
  public List<SleepEntity> getAll() {
    final String _sql = "select * from SleepEntity order by time desc";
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
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfSleepQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepQuality");
      final int _cursorIndexOfWakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeCount");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLowSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lowSleepTime");
      final int _cursorIndexOfAllSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "allSleepTime");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfSleepLine = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepLine");
      final int _cursorIndexOfOneSleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "oneSleLine");
      final int _cursorIndexOfSleepType = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepType");
      final int _cursorIndexOfAccurateType = CursorUtil.getColumnIndexOrThrow(_cursor, "accurateType");
      final int _cursorIndexOfSleepTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTag");
      final int _cursorIndexOfGetUpScore = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpScore");
      final int _cursorIndexOfDeepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "deepScore");
      final int _cursorIndexOfSleepEfficiencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEfficiencyScore");
      final int _cursorIndexOfFallAsleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fallAsleepScore");
      final int _cursorIndexOfSleepTimeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTimeScore");
      final int _cursorIndexOfExitSleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepScore");
      final int _cursorIndexOfExitSleepMode = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepMode");
      final int _cursorIndexOfDeepAndLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "deepAndLightMode");
      final int _cursorIndexOfGetUpDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpDuration");
      final int _cursorIndexOfOtherDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDuration");
      final int _cursorIndexOfFirstDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDeepDuration");
      final int _cursorIndexOfGetUpToDeepAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpToDeepAvg");
      final int _cursorIndexOfOnePointDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "onePointDuration");
      final int _cursorIndexOfInsomniaTag = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTag");
      final int _cursorIndexOfInsomniaScore = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaScore");
      final int _cursorIndexOfInsomniaTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTimes");
      final int _cursorIndexOfInsomniaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaLength");
      final int _cursorIndexOfInsomniaStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaStartTime");
      final int _cursorIndexOfInsomniaEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaEndTime");
      final int _cursorIndexOfInsomniaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaDuration");
      // getCount sizes the list for the rows the cursor reports; moveToNext then walks them from
      // the first, because a fresh cursor starts before the first row.
      final List<SleepEntity> _result = new ArrayList<SleepEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SleepEntity _item;
        _item = new SleepEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.sleepQuality = _cursor.getInt(_cursorIndexOfSleepQuality);
        _item.wakeCount = _cursor.getInt(_cursorIndexOfWakeCount);
        _item.deepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        _item.lowSleepTime = _cursor.getInt(_cursorIndexOfLowSleepTime);
        _item.allSleepTime = _cursor.getInt(_cursorIndexOfAllSleepTime);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.sleepLine = _cursor.getString(_cursorIndexOfSleepLine);
        _item.oneSleLine = _cursor.getString(_cursorIndexOfOneSleLine);
        _item.sleepType = _cursor.getInt(_cursorIndexOfSleepType);
        _item.accurateType = _cursor.getInt(_cursorIndexOfAccurateType);
        _item.sleepTag = _cursor.getInt(_cursorIndexOfSleepTag);
        _item.getUpScore = _cursor.getInt(_cursorIndexOfGetUpScore);
        _item.deepScore = _cursor.getInt(_cursorIndexOfDeepScore);
        _item.sleepEfficiencyScore = _cursor.getInt(_cursorIndexOfSleepEfficiencyScore);
        _item.fallAsleepScore = _cursor.getInt(_cursorIndexOfFallAsleepScore);
        _item.sleepTimeScore = _cursor.getInt(_cursorIndexOfSleepTimeScore);
        _item.exitSleepScore = _cursor.getInt(_cursorIndexOfExitSleepScore);
        _item.exitSleepMode = _cursor.getInt(_cursorIndexOfExitSleepMode);
        _item.deepAndLightMode = _cursor.getInt(_cursorIndexOfDeepAndLightMode);
        _item.getUpDuration = _cursor.getInt(_cursorIndexOfGetUpDuration);
        _item.otherDuration = _cursor.getInt(_cursorIndexOfOtherDuration);
        _item.firstDeepDuration = _cursor.getInt(_cursorIndexOfFirstDeepDuration);
        _item.getUpToDeepAvg = _cursor.getInt(_cursorIndexOfGetUpToDeepAvg);
        _item.onePointDuration = _cursor.getInt(_cursorIndexOfOnePointDuration);
        _item.insomniaTag = _cursor.getInt(_cursorIndexOfInsomniaTag);
        _item.insomniaScore = _cursor.getInt(_cursorIndexOfInsomniaScore);
        _item.insomniaTimes = _cursor.getInt(_cursorIndexOfInsomniaTimes);
        _item.insomniaLength = _cursor.getInt(_cursorIndexOfInsomniaLength);
        _item.insomniaStartTime = _cursor.getLong(_cursorIndexOfInsomniaStartTime);
        _item.insomniaEndTime = _cursor.getLong(_cursorIndexOfInsomniaEndTime);
        _item.insomniaDuration = _cursor.getInt(_cursorIndexOfInsomniaDuration);
        // Each row gets its own SleepEntity, so the entities in the list share no state with one
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single row with the greatest time strictly between startTime and endTime across
  // all users and devices, or null when no row falls in that interval.
  @Override
  public SleepEntity getLatestData(final long startTime, final long endTime) {
    // Example: with rows at 100, 150 and 200 and bounds 100 and 200, the row at 150 is returned;
    // the bounds are exclusive here, matching deleteBetweenTime but not the inclusive ranges of
    // the two update methods.
    final String _sql = "SELECT * FROM SleepEntity WHERE time > ? AND time < ? ORDER BY time DESC LIMIT 1";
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
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfSleepQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepQuality");
      final int _cursorIndexOfWakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeCount");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLowSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lowSleepTime");
      final int _cursorIndexOfAllSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "allSleepTime");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfSleepLine = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepLine");
      final int _cursorIndexOfOneSleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "oneSleLine");
      final int _cursorIndexOfSleepType = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepType");
      final int _cursorIndexOfAccurateType = CursorUtil.getColumnIndexOrThrow(_cursor, "accurateType");
      final int _cursorIndexOfSleepTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTag");
      final int _cursorIndexOfGetUpScore = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpScore");
      final int _cursorIndexOfDeepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "deepScore");
      final int _cursorIndexOfSleepEfficiencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEfficiencyScore");
      final int _cursorIndexOfFallAsleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fallAsleepScore");
      final int _cursorIndexOfSleepTimeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTimeScore");
      final int _cursorIndexOfExitSleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepScore");
      final int _cursorIndexOfExitSleepMode = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepMode");
      final int _cursorIndexOfDeepAndLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "deepAndLightMode");
      final int _cursorIndexOfGetUpDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpDuration");
      final int _cursorIndexOfOtherDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDuration");
      final int _cursorIndexOfFirstDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDeepDuration");
      final int _cursorIndexOfGetUpToDeepAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpToDeepAvg");
      final int _cursorIndexOfOnePointDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "onePointDuration");
      final int _cursorIndexOfInsomniaTag = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTag");
      final int _cursorIndexOfInsomniaScore = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaScore");
      final int _cursorIndexOfInsomniaTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTimes");
      final int _cursorIndexOfInsomniaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaLength");
      final int _cursorIndexOfInsomniaStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaStartTime");
      final int _cursorIndexOfInsomniaEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaEndTime");
      final int _cursorIndexOfInsomniaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaDuration");
      final SleepEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new SleepEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _result.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _result.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _result.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.sleepQuality = _cursor.getInt(_cursorIndexOfSleepQuality);
        _result.wakeCount = _cursor.getInt(_cursorIndexOfWakeCount);
        _result.deepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        _result.lowSleepTime = _cursor.getInt(_cursorIndexOfLowSleepTime);
        _result.allSleepTime = _cursor.getInt(_cursorIndexOfAllSleepTime);
        _result.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _result.span = _cursor.getInt(_cursorIndexOfSpan);
        _result.sleepLine = _cursor.getString(_cursorIndexOfSleepLine);
        _result.oneSleLine = _cursor.getString(_cursorIndexOfOneSleLine);
        _result.sleepType = _cursor.getInt(_cursorIndexOfSleepType);
        _result.accurateType = _cursor.getInt(_cursorIndexOfAccurateType);
        _result.sleepTag = _cursor.getInt(_cursorIndexOfSleepTag);
        _result.getUpScore = _cursor.getInt(_cursorIndexOfGetUpScore);
        _result.deepScore = _cursor.getInt(_cursorIndexOfDeepScore);
        _result.sleepEfficiencyScore = _cursor.getInt(_cursorIndexOfSleepEfficiencyScore);
        _result.fallAsleepScore = _cursor.getInt(_cursorIndexOfFallAsleepScore);
        _result.sleepTimeScore = _cursor.getInt(_cursorIndexOfSleepTimeScore);
        _result.exitSleepScore = _cursor.getInt(_cursorIndexOfExitSleepScore);
        _result.exitSleepMode = _cursor.getInt(_cursorIndexOfExitSleepMode);
        _result.deepAndLightMode = _cursor.getInt(_cursorIndexOfDeepAndLightMode);
        _result.getUpDuration = _cursor.getInt(_cursorIndexOfGetUpDuration);
        _result.otherDuration = _cursor.getInt(_cursorIndexOfOtherDuration);
        _result.firstDeepDuration = _cursor.getInt(_cursorIndexOfFirstDeepDuration);
        _result.getUpToDeepAvg = _cursor.getInt(_cursorIndexOfGetUpToDeepAvg);
        _result.onePointDuration = _cursor.getInt(_cursorIndexOfOnePointDuration);
        _result.insomniaTag = _cursor.getInt(_cursorIndexOfInsomniaTag);
        _result.insomniaScore = _cursor.getInt(_cursorIndexOfInsomniaScore);
        _result.insomniaTimes = _cursor.getInt(_cursorIndexOfInsomniaTimes);
        _result.insomniaLength = _cursor.getInt(_cursorIndexOfInsomniaLength);
        _result.insomniaStartTime = _cursor.getLong(_cursorIndexOfInsomniaStartTime);
        _result.insomniaEndTime = _cursor.getLong(_cursorIndexOfInsomniaEndTime);
        _result.insomniaDuration = _cursor.getInt(_cursorIndexOfInsomniaDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists up to size rows for one device that are not yet uploaded, meaning uploaded = 0, and have
  // failed fewer than 3 times, newest first.
  @Override
  public List<SleepEntity> queryNotSyncToServerData(final String deviceMac, final int size) {
    // Example: three unuploaded rows with failure counts 0, 2 and 3 give back only the first two,
    // and a row with uploaded = 1 never appears. The limit of 3 is fixed in this string, so
    // changing the retry limit means editing the SQL here.
    final String _sql = "select * from SleepEntity where uploaded = 0 and deviceMac = ? and uploadServerFailedCount < 3 order by time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceMac);
    }
    _argIndex = 2;
    // size fills the LIMIT: 0 returns an empty list, and in SQLite a negative limit means no
    // limit, so -1 returns every matching row.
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
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfSleepQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepQuality");
      final int _cursorIndexOfWakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeCount");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLowSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lowSleepTime");
      final int _cursorIndexOfAllSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "allSleepTime");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfSleepLine = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepLine");
      final int _cursorIndexOfOneSleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "oneSleLine");
      final int _cursorIndexOfSleepType = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepType");
      final int _cursorIndexOfAccurateType = CursorUtil.getColumnIndexOrThrow(_cursor, "accurateType");
      final int _cursorIndexOfSleepTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTag");
      final int _cursorIndexOfGetUpScore = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpScore");
      final int _cursorIndexOfDeepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "deepScore");
      final int _cursorIndexOfSleepEfficiencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEfficiencyScore");
      final int _cursorIndexOfFallAsleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fallAsleepScore");
      final int _cursorIndexOfSleepTimeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTimeScore");
      final int _cursorIndexOfExitSleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepScore");
      final int _cursorIndexOfExitSleepMode = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepMode");
      final int _cursorIndexOfDeepAndLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "deepAndLightMode");
      final int _cursorIndexOfGetUpDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpDuration");
      final int _cursorIndexOfOtherDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDuration");
      final int _cursorIndexOfFirstDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDeepDuration");
      final int _cursorIndexOfGetUpToDeepAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpToDeepAvg");
      final int _cursorIndexOfOnePointDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "onePointDuration");
      final int _cursorIndexOfInsomniaTag = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTag");
      final int _cursorIndexOfInsomniaScore = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaScore");
      final int _cursorIndexOfInsomniaTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTimes");
      final int _cursorIndexOfInsomniaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaLength");
      final int _cursorIndexOfInsomniaStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaStartTime");
      final int _cursorIndexOfInsomniaEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaEndTime");
      final int _cursorIndexOfInsomniaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaDuration");
      final List<SleepEntity> _result = new ArrayList<SleepEntity>(_cursor.getCount());
      // With newest-first order and a limit, when more rows qualify than size allows, the oldest
      // ones are left out of this batch and come back on a later call once newer rows are marked.
      while (_cursor.moveToNext()) {
        final SleepEntity _item;
        _item = new SleepEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.sleepQuality = _cursor.getInt(_cursorIndexOfSleepQuality);
        _item.wakeCount = _cursor.getInt(_cursorIndexOfWakeCount);
        _item.deepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        _item.lowSleepTime = _cursor.getInt(_cursorIndexOfLowSleepTime);
        _item.allSleepTime = _cursor.getInt(_cursorIndexOfAllSleepTime);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.sleepLine = _cursor.getString(_cursorIndexOfSleepLine);
        _item.oneSleLine = _cursor.getString(_cursorIndexOfOneSleLine);
        _item.sleepType = _cursor.getInt(_cursorIndexOfSleepType);
        _item.accurateType = _cursor.getInt(_cursorIndexOfAccurateType);
        _item.sleepTag = _cursor.getInt(_cursorIndexOfSleepTag);
        _item.getUpScore = _cursor.getInt(_cursorIndexOfGetUpScore);
        _item.deepScore = _cursor.getInt(_cursorIndexOfDeepScore);
        _item.sleepEfficiencyScore = _cursor.getInt(_cursorIndexOfSleepEfficiencyScore);
        _item.fallAsleepScore = _cursor.getInt(_cursorIndexOfFallAsleepScore);
        _item.sleepTimeScore = _cursor.getInt(_cursorIndexOfSleepTimeScore);
        _item.exitSleepScore = _cursor.getInt(_cursorIndexOfExitSleepScore);
        _item.exitSleepMode = _cursor.getInt(_cursorIndexOfExitSleepMode);
        _item.deepAndLightMode = _cursor.getInt(_cursorIndexOfDeepAndLightMode);
        _item.getUpDuration = _cursor.getInt(_cursorIndexOfGetUpDuration);
        _item.otherDuration = _cursor.getInt(_cursorIndexOfOtherDuration);
        _item.firstDeepDuration = _cursor.getInt(_cursorIndexOfFirstDeepDuration);
        _item.getUpToDeepAvg = _cursor.getInt(_cursorIndexOfGetUpToDeepAvg);
        _item.onePointDuration = _cursor.getInt(_cursorIndexOfOnePointDuration);
        _item.insomniaTag = _cursor.getInt(_cursorIndexOfInsomniaTag);
        _item.insomniaScore = _cursor.getInt(_cursorIndexOfInsomniaScore);
        _item.insomniaTimes = _cursor.getInt(_cursorIndexOfInsomniaTimes);
        _item.insomniaLength = _cursor.getInt(_cursorIndexOfInsomniaLength);
        _item.insomniaStartTime = _cursor.getLong(_cursorIndexOfInsomniaStartTime);
        _item.insomniaEndTime = _cursor.getLong(_cursorIndexOfInsomniaEndTime);
        _item.insomniaDuration = _cursor.getInt(_cursorIndexOfInsomniaDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with isSyncToGoogle = 0 for all users and devices, with no limit on the
  // count.
  @Override
  public List<SleepEntity> queryNotSyncToGoogleData() {
    // Ordered oldest first, the opposite of the other list queries, so callers see unsynced rows
    // in ascending time.
    final String _sql = "select * from SleepEntity where isSyncToGoogle = 0 order by time asc";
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
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfSleepQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepQuality");
      final int _cursorIndexOfWakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeCount");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfLowSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lowSleepTime");
      final int _cursorIndexOfAllSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "allSleepTime");
      final int _cursorIndexOfDatestr = CursorUtil.getColumnIndexOrThrow(_cursor, "datestr");
      final int _cursorIndexOfSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "span");
      final int _cursorIndexOfSleepLine = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepLine");
      final int _cursorIndexOfOneSleLine = CursorUtil.getColumnIndexOrThrow(_cursor, "oneSleLine");
      final int _cursorIndexOfSleepType = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepType");
      final int _cursorIndexOfAccurateType = CursorUtil.getColumnIndexOrThrow(_cursor, "accurateType");
      final int _cursorIndexOfSleepTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTag");
      final int _cursorIndexOfGetUpScore = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpScore");
      final int _cursorIndexOfDeepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "deepScore");
      final int _cursorIndexOfSleepEfficiencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEfficiencyScore");
      final int _cursorIndexOfFallAsleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fallAsleepScore");
      final int _cursorIndexOfSleepTimeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepTimeScore");
      final int _cursorIndexOfExitSleepScore = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepScore");
      final int _cursorIndexOfExitSleepMode = CursorUtil.getColumnIndexOrThrow(_cursor, "exitSleepMode");
      final int _cursorIndexOfDeepAndLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "deepAndLightMode");
      final int _cursorIndexOfGetUpDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpDuration");
      final int _cursorIndexOfOtherDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDuration");
      final int _cursorIndexOfFirstDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "firstDeepDuration");
      final int _cursorIndexOfGetUpToDeepAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "getUpToDeepAvg");
      final int _cursorIndexOfOnePointDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "onePointDuration");
      final int _cursorIndexOfInsomniaTag = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTag");
      final int _cursorIndexOfInsomniaScore = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaScore");
      final int _cursorIndexOfInsomniaTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaTimes");
      final int _cursorIndexOfInsomniaLength = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaLength");
      final int _cursorIndexOfInsomniaStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaStartTime");
      final int _cursorIndexOfInsomniaEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaEndTime");
      final int _cursorIndexOfInsomniaDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "insomniaDuration");
      // The list comes back empty, not null, when every row is already marked as synced to Google.
      final List<SleepEntity> _result = new ArrayList<SleepEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SleepEntity _item;
        _item = new SleepEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        _item.uploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.uploadServerFailedCount = _cursor.getInt(_cursorIndexOfUploadServerFailedCount);
        _item.isSyncToGoogle = _cursor.getInt(_cursorIndexOfIsSyncToGoogle);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.sleepQuality = _cursor.getInt(_cursorIndexOfSleepQuality);
        _item.wakeCount = _cursor.getInt(_cursorIndexOfWakeCount);
        _item.deepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        _item.lowSleepTime = _cursor.getInt(_cursorIndexOfLowSleepTime);
        _item.allSleepTime = _cursor.getInt(_cursorIndexOfAllSleepTime);
        _item.datestr = _cursor.getString(_cursorIndexOfDatestr);
        _item.span = _cursor.getInt(_cursorIndexOfSpan);
        _item.sleepLine = _cursor.getString(_cursorIndexOfSleepLine);
        _item.oneSleLine = _cursor.getString(_cursorIndexOfOneSleLine);
        _item.sleepType = _cursor.getInt(_cursorIndexOfSleepType);
        _item.accurateType = _cursor.getInt(_cursorIndexOfAccurateType);
        _item.sleepTag = _cursor.getInt(_cursorIndexOfSleepTag);
        _item.getUpScore = _cursor.getInt(_cursorIndexOfGetUpScore);
        _item.deepScore = _cursor.getInt(_cursorIndexOfDeepScore);
        _item.sleepEfficiencyScore = _cursor.getInt(_cursorIndexOfSleepEfficiencyScore);
        _item.fallAsleepScore = _cursor.getInt(_cursorIndexOfFallAsleepScore);
        _item.sleepTimeScore = _cursor.getInt(_cursorIndexOfSleepTimeScore);
        _item.exitSleepScore = _cursor.getInt(_cursorIndexOfExitSleepScore);
        _item.exitSleepMode = _cursor.getInt(_cursorIndexOfExitSleepMode);
        _item.deepAndLightMode = _cursor.getInt(_cursorIndexOfDeepAndLightMode);
        _item.getUpDuration = _cursor.getInt(_cursorIndexOfGetUpDuration);
        _item.otherDuration = _cursor.getInt(_cursorIndexOfOtherDuration);
        _item.firstDeepDuration = _cursor.getInt(_cursorIndexOfFirstDeepDuration);
        _item.getUpToDeepAvg = _cursor.getInt(_cursorIndexOfGetUpToDeepAvg);
        _item.onePointDuration = _cursor.getInt(_cursorIndexOfOnePointDuration);
        _item.insomniaTag = _cursor.getInt(_cursorIndexOfInsomniaTag);
        _item.insomniaScore = _cursor.getInt(_cursorIndexOfInsomniaScore);
        _item.insomniaTimes = _cursor.getInt(_cursorIndexOfInsomniaTimes);
        _item.insomniaLength = _cursor.getInt(_cursorIndexOfInsomniaLength);
        _item.insomniaStartTime = _cursor.getLong(_cursorIndexOfInsomniaStartTime);
        _item.insomniaEndTime = _cursor.getLong(_cursorIndexOfInsomniaEndTime);
        _item.insomniaDuration = _cursor.getInt(_cursorIndexOfInsomniaDuration);
        _result.add(_item);
      }
      // The returned list is a new ArrayList owned by the caller; the finally block closes the
      // cursor and releases the query before the caller receives it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
