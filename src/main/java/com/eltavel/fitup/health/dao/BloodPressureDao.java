/*
 * Moves blood-pressure readings between BloodPressureBean and the statistics beans and the rows of
 * bloodPressure.db. Writes come from single manual saves, half-hour watch syncs and server
 * downloads. Reads feed lists, per-day averages and range statistics. The db field is reassigned
 * at the start of each public call and is shared by all methods, so it holds only the connection
 * of the latest call. The time column is in epoch milliseconds, and ranges given to the queries
 * use the same unit.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.BloodPressureHelper;
import com.eltavel.fitup.health.model.AvgBpBean;
import com.eltavel.fitup.health.model.BloodPressureBean;
import com.eltavel.fitup.health.model.BpStatisticsBean;
import com.eltavel.fitup.health.model.HomeBpBean;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.TimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the bloodPressure table. Every method without a userID argument is limited to
 * the current user from UserManager. Each public call gets the database from
 * BloodPressureDaoManager and calls close() when done.
 */
public class BloodPressureDao {
    private static final String TABLE = "bloodPressure";
    /**
     * setModel reads these columns by name, so their order here does not matter; userID is
     * selected but never copied into the bean.
     */
    private static final String[] COLUMNS = new String[]{"_id", "userID", "date", "time", "highPressure", "lowPressure", "isManual", "uploaded"};

    private final Context context;
    private BloodPressureHelper helper;
    private SQLiteDatabase db;

    public BloodPressureDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        helper = new BloodPressureHelper(context, "bloodPressure.db", null, 1);
    }

    /**
     * Column indexes are looked up by name for each row, so the cursor must contain all of these
     * columns.
     */
    private void setModel(Cursor cursor, BloodPressureBean bpb) {
        bpb.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        bpb.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        bpb.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        bpb.setHighPressure(cursor.getInt(cursor.getColumnIndex("highPressure")));
        bpb.setLowPressure(cursor.getInt(cursor.getColumnIndex("lowPressure")));
        bpb.setIsManual(cursor.getInt(cursor.getColumnIndex("isManual")));
        bpb.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    /**
     * The selection must filter by userID itself. Rows come back ordered by time ascending. The
     * cursor is closed before close() gives back the database.
     */
    private List<BloodPressureBean> queryList(String selection, String[] args) {
        List<BloodPressureBean> list = new ArrayList<>();
        db = BloodPressureDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, "time");
        while (cursor.moveToNext()) {
            BloodPressureBean bpb = new BloodPressureBean();
            setModel(cursor, bpb);
            list.add(bpb);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * 保存一次手动测量的血压
     */
    public void save(BloodPressureBean bpb) {
        db = BloodPressureDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        // The owner is always the current user, whatever the bean holds.
        values.put("userID", getUserID());
        values.put("date", bpb.getDate());
        values.put("time", bpb.getTime());
        values.put("highPressure", bpb.getHighPressure());
        values.put("lowPressure", bpb.getLowPressure());
        values.put("isManual", bpb.getIsManual());
        values.put("uploaded", bpb.getUploaded());
        db.insert(TABLE, null, values);
        close();
    }

    /**
     * 保存手表同步的半小时血压。A reading already stored at the same time is overwritten.
     */
    public void saveOrUpdate2(List<HalfHourBpData> bps) {
        // The database is not opened at all for a null or empty list.
        if (bps == null || bps.isEmpty()) return;
        String userID = getUserID();
        db = BloodPressureDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HalfHourBpData bp : bps) {
            TimeData t = bp.getTime();
            // The watch's date-time fields are each passed through getTwoStr and joined as
            // year-month-day hour:minute, then parsed by DateUtil.getTime into the epoch time used
            // as the row key.
            long time = DateUtil.getTime(TimeData.getTwoStr(t.year) + "-" + TimeData.getTwoStr(t.month) + "-" + TimeData.getTwoStr(t.day) + " " + TimeData.getTwoStr(t.hour) + ":" + TimeData.getTwoStr(t.minute));
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            values.put("date", DateUtil.getDate(bp.getDate()));
            values.put("time", time);
            values.put("highPressure", bp.getHighValue());
            values.put("lowPressure", bp.getLowValue());
            values.put("isManual", 0);
            values.put("uploaded", 0);
            // Update comes first; only when no row of this user has that time is a new one
            // inserted. This keeps one row per user and time, and a matching manual row is
            // overwritten and marked isManual 0.
            int updated = db.update(TABLE, values, "userID = ? and time = ?", new String[]{userID, time + ""});
            if (updated <= 0) {
                db.insert(TABLE, null, values);
            }
        }
        // Without setTransactionSuccessful, endTransaction would roll back every row written in
        // the loop.
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * Stores readings downloaded from the server (getT() in seconds) as already uploaded; a
     * reading already held at the same time is kept.
     */
    public void save2(List<HomeBpBean> bps) {
        if (bps == null || bps.isEmpty()) return;
        String userID = getUserID();
        db = BloodPressureDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeBpBean hbb : bps) {
            // Server times are in seconds, so they are multiplied by 1000 to match the stored
            // milliseconds.
            long time = hbb.getT() * 1000L;
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, "userID = ? and time = ?", new String[]{userID, time + ""}, null, null, null);
            // Any row at that time, whether synced, manual or downloaded, makes the server reading
            // be skipped.
            boolean exist = cursor.moveToFirst();
            cursor.close();
            if (exist) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            values.put("date", DateUtil.getDate(time));
            values.put("time", time);
            values.put("highPressure", hbb.getSystolic());
            values.put("lowPressure", hbb.getDiastolic());
            values.put("isManual", hbb.isManual() ? 1 : 0);
            // Stored as uploaded so that queryNeedUpload does not send it back to the server.
            values.put("uploaded", 1);
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 查询时间区间内的所有数据，按时间升序
     */
    public List<BloodPressureBean> queryBetweenTime(long begin, long end) {
        // SQL between includes both begin and end.
        return queryList("userID = ? and time between ? and ?", new String[]{getUserID(), begin + "", end + ""});
    }

    /**
     * 查询需要上传的数据
     */
    public List<BloodPressureBean> queryNeedUpload(long start, long end) {
        // Only rows still flagged uploaded 0 qualify, as written by saveOrUpdate2 or by save with
        // that flag.
        return queryList("userID = ? and time between ? and ? and uploaded = ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    public boolean queryHasData(long start, long end) {
        db = BloodPressureDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from bloodPressure where userID = ? and time between ? and ?", new String[]{getUserID(), start + "", end + ""});
        // count(*) always yields one row, so the result depends only on whether the count is above
        // zero.
        boolean has = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        close();
        return has;
    }

    /**
     * 获取血压数据有存储的日期 (yyyy-MM-dd)，升序
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = BloodPressureDaoManager.getInstance(helper).getReadableDatabase();
        // Each distinct stored date value appears once, in ascending order, before it is converted
        // to text.
        Cursor cursor = db.rawQuery("select distinct date as hasDataDate from bloodPressure where userID = ? order by date", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            hasDataDate.add(DateUtil.toDate(cursor.getLong(cursor.getColumnIndex("hasDataDate"))));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    /**
     * The day's average systolic and diastolic values, truncated; 0 when the day has none.
     */
    public int getAvgHigh(long date) {
        // The cast truncates, so an average of 119.8 gives 119, while queryAvgByDate2 rounds the
        // same value to 120.
        return (int) queryAvg("highPressure", getUserID(), date);
    }

    public int getAvgLow(long date) {
        return (int) queryAvg("lowPressure", getUserID(), date);
    }

    private float queryAvg(String column, String userID, long date) {
        db = BloodPressureDaoManager.getInstance(helper).getReadableDatabase();
        // The column name is concatenated into the SQL and comes only from the two literal names
        // in this class. Zero values are left out so that empty readings do not lower the average.
        Cursor cursor = db.rawQuery("select avg(" + column + ") from bloodPressure where userID = ? and " + column + " > ? and time between ? and ?",
                new String[]{userID, "0", date + "", (date + 24 * 3600000L - 1) + ""});
        float avg = 0;
        if (cursor.moveToFirst()) {
            avg = cursor.getFloat(0);
        }
        cursor.close();
        close();
        return avg;
    }

    /**
     * 查询某天的平均血压。Both values are 0 on a day without readings.
     */
    public AvgBpBean queryAvgByDate(Long date) {
        return queryAvgByDate2(date, getUserID());
    }

    public AvgBpBean queryAvgByDate2(long date, String userID) {
        AvgBpBean avgBpBean = new AvgBpBean();
        avgBpBean.setDate(DateUtil.toDate(date));
        // Math.round gives 120 for 119.6 and 119 for 119.4.
        avgBpBean.setHighPressure(Math.round(queryAvg("highPressure", userID, date)));
        avgBpBean.setLowPressure(Math.round(queryAvg("lowPressure", userID, date)));
        return avgBpBean;
    }

    /**
     * 查询时间段内的血压统计：平均值，最高（收缩压最大的一次）和最低（舒张压最小的一次）。startT is
     * kept as the time of the bean; every value is 0 when the range has no reading.
     */
    public BpStatisticsBean queryStatistics(long startT, long endT) {
        return queryStatistics2(startT, endT, getUserID());
    }

    public BpStatisticsBean queryStatistics2(long startT, long endT, String userID) {
        db = BloodPressureDaoManager.getInstance(helper).getReadableDatabase();
        // Rows where either value is 0 are skipped, so half-empty readings affect neither the
        // extremes nor the averages.
        Cursor cursor = db.rawQuery("select highPressure, lowPressure from bloodPressure where userID = ? and highPressure > ? and lowPressure > ? and time between ? and ? order by time",
                new String[]{userID, "0", "0", startT + "", endT + ""});
        BpStatisticsBean bean = new BpStatisticsBean();
        bean.setTime(startT);
        int sumHigh = 0;
        int sumLow = 0;
        int num = 0;
        while (cursor.moveToNext()) {
            int high = cursor.getInt(0);
            int low = cursor.getInt(1);
            // The highest systolic reading keeps its own diastolic value, and with > an earlier
            // reading wins a tie. For (120,80), (135,85), (118,72), the maximum is (135,85) and
            // the minimum, chosen by lowest diastolic, is (118,72).
            if (num == 0 || high > bean.getMaxHigh()) {
                bean.setMaxHigh(high);
                bean.setMaxLow(low);
            }
            if (num == 0 || low < bean.getMinLow()) {
                bean.setMinHigh(high);
                bean.setMinLow(low);
            }
            sumHigh += high;
            sumLow += low;
            num++;
        }
        cursor.close();
        close();
        // The check avoids dividing by zero. Sums of 253 systolic over 2 readings give 126.5,
        // which rounds to 127.
        if (num > 0) {
            bean.setAvgHigh(Math.round(sumHigh / (float) num));
            bean.setAvgLow(Math.round(sumLow / (float) num));
        }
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
        db = BloodPressureDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // Filters on the date column, not time, and removes manual and synced rows alike.
        db.delete(TABLE, "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }

    /**
     * Deletes only the readings the watch synced in the time range, so manual measurements stay
     * when a full sync replaces the watch data.
     */
    public void deleteBetweenDate2(long begin, long end) {
        if (null == helper) return;
        db = BloodPressureDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // Matches on time and on isManual 0 passed as the text "0", so only watch-synced rows in
        // the range go.
        db.delete(TABLE, "userID = ? and isManual = ? and time between ? and ?", new String[]{getUserID(), "0", begin + "", end + ""});
        close();
    }

    /**
     * Releases one use on the manager, which closes the connection only when no other call still
     * holds it.
     */
    private void close() {
        BloodPressureDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        // The user is looked up on each call, so a change of current user applies to the next
        // query without a new DAO.
        return UserManager.getInstance(context).getUserID();
    }
}
