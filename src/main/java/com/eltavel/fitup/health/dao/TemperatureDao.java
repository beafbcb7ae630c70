/*
 * Keeps one user's body temperature readings in temperature.db. Watch readings enter through
 * save2, which updates the row with the same user and time or inserts it. Server readings enter
 * through save3, which inserts only times not yet held. Reads return rows through queryList,
 * single aggregates through queryFloat, and per-range figures through statistics. Each database
 * request is paired with one close() so that the TemperatureDaoManager request count falls back.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.TemperatureHelper;
import com.eltavel.fitup.health.model.HomeTempBean;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the temperature table (°C). Every method is limited to the current user from
 * UserManager. Each public call gets the database from TemperatureDaoManager and calls close()
 * when done. Readings of 0 or below are left out of every average, maximum and minimum.
 */
public class TemperatureDao {
    private static final String TABLE = "temperature";
    /**
     * setModel looks these columns up by name, so their order does not matter, but any column it
     * reads must be listed here.
     */
    private static final String[] COLUMNS = new String[]{"_id", "userID", "date", "time", "temperature", "originValue", "wearStatus", "adjustStatus", "uploaded"};

    private final Context context;
    private TemperatureHelper helper;
    /**
     * Each method assigns this before use, so it only holds the database of the most recent call
     * on this instance.
     */
    private SQLiteDatabase db;

    public TemperatureDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        helper = new TemperatureHelper(context, "temperature.db", null, 1);
    }

    /**
     * The cursor must carry every column read here, as queries built from COLUMNS do. A stored 1
     * becomes true for both status flags, and any other value becomes false.
     */
    private void setModel(Cursor cursor, TemperatureBean tb) {
        tb.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        tb.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        tb.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        tb.setTemperature(cursor.getFloat(cursor.getColumnIndex("temperature")));
        tb.setOriginValue(cursor.getFloat(cursor.getColumnIndex("originValue")));
        tb.setWearStatus(cursor.getInt(cursor.getColumnIndex("wearStatus")) == 1);
        tb.setAdjustStatus(cursor.getInt(cursor.getColumnIndex("adjustStatus")) == 1);
        tb.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    /**
     * Rows always come back in ascending time order. No match gives an empty list, not null.
     */
    private List<TemperatureBean> queryList(String selection, String[] args) {
        List<TemperatureBean> list = new ArrayList<>();
        db = TemperatureDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, "time");
        while (cursor.moveToNext()) {
            TemperatureBean tb = new TemperatureBean();
            setModel(cursor, tb);
            list.add(tb);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * An aggregate over no matching rows still yields one row holding NULL, which getFloat reads
     * as 0. A query that returns no row at all leaves value at 0 as well.
     */
    private float queryFloat(String sql, String[] args) {
        db = TemperatureDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        float value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getFloat(0);
        }
        cursor.close();
        close();
        return value;
    }

    /**
     * 保存手表同步的体温。A reading already stored at the same time is overwritten.
     */
    public void save2(List<TemperatureBean> temps) {
        // Returning here, before the database is requested, means no open count is taken for empty
        // input.
        if (temps == null || temps.isEmpty()) return;
        String userID = getUserID();
        db = TemperatureDaoManager.getInstance(helper).getWritableDatabase();
        // All rows are written in one transaction, which commits only because
        // setTransactionSuccessful runs before endTransaction.
        db.beginTransaction();
        for (TemperatureBean tb : temps) {
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            // A bean without a date (0 or below) gets the day derived from its time instead.
            values.put("date", tb.getDate() > 0 ? tb.getDate() : DateUtil.getDate(tb.getTime()));
            values.put("time", tb.getTime());
            values.put("temperature", tb.getTemperature());
            values.put("originValue", tb.getOriginValue());
            values.put("wearStatus", tb.isWearStatus() ? 1 : 0);
            values.put("adjustStatus", tb.isAdjustStatus() ? 1 : 0);
            // The upload flag is copied from the bean, unlike save3, which always stores 1.
            values.put("uploaded", tb.getUploaded());
            // The update runs first, and the insert runs only when no row with this user and time
            // was changed, so repeated syncs keep one row per time.
            int updated = db.update(TABLE, values, "userID = ? and time = ?", new String[]{userID, tb.getTime() + ""});
            if (updated <= 0) {
                db.insert(TABLE, null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * Stores readings downloaded from the server (getT() in seconds) as already uploaded; a
     * reading already held at the same time is kept.
     */
    public void save3(List<HomeTempBean> temps) {
        if (temps == null || temps.isEmpty()) return;
        String userID = getUserID();
        db = TemperatureDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeTempBean htb : temps) {
            // The long literal makes the product a long, for example 1,700,000,000 s becomes
            // 1,700,000,000,000 ms.
            long time = htb.getT() * 1000L;
            // The check runs inside the open transaction, so a second bean with the same time in
            // one list finds the row just inserted and is skipped.
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, "userID = ? and time = ?", new String[]{userID, time + ""}, null, null, null);
            boolean exist = cursor.moveToFirst();
            cursor.close();
            if (exist) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            values.put("date", DateUtil.getDate(time));
            values.put("time", time);
            values.put("temperature", htb.getTemperature());
            values.put("originValue", htb.getOriginValue());
            values.put("wearStatus", htb.isWearStatus() ? 1 : 0);
            values.put("adjustStatus", htb.isAdjustStatus() ? 1 : 0);
            values.put("uploaded", 1);
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 根据日期查询，按时间升序
     */
    public List<TemperatureBean> queryByDate(long date) {
        return queryList("userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    /**
     * 查询时间区间内的所有数据，按时间升序
     */
    public List<TemperatureBean> queryBetweenTime(long start, long end) {
        // The SQL between is inclusive, so readings exactly at start or end are included.
        return queryList("userID = ? and time between ? and ?", new String[]{getUserID(), start + "", end + ""});
    }

    /**
     * 获取体温数据有存储的日期 (yyyy-MM-dd)，升序
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = TemperatureDaoManager.getInstance(helper).getReadableDatabase();
        // Dates are stored as longs, so ordering is numeric and then formatted by DateUtil.toDate.
        Cursor cursor = db.rawQuery("select distinct date as hasDataDate from temperature where userID = ? order by date", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            hasDataDate.add(DateUtil.toDate(cursor.getLong(cursor.getColumnIndex("hasDataDate"))));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    /**
     * Whether the day (date is its start) holds a reading between start and end.
     */
    public boolean queryHasData(long date, long start, long end) {
        db = TemperatureDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from temperature where userID = ? and date = ? and time between ? and ?", new String[]{getUserID(), date + "", start + "", end + ""});
        // count(*) always returns one row, and the result is true only when it is above 0.
        boolean has = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        close();
        return has;
    }

    /**
     * 一天的平均体温
     */
    public float queryAvgByDate(long date) {
        return queryFloat("select avg(temperature) from temperature where userID = ? and date = ? and temperature > ?", new String[]{getUserID(), date + "", "0"});
    }

    /**
     * Same result as queryAvgByDate.
     */
    public float getAvgTemp(long date) {
        return queryAvgByDate(date);
    }

    /**
     * 时间区间内的平均体温
     */
    public float queryAvgByTime(long start, long end) {
        return queryFloat("select avg(temperature) from temperature where userID = ? and time between ? and ? and temperature > ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    public float queryMaxByDate(long date) {
        return queryFloat("select max(temperature) from temperature where userID = ? and date = ? and temperature > ?", new String[]{getUserID(), date + "", "0"});
    }

    public float queryMinByDate(long date) {
        return queryFloat("select min(temperature) from temperature where userID = ? and date = ? and temperature > ?", new String[]{getUserID(), date + "", "0"});
    }

    /**
     * 一天中最近的一次体温
     */
    public float getRecent(long date) {
        // When the day has no reading above 0, no row comes back and queryFloat gives 0.
        return queryFloat("select temperature from temperature where userID = ? and date = ? and temperature > ? order by time desc limit 1", new String[]{getUserID(), date + "", "0"});
    }

    /**
     * 时间区间内的体温统计。With keepEmpty false a range without readings gives null; with true it
     * gives a bean of zeros.
     */
    public TempStatisticsBean queryStatistics(long start, long end, boolean keepEmpty) {
        // The range start becomes the bean's time.
        return statistics(start, "userID = ? and time between ? and ? and temperature > ?", new String[]{getUserID(), start + "", end + "", "0"}, keepEmpty);
    }

    /**
     * Same as queryStatistics, limited to the day whose start is date.
     */
    public TempStatisticsBean queryStatistics2(long date, long start, long end, boolean keepEmpty) {
        return statistics(start, "userID = ? and date = ? and time between ? and ? and temperature > ?", new String[]{getUserID(), date + "", start + "", end + "", "0"}, keepEmpty);
    }

    /**
     * Values arrive in time order and are collected into temps in that order. For readings 36.5,
     * 36.2 and 36.8 the result is min 36.2, max 36.8 and average 36.5.
     */
    private TempStatisticsBean statistics(long start, String selection, String[] args, boolean keepEmpty) {
        db = TemperatureDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"temperature"}, selection, args, null, null, "time");
        List<Float> temps = new ArrayList<>();
        float max = 0;
        float min = 0;
        float sum = 0;
        while (cursor.moveToNext()) {
            float value = cursor.getFloat(0);
            // 0 marks that no minimum has been seen yet. Because the selection only admits
            // readings above 0, the first value always replaces it.
            if (min == 0) min = value;
            else min = Math.min(min, value);
            // Starting max at 0 works because every admitted value is above 0.
            max = Math.max(max, value);
            sum += value;
            temps.add(value);
        }
        cursor.close();
        close();
        // A null result comes back only for an empty range with keepEmpty false. Otherwise a bean
        // is returned, even with an empty list.
        if (temps.isEmpty() && !keepEmpty) {
            return null;
        }
        TempStatisticsBean bean = new TempStatisticsBean();
        bean.setTime(start);
        bean.setTemps(temps);
        bean.setMax(max);
        bean.setMin(min);
        // An empty range gets 0 here instead of dividing by a size of 0.
        bean.setAvgTemp(temps.isEmpty() ? 0 : sum / temps.size());
        return bean;
    }

    /**
     * 根据日期删除
     *
     * @param begin 开始日期
     * @param end   结束日期
     */
    public void deleteBetweenDate(long begin, long end) {
        if (null == helper) return;
        db = TemperatureDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // date between is inclusive at both ends, so the days begin and end are deleted too.
        db.delete(TABLE, "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }

    /**
     * Releases the one database request made by the calling method. Each public method calls this
     * once after its last cursor use.
     */
    private void close() {
        TemperatureDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * The user is read on each call, so a DAO kept across a user switch works on the new user's
     * rows.
     */
    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
