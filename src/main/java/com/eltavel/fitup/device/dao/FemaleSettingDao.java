/*
 * Each call opens femaleSetting.db through the nested Helper, runs one statement scoped to the
 * current user's ID from UserManager, and closes it. toValues builds the shared column set for
 * insert and update, and query reads the same columns back by name. A new setting field therefore
 * has to be added in toValues, query and the create statement alike. If a user has more than one
 * row, query reads the first row the cursor returns, while update and delete affect all of them.
 */
package com.eltavel.fitup.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.FemaleSetting;

/**
 * Keeps the female health setting of each user in femaleSetting.db, one row per user ID.
 */
public class FemaleSettingDao {
    private static final String TABLE = "femaleSetting";
    private final Context context;
    private final Helper helper;
    private SQLiteDatabase db;

    public FemaleSettingDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new Helper(this.context);
    }

    public void insert(FemaleSetting setting) {
        db = helper.getWritableDatabase();
        // toValues leaves userID out, so it is added here; update reuses the same values without
        // it and keeps the row's owner.
        ContentValues cv = toValues(setting);
        cv.put("userID", UserManager.getInstance(context).getUserID());
        db.insert(TABLE, null, cv);
        close();
    }

    /**
     * Writes the setting over the current user's row. With no row nothing changes, so insert runs
     * first.
     */
    public void update(FemaleSetting setting) {
        db = helper.getWritableDatabase();
        db.update(TABLE, toValues(setting), "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public void delete() {
        db = helper.getWritableDatabase();
        // Removes every row of the current user, so a following query returns null.
        db.delete(TABLE, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * The current user's setting, or null when there is none.
     */
    public FemaleSetting query() {
        db = helper.getReadableDatabase();
        Cursor c = db.query(TABLE, null, "userID=?", new String[]{UserManager.getInstance(context).getUserID()},
                null, null, null);
        FemaleSetting setting = null;
        // moveToFirst is false when nothing matches, so setting stays null; with several rows only
        // the first is read.
        if (c.moveToFirst()) {
            setting = new FemaleSetting();
            // The projection is null, so all columns come back, _id and userID included, and each
            // value is looked up by name.
            setting.setType(c.getInt(c.getColumnIndex("type")));
            setting.setLastDay(c.getString(c.getColumnIndex("lastDay")));
            setting.setLengh(c.getInt(c.getColumnIndex("lengh")));
            setting.setInterval(c.getInt(c.getColumnIndex("interval")));
            setting.setDueDate(c.getString(c.getColumnIndex("dueDate")));
            setting.setGender(c.getString(c.getColumnIndex("gender")));
            setting.setBirthDay(c.getString(c.getColumnIndex("birthDay")));
        }
        c.close();
        close();
        return setting;
    }

    private static ContentValues toValues(FemaleSetting setting) {
        ContentValues cv = new ContentValues();
        cv.put("type", setting.getType());
        cv.put("lastDay", setting.getLastDay());
        cv.put("lengh", setting.getLengh());
        cv.put("interval", setting.getInterval());
        cv.put("dueDate", setting.getDueDate());
        cv.put("gender", setting.getGender());
        cv.put("birthDay", setting.getBirthDay());
        return cv;
    }

    private void close() {
        if (db != null) {
            db.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 with an empty onUpgrade: editing the create statement alone does not alter
            // a database file that already exists.
            super(context, "femaleSetting.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + "(" +
                    "_id integer primary key autoincrement," +
                    "userID varchar," +
                    "type integer," +
                    "lastDay varchar," +
                    "lengh integer," +
                    "interval integer," +
                    "dueDate varchar," +
                    "gender varchar," +
                    "birthDay varchar" +
                    ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
