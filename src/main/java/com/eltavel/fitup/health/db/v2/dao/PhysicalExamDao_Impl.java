/*
 * Stores and reads PhysicalExamData rows through Room's SQLite layer. The constructor builds one
 * insertion adapter and two reusable delete statements. Each method binds its arguments by
 * position, runs one statement and releases the statement, or the cursor and pooled query, when
 * done. Writes run inside a transaction on __db, so a batch insert either commits in full or rolls
 * back if any row throws. Reads copy each cursor row field by field onto a new PhysicalExamData
 * and return null or an empty list when nothing matches.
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

import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhysicalExamDao_Impl implements PhysicalExamDao {
    // Database that every statement is compiled against and whose transactions wrap the writes
    // below.
    private final RoomDatabase __db;

    // Reused INSERT OR REPLACE statement: a new row that clashes with a key or unique constraint
    // on the table removes the stored row instead of failing.
    private final EntityInsertionAdapter<PhysicalExamData> __insertionAdapterOfPhysicalExamData;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    // Both delete statements are shared. acquire hands out one cached compiled statement, and
    // release must follow, or later callers each compile a fresh one instead of reusing it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteBetweenTime;

    // Only builds the adapter and statements; each SQL string is compiled against __db the first
    // time its statement is acquired, not here.
    public PhysicalExamDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhysicalExamData = new EntityInsertionAdapter<PhysicalExamData>(__db) {
            @Override
            public String createQuery() {
                // The column list and placeholder order must match bind indexes 1 to 12 below;
                // reordering one without the other writes values into the wrong columns.
                return "INSERT OR REPLACE INTO `PhysicalExamData` (`time`,`userID`,`deviceMac`,`deviceName`,`simpleTime`,`heartRate`,`spo2`,`pressure`,`temperature`,`skinTemperature`,`bloodVesselElasticity`,`cardiovascularRisk`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one entity into the statement: the three text columns get SQL NULL when the
            // field is null, and every numeric field is bound as a long.
            @Override
            public void bind(SupportSQLiteStatement __stmt, PhysicalExamData __entity) {
                __stmt.bindLong(1, __entity.time);
                if (__entity.userID == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindString(2, __entity.userID);
                }
                if (__entity.deviceMac == null) {
                    __stmt.bindNull(3);
                } else {
                    __stmt.bindString(3, __entity.deviceMac);
                }
                if (__entity.deviceName == null) {
                    __stmt.bindNull(4);
                } else {
                    __stmt.bindString(4, __entity.deviceName);
                }
                __stmt.bindLong(5, __entity.simpleTime);
                __stmt.bindLong(6, __entity.heartRate);
                __stmt.bindLong(7, __entity.spo2);
                __stmt.bindLong(8, __entity.pressure);
                __stmt.bindLong(9, __entity.temperature);
                __stmt.bindLong(10, __entity.skinTemperature);
                __stmt.bindLong(11, __entity.bloodVesselElasticity);
                __stmt.bindLong(12, __entity.cardiovascularRisk);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PhysicalExamData WHERE PhysicalExamData.time = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBetweenTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both bounds are exclusive: with startTime 100 and endTime 200, rows at 101 to
                // 199 are removed and rows at exactly 100 or 200 stay.
                final String _query = "DELETE FROM PhysicalExamData WHERE PhysicalExamData.time > ? AND PhysicalExamData.time < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final PhysicalExamData... datas) {
        // Checks that no suspending transaction is in progress before using the blocking
        // transaction calls below.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes once per element; an empty array inserts nothing but
            // still opens and commits an empty transaction.
            __insertionAdapterOfPhysicalExamData.insert(datas);
            // Reached only if every row inserted; without this call endTransaction rolls back the
            // whole batch.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertList(final List<PhysicalExamData> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same batching as insert, but over a List; one transaction covers all elements.
            __insertionAdapterOfPhysicalExamData.insert(list);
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
        // Bound before the transaction opens; release comes after endTransaction in the finally
        // block, so the statement is freed for the next delete even when the update throws.
        _stmt.bindLong(_argIndex, time);
        __db.beginTransaction();
        try {
            // Removes every row whose time equals the argument, for any user or device; zero
            // matches is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteBetweenTime(final long startTime, final long endTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetweenTime.acquire();
        int _argIndex = 1;
        // If startTime is not below endTime, no row can satisfy both comparisons and nothing is
        // deleted.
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
    public PhysicalExamData queryData(final String userId, final String deviceMac, final long time) {
        // Every candidate row has the same time, so LIMIT 1 just keeps one row when several share
        // user, device and time.
        final String _sql = "SELECT * FROM PhysicalExamData WHERE userID = ? AND deviceMac = ? AND time = ? ORDER BY time DESC LIMIT 1";
        // Borrows a pooled query object sized for three arguments; it goes back to the pool in the
        // finally block and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null userId or deviceMac is bound as NULL, and `= NULL` is never true in SQL, so such
        // a call finds no row and returns null.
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
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly, without a copy and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws here before any row is read.
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSimpleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleTime");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
            final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfSkinTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTemperature");
            final int _cursorIndexOfBloodVesselElasticity = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodVesselElasticity");
            final int _cursorIndexOfCardiovascularRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiovascularRisk");
            final PhysicalExamData _result;
            // An empty result yields null rather than an exception.
            if (_cursor.moveToFirst()) {
                _result = new PhysicalExamData();
                _result.time = _cursor.getLong(_cursorIndexOfTime);
                _result.userID = _cursor.getString(_cursorIndexOfUserID);
                _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
                _result.simpleTime = _cursor.getInt(_cursorIndexOfSimpleTime);
                _result.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
                _result.spo2 = _cursor.getInt(_cursorIndexOfSpo2);
                _result.pressure = _cursor.getInt(_cursorIndexOfPressure);
                _result.temperature = _cursor.getInt(_cursorIndexOfTemperature);
                _result.skinTemperature = _cursor.getInt(_cursorIndexOfSkinTemperature);
                _result.bloodVesselElasticity = _cursor.getInt(_cursorIndexOfBloodVesselElasticity);
                _result.cardiovascularRisk = _cursor.getInt(_cursorIndexOfCardiovascularRisk);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor closes before the query returns to the pool, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PhysicalExamData> getAll() {
        // Returns every row of the table, newest time first, across all users and devices.
        final String _sql = "select * from PhysicalExamData order by time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSimpleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleTime");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
            final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfSkinTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTemperature");
            final int _cursorIndexOfBloodVesselElasticity = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodVesselElasticity");
            final int _cursorIndexOfCardiovascularRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiovascularRisk");
            // Sized from the row count up front; an empty table yields an empty list, never null.
            final List<PhysicalExamData> _result = new ArrayList<PhysicalExamData>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                final PhysicalExamData _item;
                _item = new PhysicalExamData();
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.userID = _cursor.getString(_cursorIndexOfUserID);
                _item.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
                _item.simpleTime = _cursor.getInt(_cursorIndexOfSimpleTime);
                _item.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
                _item.spo2 = _cursor.getInt(_cursorIndexOfSpo2);
                _item.pressure = _cursor.getInt(_cursorIndexOfPressure);
                _item.temperature = _cursor.getInt(_cursorIndexOfTemperature);
                _item.skinTemperature = _cursor.getInt(_cursorIndexOfSkinTemperature);
                _item.bloodVesselElasticity = _cursor.getInt(_cursorIndexOfBloodVesselElasticity);
                _item.cardiovascularRisk = _cursor.getInt(_cursorIndexOfCardiovascularRisk);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PhysicalExamData getLatestData(final String userID, final long startTime,
            final long endTime) {
        // Both bounds are exclusive: with startTime 100 and endTime 200, a row at 200 is skipped
        // and one at 199 is returned as the latest. deviceMac is not filtered, so rows from any of
        // the user's devices compete.
        final String _sql = "SELECT * FROM PhysicalExamData WHERE userID = ? AND time > ? AND time < ? ORDER BY time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // As in queryData, a null userID matches no row, and the method returns null.
        if (userID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userID);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
            final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMac");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSimpleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleTime");
            final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
            final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
            final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfSkinTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTemperature");
            final int _cursorIndexOfBloodVesselElasticity = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodVesselElasticity");
            final int _cursorIndexOfCardiovascularRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "cardiovascularRisk");
            final PhysicalExamData _result;
            // Null when no row of that user lies strictly between the bounds.
            if (_cursor.moveToFirst()) {
                _result = new PhysicalExamData();
                _result.time = _cursor.getLong(_cursorIndexOfTime);
                _result.userID = _cursor.getString(_cursorIndexOfUserID);
                _result.deviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
                _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
                _result.simpleTime = _cursor.getInt(_cursorIndexOfSimpleTime);
                _result.heartRate = _cursor.getInt(_cursorIndexOfHeartRate);
                _result.spo2 = _cursor.getInt(_cursorIndexOfSpo2);
                _result.pressure = _cursor.getInt(_cursorIndexOfPressure);
                _result.temperature = _cursor.getInt(_cursorIndexOfTemperature);
                _result.skinTemperature = _cursor.getInt(_cursorIndexOfSkinTemperature);
                _result.bloodVesselElasticity = _cursor.getInt(_cursorIndexOfBloodVesselElasticity);
                _result.cardiovascularRisk = _cursor.getInt(_cursorIndexOfCardiovascularRisk);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
