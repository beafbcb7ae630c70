package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of weightList.db: one weight record (kg) per row of a user; t is in seconds
 * ("weightList").
 */
public class WeightListHelper extends SQLiteOpenHelper {

    public WeightListHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table weightList(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "weight real," +
                "datestr varchar," +
                "t integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
