package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of sleepData.db: one sleep session per row; date is the day start of the day the session
 * is filed under, sleepDown/sleepUp its start and end in ms, durations in minutes ("sleepData").
 */
public class SleepDataHelper extends SQLiteOpenHelper {

    public SleepDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table sleepData(" +
                "_id integer primary key autoincrement," +
                "userID varchar," +
                "date integer," +
                "sleepDown integer," +
                "sleepUp integer," +
                "allSleepTime integer," +
                "deepSleepTime integer," +
                "lowSleepTime integer," +
                "wakeCount integer," +
                "sleepQulity integer," +
                "sleepLine varchar," +
                "oneSleLine varchar," +
                "span integer," +
                "cali_flag integer," +
                "sleepType integer," +
                "accurateType integer," +
                "sleepTag integer," +
                "getUpScore integer," +
                "deepScore integer," +
                "sleepEfficiencyScore integer," +
                "fallAsleepScore integer," +
                "sleepTimeScore integer," +
                "exitSleepScore integer," +
                "exitSleepMode integer," +
                "deepAndLightMode integer," +
                "getUpDuration integer," +
                "otherDuration integer," +
                "firstDeepDuration integer," +
                "getUpToDeepAvg integer," +
                "onePointDuration integer," +
                "insomniaTag integer," +
                "insomniaScore integer," +
                "insomniaTimes integer," +
                "insomniaLength integer," +
                "startInsomniaTime integer," +
                "stopInsomniaTime integer," +
                "insomniaDuration integer," +
                "uploaded integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
