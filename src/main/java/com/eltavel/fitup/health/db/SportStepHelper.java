package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of sportStep.db: one row per step interval (half an hour or an hour) of a user; date is
 * the day start and time the interval start, both in ms ("sportStep"). target and targetKcal are
 * the goals that were set when the interval was synced.
 */
public class SportStepHelper extends SQLiteOpenHelper {

    public SportStepHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table sportStep(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "time integer," +
                "span integer," +
                "step integer," +
                "sport integer," +
                "calcValue real," +
                "distanceValue real," +
                "target integer," +
                "targetKcal integer," +
                "model integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
