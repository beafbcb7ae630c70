/*
 * Keeps the quick timers in one SQLite table, each row a duration split into hour, min and sec
 * plus a tag. insert and update both build their values through toValues, which leaves _id out:
 * insert gets a fresh autoincrement id, while update finds its row by bean.getId(). Each public
 * method opens, uses and closes the database itself. The first time the database file is created,
 * the helper fills the table with ten preset rows.
 */
package com.eltavel.fitup.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltavel.fitup.device.model.TimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick timers of the timer screen (timer.db). A new database starts with the built-in
 * timers, labelled "#id_tag1" to "#id_tag10".
 */
public class TimerDao {
    private static final String TABLE = "timer";
    private final Helper helper;
    private SQLiteDatabase db;

    public TimerDao(Context context) {
        this.helper = new Helper(context.getApplicationContext());
    }

    public void insert(TimerBean bean) {
        db = helper.getWritableDatabase();
        db.insert(TABLE, null, toValues(bean));
        close();
    }

    public void update(TimerBean bean) {
        db = helper.getWritableDatabase();
        // Matches on the bean's id only; if no row has that id, nothing is written and no row is
        // added.
        db.update(TABLE, toValues(bean), "_id=?", new String[]{String.valueOf(bean.getId())});
        close();
    }

    public void delete(int id) {
        db = helper.getWritableDatabase();
        db.delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
        close();
    }

    /**
     * All timers in the order they were added.
     */
    public List<TimerBean> queryAll() {
        List<TimerBean> beans = new ArrayList<>();
        db = helper.getReadableDatabase();
        // The getInt and getString indices below follow this column order, so a change here must
        // be matched there.
        Cursor c = db.query(TABLE, new String[]{"_id", "hour", "min", "sec", "tag"}, null, null, null, null, "_id asc");
        while (c.moveToNext()) {
            TimerBean bean = new TimerBean();
            bean.setId(c.getInt(0));
            bean.setHour(c.getInt(1));
            bean.setMin(c.getInt(2));
            bean.setSec(c.getInt(3));
            bean.setTag(c.getString(4));
            beans.add(bean);
        }
        c.close();
        close();
        return beans;
    }

    /**
     * _id is never put here, so neither insert nor update can set or change a row's id.
     */
    private static ContentValues toValues(TimerBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("hour", bean.getHour());
        cv.put("min", bean.getMin());
        cv.put("sec", bean.getSec());
        cv.put("tag", bean.getTag());
        return cv;
    }

    private void close() {
        if (db != null) {
            db.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        /**
         * Durations of the built-in timers tag1 to tag10, in minutes.
         */
        private static final int[] PRESET_MINUTES = {1, 3, 5, 10, 15, 20, 25, 30, 45, 60};

        Helper(Context context) {
            super(context, "timer.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + "(" +
                    "_id integer primary key autoincrement," +
                    "hour integer," +
                    "min integer," +
                    "sec integer," +
                    "tag varchar" +
                    ")");
            // Runs inside onCreate on the same handle, so the presets are written only when the
            // file is first made, never on later opens.
            for (int i = 0; i < PRESET_MINUTES.length; i++) {
                ContentValues cv = new ContentValues();
                // Splits minutes into hours and minutes: 45 gives hour 0, min 45; 60 gives hour 1,
                // min 0.
                cv.put("hour", PRESET_MINUTES[i] / 60);
                cv.put("min", PRESET_MINUTES[i] % 60);
                cv.put("sec", 0);
                cv.put("tag", "#id_tag" + (i + 1));
                db.insert(TABLE, null, cv);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
