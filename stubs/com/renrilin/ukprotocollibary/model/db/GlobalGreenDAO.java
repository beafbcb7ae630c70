// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the SDK's own database. It keeps the
// step slots, sleep changes and heart-rate samples handed over by data syncs, and holds the tables
// of the SDK's greenDAO DAOs in this package (whose deletes run on getSQLDatabase()).
package com.renrilin.ukprotocollibary.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrilin.ukprotocollibary.model.hrp.HrpData;
import com.renrilin.ukprotocollibary.model.sleep.SleepData;
import com.renrilin.ukprotocollibary.model.sport.SportData;
import com.renrilin.ukprotocollibary.v2.common.JWContext;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GlobalGreenDAO {

    private static final String DB_NAME = "uk_wristband.db";
    private static final int DB_VERSION = 1;

    private static final GlobalGreenDAO INSTANCE = new GlobalGreenDAO();
    private SQLiteOpenHelper helper;

    public static GlobalGreenDAO getInstance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase getSQLDatabase() {
        if (helper == null) {
            Context context = JWContext.getInstance().getApplicationContext();
            helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE SPORT_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, YEAR INTEGER, MONTH INTEGER,"
                            + " DAY INTEGER, OFFSET INTEGER, MODE INTEGER, STEP_COUNT INTEGER, ACTIVE_TIME INTEGER,"
                            + " CALORY INTEGER, DISTANCE INTEGER, DATE INTEGER, USER_ID TEXT)");
                    db.execSQL("CREATE TABLE SLEEP_DATA (YEAR INTEGER, MONTH INTEGER, DAY INTEGER, MINUTES INTEGER,"
                            + " MODE INTEGER, USER_ID TEXT, PRIMARY KEY (YEAR, MONTH, DAY, MINUTES, USER_ID))");
                    db.execSQL("CREATE TABLE HRP_DATA (YEAR INTEGER, MONTH INTEGER, DAY INTEGER, MINUTES INTEGER,"
                            + " VALUE INTEGER, USER_ID TEXT, PRIMARY KEY (YEAR, MONTH, DAY, MINUTES, USER_ID))");
                    Database database = new StandardDatabase(db);
                    SleepData2Dao.createTable(database);
                    PressureDataDao.createTable(database);
                    HRMovementDataDao.createTable(database);
                    UricAcidContinuousMonitoringDataDao.createTable(database);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public List<SportData> loadSportDataByDate(int year, int month, int day) {
        List<SportData> list = new ArrayList<>();
        Cursor cursor = getSQLDatabase().rawQuery("SELECT _id, YEAR, MONTH, DAY, OFFSET, MODE, STEP_COUNT, ACTIVE_TIME,"
                        + " CALORY, DISTANCE, DATE, USER_ID FROM SPORT_DATA WHERE YEAR = ? AND MONTH = ? AND DAY = ?"
                        + " ORDER BY OFFSET ASC",
                new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(day)});
        while (cursor.moveToNext()) {
            list.add(new SportData(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8),
                    cursor.getInt(9), new Date(cursor.getLong(10)), cursor.getString(11)));
        }
        cursor.close();
        return list;
    }

    /**
     * A row with an id is updated; one without is inserted and gets its id. A new row for a slot that
     * is already stored replaces it.
     */
    public void saveSportData(SportData data) {
        ContentValues values = new ContentValues();
        values.put("YEAR", data.getYear());
        values.put("MONTH", data.getMonth());
        values.put("DAY", data.getDay());
        values.put("OFFSET", data.getOffset());
        values.put("MODE", data.getMode());
        values.put("STEP_COUNT", data.getStepCount());
        values.put("ACTIVE_TIME", data.getActiveTime());
        values.put("CALORY", data.getCalory());
        values.put("DISTANCE", data.getDistance());
        values.put("DATE", data.getDate() == null ? System.currentTimeMillis() : data.getDate().getTime());
        values.put("USER_ID", data.getUserId());
        SQLiteDatabase db = getSQLDatabase();
        if (data.getId() != null) {
            db.update("SPORT_DATA", values, "_id = ?", new String[]{String.valueOf(data.getId())});
            return;
        }
        db.delete("SPORT_DATA", "YEAR = ? AND MONTH = ? AND DAY = ? AND OFFSET = ?",
                new String[]{String.valueOf(data.getYear()), String.valueOf(data.getMonth()),
                        String.valueOf(data.getDay()), String.valueOf(data.getOffset())});
        data.setId(db.insert("SPORT_DATA", null, values));
    }

    /**
     * The sleep changes of the given day and of the day before, which together hold the night that
     * ends on the given day (see SleepFilter).
     */
    public List<SleepData> loadSleepDataByDateSpec(int year, int month, int day) {
        List<SleepData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int[][] days = {{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)}, {year, month, day}};
        for (int[] d : days) {
            Cursor cursor = getSQLDatabase().rawQuery("SELECT YEAR, MONTH, DAY, MINUTES, MODE FROM SLEEP_DATA"
                            + " WHERE YEAR = ? AND MONTH = ? AND DAY = ? ORDER BY MINUTES ASC",
                    new String[]{String.valueOf(d[0]), String.valueOf(d[1]), String.valueOf(d[2])});
            while (cursor.moveToNext()) {
                list.add(new SleepData(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getInt(4)));
            }
            cursor.close();
        }
        return list;
    }

    public void saveSleepData(SleepData data, String userId) {
        ContentValues values = new ContentValues();
        values.put("YEAR", data.getYear());
        values.put("MONTH", data.getMonth());
        values.put("DAY", data.getDay());
        values.put("MINUTES", data.getMinutes());
        values.put("MODE", data.getMode());
        values.put("USER_ID", userId == null ? "" : userId);
        getSQLDatabase().insertWithOnConflict("SLEEP_DATA", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HrpData> loadHrpDataByDate(int year, int month, int day) {
        List<HrpData> list = new ArrayList<>();
        Cursor cursor = getSQLDatabase().rawQuery("SELECT YEAR, MONTH, DAY, MINUTES, VALUE FROM HRP_DATA"
                        + " WHERE YEAR = ? AND MONTH = ? AND DAY = ? ORDER BY MINUTES ASC",
                new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(day)});
        while (cursor.moveToNext()) {
            list.add(new HrpData(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }

    public void saveHrpData(HrpData data, String userId) {
        ContentValues values = new ContentValues();
        values.put("YEAR", data.getYear());
        values.put("MONTH", data.getMonth());
        values.put("DAY", data.getDay());
        values.put("MINUTES", data.getMinutes());
        values.put("VALUE", data.getValue());
        values.put("USER_ID", userId == null ? "" : userId);
        getSQLDatabase().insertWithOnConflict("HRP_DATA", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the step slots, sleep changes and heart-rate samples of one day.
     */
    void deleteByDate(int year, int month, int day) {
        String[] args = {String.valueOf(year), String.valueOf(month), String.valueOf(day)};
        SQLiteDatabase db = getSQLDatabase();
        db.delete("SPORT_DATA", "YEAR = ? AND MONTH = ? AND DAY = ?", args);
        db.delete("SLEEP_DATA", "YEAR = ? AND MONTH = ? AND DAY = ?", args);
        db.delete("HRP_DATA", "YEAR = ? AND MONTH = ? AND DAY = ?", args);
    }
}
