package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of hrv.db: one HRV reading per row; date is the day start and t the reading time, both in
 * ms; rrStr holds the RR intervals and dataType tells HRV from RTKHRV ("hrv").
 */
public class HrvHelper extends SQLiteOpenHelper {

    public HrvHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table hrv(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "t integer," +
                "datestr varchar," +
                "HHmmStr varchar," +
                "hrvValue integer," +
                "rrStr varchar," +
                "healthIndex integer," +
                "span integer," +
                "dataType varchar," +
                "temp1 integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
