/*
 * Implements DeviceDao over a Room database, storing DeviceEntity rows and reading them back as
 * DeviceEntity objects. The constructor builds one insertion adapter and three reusable delete
 * statements, all tied to the same database. Each write binds its arguments, then runs inside its
 * own transaction, and releases any borrowed statement only after that transaction has ended. Each
 * read binds its arguments to a pooled query and maps cursor columns by name onto DeviceEntity
 * fields. It then closes the cursor and returns the query to the pool in a finally block. Every
 * public method first asserts that no suspending transaction is open on the database.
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

import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceDao_Impl implements DeviceDao {
  /**
   * Single database shared by the adapter, the three delete statements and both queries; every
   * transaction and query in this class goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a record that conflicts with a stored row replaces that row rather
   * than making the insert fail.
   */
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  /**
   * Compiled once and reused: each caller acquires it, binds its own argument and must release it
   * afterwards so the next caller can take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIDAndMacAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserID;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten columns are numbered 1 to 10 in this order, and bind below must use the same
        // positions; adding a column means changing both.
        return "INSERT OR REPLACE INTO `DeviceEntity` (`id`,`uid`,`deviceAddress`,`deviceName`,`deviceNumber`,`deviceVersion`,`UUIDString`,`clickDisConnect`,`lastUpdateTime`,`sdkType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
        // Each nullable string is checked first and written as SQL NULL, rather than being passed
        // to bindString as null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.deviceAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deviceAddress);
        }
        if (value.deviceName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceName);
        }
        // Primitive fields cannot be null, so they are always bound with bindLong; int values
        // widen to long without loss.
        stmt.bindLong(5, value.deviceNumber);
        if (value.deviceVersion == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceVersion);
        }
        if (value.UUIDString == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.UUIDString);
        }
        stmt.bindLong(8, value.clickDisConnect);
        stmt.bindLong(9, value.lastUpdateTime);
        stmt.bindLong(10, value.sdkType);
      }
    };
    this.__preparedStmtOfDeleteByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeviceEntity WHERE DeviceEntity.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserIDAndMacAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeviceEntity WHERE DeviceEntity.uid = ? and DeviceEntity.deviceAddress = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DeviceEntity WHERE DeviceEntity.uid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DeviceEntity... records) {
    // Fails fast if the call happens while a suspending transaction holds the database, because
    // this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records are written in one transaction: if any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the whole batch. An empty argument commits
      // nothing.
      __insertionAdapterOfDeviceEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<DeviceEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByID(final String ID) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is released in the finally block below, so a failing delete still
    // returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByID.acquire();
    int _argIndex = 1;
    // With a null ID the WHERE clause becomes id = NULL, which SQL never treats as true, so the
    // delete removes no rows.
    if (ID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ID);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteByID.release(_stmt);
    }
  }

  @Override
  public void deleteByUserIDAndMacAddress(final String userID, final String macAddress) {
    __db.assertNotSuspendingTransaction();
    // Both uid and deviceAddress must match, so rows of the same device stored under other users
    // are kept.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIDAndMacAddress.acquire();
    int _argIndex = 1;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (macAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, macAddress);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserIDAndMacAddress.release(_stmt);
    }
  }

  @Override
  public void deleteByUserID(final String uid) {
    __db.assertNotSuspendingTransaction();
    // Removes every device row stored for this uid, whatever its address.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserID.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserID.release(_stmt);
    }
  }

  @Override
  public DeviceEntity queryByUserIDAndMacAddress(final String userID, final String macAddress) {
    final String _sql = "select * from DeviceEntity WHERE DeviceEntity.uid = ? and DeviceEntity.deviceAddress = ?";
    // Borrows a pooled query sized for two arguments; it must be released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name, and the lookup throws if the result lacks a
      // column, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNumber");
      final int _cursorIndexOfDeviceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVersion");
      final int _cursorIndexOfUUIDString = CursorUtil.getColumnIndexOrThrow(_cursor, "UUIDString");
      final int _cursorIndexOfClickDisConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "clickDisConnect");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
      final DeviceEntity _result;
      // Only the first row is mapped: if several rows share this uid and address, the rest are
      // ignored, and with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DeviceEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.deviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _result.deviceNumber = _cursor.getInt(_cursorIndexOfDeviceNumber);
        _result.deviceVersion = _cursor.getString(_cursorIndexOfDeviceVersion);
        _result.UUIDString = _cursor.getString(_cursorIndexOfUUIDString);
        _result.clickDisConnect = _cursor.getInt(_cursorIndexOfClickDisConnect);
        _result.lastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _result.sdkType = _cursor.getInt(_cursorIndexOfSdkType);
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
  public List<DeviceEntity> getAll(final String userID) {
    // Keeps a row only if it is the newest row for its address. The inner query is not limited to
    // this uid. Example: address A has rows id1 (user u, time 100) and id2 (user u, time 200), so
    // u gets only id2. If a row id3 (user v, time 300) also had address A, u would get no row for
    // A. Rows whose address is null or empty are dropped. The result is ordered newest first.
    final String _sql = "SELECT * FROM DeviceEntity d1 WHERE d1.id = (    SELECT id FROM DeviceEntity d2     WHERE d2.deviceAddress = d1.deviceAddress     AND (d2.deviceAddress IS NOT NULL AND d2.deviceAddress != '')     ORDER BY d2.lastUpdateTime DESC     LIMIT 1) AND (d1.deviceAddress IS NOT NULL AND d1.deviceAddress != '') AND d1.uid = ? ORDER BY d1.lastUpdateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAddress");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNumber");
      final int _cursorIndexOfDeviceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVersion");
      final int _cursorIndexOfUUIDString = CursorUtil.getColumnIndexOrThrow(_cursor, "UUIDString");
      final int _cursorIndexOfClickDisConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "clickDisConnect");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfSdkType = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkType");
      // Sized from the cursor's row count, so adding the rows never grows the list.
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final DeviceEntity _item;
        _item = new DeviceEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.uid = _cursor.getString(_cursorIndexOfUid);
        _item.deviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item.deviceNumber = _cursor.getInt(_cursorIndexOfDeviceNumber);
        _item.deviceVersion = _cursor.getString(_cursorIndexOfDeviceVersion);
        _item.UUIDString = _cursor.getString(_cursorIndexOfUUIDString);
        _item.clickDisConnect = _cursor.getInt(_cursorIndexOfClickDisConnect);
        _item.lastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.sdkType = _cursor.getInt(_cursorIndexOfSdkType);
        _result.add(_item);
      }
      // With no matching rows this is an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
