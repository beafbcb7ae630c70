package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.Property;

/**
 * Schema of uricAcidContinuousMonitoring.db: one uric-acid reading per row
 * ("uricAcidContinuousMonitoring").
 */
public class UricAcidContinuousMonitoringHelper extends SQLiteOpenHelper {

    /**
     * Column names of the "uricAcidContinuousMonitoring" table, read by the DAO through columnName.
     */
    public static class Properties {
        public final static Property _id = new Property(0, long.class, "_id", true, "_id");
        public final static Property time = new Property(1, long.class, "time", false, "time");
        public final static Property userID = new Property(2, String.class, "userID", false, "userID");
        public final static Property mac = new Property(3, String.class, "mac", false, "mac");
        public final static Property date = new Property(4, String.class, "date", false, "date");
        public final static Property value = new Property(5, int.class, "value", false, "value");
    }

    public UricAcidContinuousMonitoringHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table uricAcidContinuousMonitoring(" +
                "_id integer primary key autoincrement," +
                "time integer," +
                "userID varchar," +
                "mac varchar," +
                "date varchar," +
                "value integer" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
