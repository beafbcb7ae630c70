/*
 * Creates and upgrades the SQLite table ecg, which holds ECG recordings: raw and filtered signals,
 * averaged heart metrics, an upload flag, and app, device and phone details. onCreate builds the
 * whole current schema in one statement for a new file. onUpgrade adds only the columns introduced
 * after the stored version.
 */
package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EcgHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "ecg";
    public static final String DB_NAME = "ecg.db";
    /**
     * When this is passed as the constructor's version, a file at version 5 or lower reaches
     * onUpgrade's last block, which is the newest step it handles.
     */
    public static final int DB_VERSION = 6;

    public EcgHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table ecg(_id integer primary key autoincrement, userID varchar, dataType varchar, " +
                "datestr varchar, t long, endTime long, frequency int, drawFrequency int, type int, duration int, " +
                "leadSign int,avgHr int, avgResRate int,avgQt int,avgHrv int,originSigns varchar, " +
                "filterSigns varchar,result8 varchar,upload int,appName varchar, appVersion varchar," +
                "deviceName varchar,deviceVersion varchar,phoneType varchar,phoneSystemVersion varchar," +
                "remarks varchar,sdkType int, ecgSimulatedDataJson varchar, heartRateList text, hrvList text, qtList text, ecgBeltDataList text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step falls through so that older databases receive every later column
        if (oldVersion == 1) {
            db.execSQL("alter table ecg add column appName varchar");
            db.execSQL("alter table ecg add column appVersion varchar");
            db.execSQL("alter table ecg add column deviceName varchar");
            db.execSQL("alter table ecg add column deviceVersion varchar");
            db.execSQL("alter table ecg add column phoneType varchar");
            db.execSQL("alter table ecg add column phoneSystemVersion varchar");
            db.execSQL("alter table ecg add column remarks varchar");
        }else if (oldVersion == 2) {
            // A version 2 file already has the other app and device columns, so only remarks is
            // added here. SQLite rejects adding a column that already exists, which is why
            // versions 1 and 2 need separate branches.
            db.execSQL("alter table ecg add column remarks varchar");
        }
        // From here the plain <= checks chain together. A version 3 file gets sdkType, then
        // ecgSimulatedDataJson, then the five columns of the last block.
        if (oldVersion <= 3) {
            db.execSQL("alter table ecg add column sdkType int");
        }
        if (oldVersion <= 4){
            db.execSQL("alter table ecg add column ecgSimulatedDataJson varchar");
        }
        if (oldVersion <= 5){
            // endTime is in onCreate's schema but arrives in older files only through this step.
            db.execSQL("alter table ecg add column endTime long");
            db.execSQL("alter table ecg add column heartRateList text");
            db.execSQL("alter table ecg add column hrvList text");
            db.execSQL("alter table ecg add column qtList text");
            db.execSQL("alter table ecg add column ecgBeltDataList text");
        }
    }
}
