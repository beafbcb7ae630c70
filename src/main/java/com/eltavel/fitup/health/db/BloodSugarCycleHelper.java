/*
 * Creates the bloodSugarCycle table when its file is first opened, and exposes its nine columns as
 * greenDAO Property constants for the DAO. The layout matches the blood-fat cycle table column for
 * column; only the table name differs.
 */
package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.Property;

/**
 * Schema of bloodSugarCycle.db: one row per blood-sugar assessment cycle of a user and watch
 * ("bloodSugarCycle").
 */
public class BloodSugarCycleHelper extends SQLiteOpenHelper {

    /**
     * Column names of the "bloodSugarCycle" table, read by the DAO through columnName.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. Only _id sets the flag, which matches its autoincrement primary key in
         * onCreate.
         */
        public final static Property _id = new Property(0, long.class, "_id", true, "_id");
        public final static Property cycleStartTime = new Property(1, long.class, "cycleStartTime", false, "cycleStartTime");
        public final static Property userID = new Property(2, String.class, "userID", false, "userID");
        public final static Property mac = new Property(3, String.class, "mac", false, "mac");
        public final static Property date = new Property(4, String.class, "date", false, "date");
        public final static Property valueTime = new Property(5, long.class, "valueTime", false, "valueTime");
        public final static Property cycleEndTime = new Property(6, long.class, "cycleEndTime", false, "cycleEndTime");
        public final static Property evaluationResult = new Property(7, int.class, "evaluationResult", false, "evaluationResult");
        public final static Property dayStatusList = new Property(8, int.class, "dayStatusList", false, "dayStatusList");
    }

    /**
     * Opening is lazy: the named file is created or opened only when a database is first
     * requested, not in this constructor.
     */
    public BloodSugarCycleHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Time columns are stored as SQLite integers and read back as long. A row inserted without
        // _id gets the next autoincrement value.
        db.execSQL("create table bloodSugarCycle(" +
                "_id integer primary key autoincrement," +
                "cycleStartTime integer," +
                "userID varchar," +
                "mac varchar," +
                "date varchar," +
                "valueTime integer," +
                "cycleEndTime integer," +
                "evaluationResult integer," +
                "dayStatusList integer" +
                ")");
    }

    /**
     * Schema changes made in onCreate reach only new files. An existing file passes through this
     * method, which alters nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
