package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.DifferentialSyncHelper;
import com.eltavel.fitup.health.model.DifferentialSync;

/**
 * Keeps, per user, the point up to which the watch data was read (watch MAC, read position and the
 * time of the last record), so the next sync asks only for newer data. Each public call gets the
 * database from DifferentialSyncDaoManager and calls close() when done.
 */
public class DifferentialSyncDao {
    private static final String TABLE = "differentialSync";

    private final Context context;
    private DifferentialSyncHelper helper;
    private SQLiteDatabase db;

    public DifferentialSyncDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        helper = new DifferentialSyncHelper(context, "differentialSync.db", null, 1);
    }

    public void insert(DifferentialSync sync) {
        if (sync == null) return;
        db = DifferentialSyncDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userID", getUserID());
        values.put("deviceMac", sync.getDeviceMac());
        values.put("position", sync.getPosition());
        values.put("lastDate", sync.getLastDate());
        db.insert(TABLE, null, values);
        close();
    }

    /**
     * The newest sync point of the current user, or null before the first sync.
     */
    public DifferentialSync query() {
        db = DifferentialSyncDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "userID = ?", new String[]{getUserID()}, null, null, "_id desc", "1");
        DifferentialSync sync = null;
        if (cursor.moveToFirst()) {
            sync = new DifferentialSync();
            sync.setDeviceMac(cursor.getString(cursor.getColumnIndex("deviceMac")));
            sync.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            sync.setLastDate(cursor.getString(cursor.getColumnIndex("lastDate")));
        }
        cursor.close();
        close();
        return sync;
    }

    /**
     * Removes the sync points of the current user.
     */
    public void delete() {
        db = DifferentialSyncDaoManager.getInstance(helper).getWritableDatabase();
        db.delete(TABLE, "userID = ?", new String[]{getUserID()});
        close();
    }

    private void close() {
        DifferentialSyncDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
