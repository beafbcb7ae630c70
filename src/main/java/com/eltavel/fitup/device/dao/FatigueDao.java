/*
 * Stores fatigue results in a private fatigue.db created by the nested Helper. Each row is tagged
 * with the current user's ID on insert, and reads are filtered by that ID. Every method opens the
 * database, runs one statement and closes it before returning.
 */
package com.eltavel.fitup.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.FatigueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fatigue test results each user chose to save (fatigue.db).
 */
public class FatigueDao {
    private static final String TABLE = "fatigue";
    private final Context context;
    private final Helper helper;
    private SQLiteDatabase db;

    public FatigueDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new Helper(this.context);
    }

    public void insert(FatigueBean bean) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The user ID is taken at insert time, so a result belongs to whichever user is current
        // then.
        cv.put("userID", UserManager.getInstance(context).getUserID());
        cv.put("date", bean.getDate());
        cv.put("time", bean.getTime());
        cv.put("value", bean.getValue());
        db.insert(TABLE, null, cv);
        close();
    }

    /**
     * The current user's results, newest first.
     */
    public List<FatigueBean> queryAll() {
        List<FatigueBean> beans = new ArrayList<>();
        db = helper.getReadableDatabase();
        Cursor c = db.query(TABLE, new String[]{"date", "time", "value"}, "userID=?",
                new String[]{UserManager.getInstance(context).getUserID()}, null, null, "time desc");
        while (c.moveToNext()) {
            FatigueBean bean = new FatigueBean();
            // Columns are read by index in the projection order date, time, value, so changing the
            // projection means changing these indexes too.
            bean.setDate(c.getLong(0));
            bean.setTime(c.getLong(1));
            bean.setValue(c.getInt(2));
            beans.add(bean);
        }
        c.close();
        close();
        return beans;
    }

    private void close() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Version 1 with an empty onUpgrade: raising the version would leave an existing table
     * unchanged.
     */
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "fatigue.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + "(" +
                    "_id integer primary key autoincrement," +
                    "userID varchar," +
                    "date integer," +
                    "time integer," +
                    "value integer" +
                    ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
