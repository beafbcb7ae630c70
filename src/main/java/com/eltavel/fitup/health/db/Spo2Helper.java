package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of spo2.db: one blood-oxygen record per row; t is the record time in ms and datestr its
 * day; highValue/lowValue are the range of a manual (RTK) record, sdkType 1 marks those ("spo2").
 */
public class Spo2Helper extends SQLiteOpenHelper {

    public Spo2Helper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table spo2(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "t integer," +
                "datestr varchar," +
                "HHmmStr varchar," +
                "heartValue integer," +
                "hrvValue integer," +
                "sportValue integer," +
                "oxygenValue integer," +
                "stepValue integer," +
                "highValue integer," +
                "lowValue integer," +
                "apneaResult integer," +
                "cardiacLoad integer," +
                "respirationRate integer," +
                "isHypoxia integer," +
                "hypoxiaTime integer," +
                "hypopnea integer," +
                "temp1 integer," +
                "span integer," +
                "sdkType integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
