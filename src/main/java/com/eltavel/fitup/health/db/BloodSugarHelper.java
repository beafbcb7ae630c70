package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of bloodSugar.db: one glucose reading (mmol/L) per row; date is the day start and time the
 * reading time, both in ms ("bloodSugar").
 */
public class BloodSugarHelper extends SQLiteOpenHelper {

    public BloodSugarHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table bloodSugar(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "time integer," +
                "gluValue real," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
