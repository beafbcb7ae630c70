package com.eltavel.fitup.health.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open bloodPressure.db among the DAO calls that run at the same time: the database is
 * opened on
 * the first request and closed when the last user calls closeDatabase.
 */
public class BloodPressureDaoManager {

    private static BloodPressureDaoManager instance;

    private final SQLiteOpenHelper helper;
    private int openCount;
    private SQLiteDatabase database;

    private BloodPressureDaoManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * The helper of the first call is kept; later calls get the same manager.
     */
    public static synchronized BloodPressureDaoManager getInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new BloodPressureDaoManager(helper);
        }
        return instance;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        openCount++;
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
