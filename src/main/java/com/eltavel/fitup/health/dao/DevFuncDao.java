/*
 * Turns DevFunBean objects into devFunc rows and back, always scoped to the signed-in user.
 * putValues maps a bean to column values and setModel maps a cursor row back to a bean.
 * saveOrUpdate overwrites the rows of a day, while save2 adds only the days not yet stored. Both
 * query overloads run through queryOne, which returns the most recently inserted matching row.
 * Every call balances one manager open with one close(), since the manager closes the database
 * when its count reaches zero.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.DevFuncHelper;
import com.eltavel.fitup.health.model.DevFunBean;

import java.util.List;

/**
 * Reads and writes the devFunc table: for each day, the watch the current user wore and the
 * string of its function flags (one digit per function). Each public call gets the database from
 * DevFuncDaoManager and calls close() when done.
 */
public class DevFuncDao {
    private static final String TABLE = "devFunc";

    private final Context context;
    private DevFuncHelper helper;
    /**
     * Reassigned at the start of each call. Once close() runs, the manager may have closed this
     * handle, so it is not reused between calls.
     */
    private SQLiteDatabase db;

    public DevFuncDao(Context context) {
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // The helper is only handed to DevFuncDaoManager.getInstance. The manager keeps the first
        // helper it ever gets, so this one is used only if no manager exists yet.
        helper = new DevFuncHelper(context, "devFunc.db", null, 1);
    }

    /**
     * Every column is looked up by name, so the cursor must carry them all. userID is not read
     * back into the bean.
     */
    private void setModel(Cursor cursor, DevFunBean bean) {
        bean.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
        bean.setT(cursor.getLong(cursor.getColumnIndex("t")));
        bean.setDatestr(cursor.getString(cursor.getColumnIndex("datestr")));
        bean.setMac(cursor.getString(cursor.getColumnIndex("mac")));
        bean.setDevName(cursor.getString(cursor.getColumnIndex("devName")));
        bean.setDevNum(cursor.getInt(cursor.getColumnIndex("devNum")));
        bean.setDevFW(cursor.getString(cursor.getColumnIndex("devFW")));
        bean.setDevAPP(cursor.getString(cursor.getColumnIndex("devAPP")));
        bean.setDevFunc(cursor.getString(cursor.getColumnIndex("devFunc")));
    }

    private void putValues(ContentValues values, String userID, DevFunBean bean) {
        values.put("userID", userID);
        values.put("dataType", bean.getDataType());
        values.put("t", bean.getT());
        values.put("datestr", bean.getDatestr());
        values.put("mac", bean.getMac());
        values.put("devName", bean.getDevName());
        values.put("devNum", bean.getDevNum());
        values.put("devFW", bean.getDevFW());
        values.put("devAPP", bean.getDevAPP());
        values.put("devFunc", bean.getDevFunc());
    }

    /**
     * Saves the day's record, replacing the one already stored for that day.
     */
    public void saveOrUpdate(DevFunBean bean) {
        if (bean == null) return;
        String userID = getUserID();
        db = DevFuncDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        putValues(values, userID, bean);
        // The update touches every row of that user and day; only when none match is a new row
        // inserted.
        int updated = db.update(TABLE, values, "userID = ? and datestr = ?", new String[]{userID, bean.getDatestr()});
        if (updated <= 0) {
            db.insert(TABLE, null, values);
        }
        close();
    }

    /**
     * Stores the records downloaded from the server; a day already held is kept.
     */
    public void save2(List<DevFunBean> beans) {
        if (beans == null || beans.isEmpty()) return;
        String userID = getUserID();
        db = DevFuncDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (DevFunBean bean : beans) {
            // A record without a day cannot be matched by the lookup below, so it is not stored.
            if (bean.getDatestr() == null) {
                continue;
            }
            // The lookup runs inside the same transaction and sees rows inserted earlier in this
            // loop, so if the list holds a day twice, only its first record is kept.
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, "userID = ? and datestr = ?", new String[]{userID, bean.getDatestr()}, null, null, null);
            boolean exist = cursor.moveToFirst();
            cursor.close();
            if (!exist) {
                ContentValues values = new ContentValues();
                putValues(values, userID, bean);
                db.insert(TABLE, null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * The record of the day (yyyy-MM-dd), or null.
     */
    public DevFunBean query(String date) {
        return queryOne("userID = ? and datestr = ?", new String[]{getUserID(), date});
    }

    /**
     * The record of the day whose start is t (seconds), or null.
     */
    public DevFunBean query(long t) {
        return queryOne("userID = ? and t = ?", new String[]{getUserID(), t + ""});
    }

    private DevFunBean queryOne(String selection, String[] args) {
        db = DevFuncDaoManager.getInstance(helper).getReadableDatabase();
        // A null projection returns all columns for setModel. Ordering by _id descending with
        // limit 1 picks the newest row when several match.
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "_id desc", "1");
        DevFunBean bean = null;
        if (cursor.moveToFirst()) {
            bean = new DevFunBean();
            setModel(cursor, bean);
        }
        // The cursor is closed before the manager count drops, because that drop may close the
        // database.
        cursor.close();
        close();
        return bean;
    }

    private void close() {
        DevFuncDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
