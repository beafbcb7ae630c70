/*
 * Stores sleep sessions from two sources and reads them back per day for the current user. Watch
 * sessions enter through saveOrUpdate3, which builds the start and end times from TimeData fields
 * with toTime and overwrites any row with the same user and start. Server sessions enter through
 * save2, which converts seconds and hours to ms and minutes and never replaces a row already held.
 * Reads go through queryList, which maps rows with setModel, or queryInt for single numbers. The
 * db field is reassigned by every public call and used only inside it; each open of
 * SleepDaoManager is paired with one close().
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.health.db.SleepDataHelper;
import com.eltavel.fitup.health.model.HomeSleepBean;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.TimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the sleepData table: one row per sleep session, filed under the day the watch
 * gave it (date, the day start in ms). Durations are in minutes. Every method without a userID
 * argument is limited to the current user from UserManager. Each public call gets the database
 * from SleepDaoManager and calls close() when done.
 */
public class SleepDataDao {
    private static final String TABLE = "sleepData";

    private final Context context;
    private SleepDataHelper helper;
    private SQLiteDatabase db;

    public SleepDataDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // SleepDaoManager keeps the helper from its first getInstance call in the process, so this
        // helper is used only when this DAO makes the first request; later DAOs share that first
        // one.
        helper = new SleepDataHelper(context, "sleepData.db", null, 1);
    }

    /**
     * Expects a cursor positioned on a row of the sleepData table; every column is looked up by
     * name, so a column renamed in SleepDataHelper must be renamed here too.
     */
    private void setModel(Cursor cursor, SleepDataBean sdb) {
        sdb.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        sdb.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        sdb.setSleepDown(cursor.getLong(cursor.getColumnIndex("sleepDown")));
        sdb.setSleepUp(cursor.getLong(cursor.getColumnIndex("sleepUp")));
        sdb.setAllSleepTime(cursor.getInt(cursor.getColumnIndex("allSleepTime")));
        sdb.setDeepSleepTime(cursor.getInt(cursor.getColumnIndex("deepSleepTime")));
        sdb.setLowSleepTime(cursor.getInt(cursor.getColumnIndex("lowSleepTime")));
        sdb.setWakeCount(cursor.getInt(cursor.getColumnIndex("wakeCount")));
        sdb.setSleepQulity(cursor.getInt(cursor.getColumnIndex("sleepQulity")));
        sdb.setSleepLine(cursor.getString(cursor.getColumnIndex("sleepLine")));
        sdb.setOneSleLine(cursor.getString(cursor.getColumnIndex("oneSleLine")));
        sdb.setSpan(cursor.getInt(cursor.getColumnIndex("span")));
        sdb.setCali_flag(cursor.getInt(cursor.getColumnIndex("cali_flag")));
        sdb.setSleepType(cursor.getInt(cursor.getColumnIndex("sleepType")));
        sdb.setAccurateType(cursor.getInt(cursor.getColumnIndex("accurateType")));
        sdb.setSleepTag(cursor.getInt(cursor.getColumnIndex("sleepTag")));
        sdb.setGetUpScore(cursor.getInt(cursor.getColumnIndex("getUpScore")));
        sdb.setDeepScore(cursor.getInt(cursor.getColumnIndex("deepScore")));
        sdb.setSleepEfficiencyScore(cursor.getInt(cursor.getColumnIndex("sleepEfficiencyScore")));
        sdb.setFallAsleepScore(cursor.getInt(cursor.getColumnIndex("fallAsleepScore")));
        sdb.setSleepTimeScore(cursor.getInt(cursor.getColumnIndex("sleepTimeScore")));
        sdb.setExitSleepScore(cursor.getInt(cursor.getColumnIndex("exitSleepScore")));
        sdb.setExitSleepMode(cursor.getInt(cursor.getColumnIndex("exitSleepMode")));
        sdb.setDeepAndLightMode(cursor.getInt(cursor.getColumnIndex("deepAndLightMode")));
        sdb.setGetUpDuration(cursor.getInt(cursor.getColumnIndex("getUpDuration")));
        sdb.setOtherDuration(cursor.getInt(cursor.getColumnIndex("otherDuration")));
        sdb.setFirstDeepDuration(cursor.getInt(cursor.getColumnIndex("firstDeepDuration")));
        sdb.setGetUpToDeepAvg(cursor.getInt(cursor.getColumnIndex("getUpToDeepAvg")));
        sdb.setOnePointDuration(cursor.getInt(cursor.getColumnIndex("onePointDuration")));
        sdb.setInsomniaTag(cursor.getInt(cursor.getColumnIndex("insomniaTag")));
        sdb.setInsomniaScore(cursor.getInt(cursor.getColumnIndex("insomniaScore")));
        sdb.setInsomniaTimes(cursor.getInt(cursor.getColumnIndex("insomniaTimes")));
        sdb.setInsomniaLength(cursor.getInt(cursor.getColumnIndex("insomniaLength")));
        sdb.setStartInsomniaTime(cursor.getLong(cursor.getColumnIndex("startInsomniaTime")));
        sdb.setStopInsomniaTime(cursor.getLong(cursor.getColumnIndex("stopInsomniaTime")));
        sdb.setInsomniaDuration(cursor.getInt(cursor.getColumnIndex("insomniaDuration")));
        sdb.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    /**
     * Returns an empty list rather than null when nothing matches; rows come sorted by sleepDown
     * ascending, so the earliest session of a day is first.
     */
    private List<SleepDataBean> queryList(String selection, String[] args) {
        List<SleepDataBean> list = new ArrayList<>();
        db = SleepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "sleepDown");
        while (cursor.moveToNext()) {
            SleepDataBean sdb = new SleepDataBean();
            setModel(cursor, sdb);
            list.add(sdb);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Seconds are not part of the string, so two starts in the same minute give the same value,
     * and sleepDown is the key saveOrUpdate3 matches on.
     */
    private long toTime(TimeData t) {
        return DateUtil.getTime(TimeData.getTwoStr(t.year) + "-" + TimeData.getTwoStr(t.month) + "-" + TimeData.getTwoStr(t.day) + " " + TimeData.getTwoStr(t.hour) + ":" + TimeData.getTwoStr(t.minute));
    }

    /**
     * 保存手表同步的睡眠。A session already stored with the same start is overwritten.
     */
    public void saveOrUpdate3(List<Sleep> sleeps) {
        // Returns before opening the database, so an empty batch leaves the manager's open count
        // unchanged.
        if (sleeps == null || sleeps.isEmpty()) return;
        String userID = getUserID();
        db = SleepDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (Sleep sleep : sleeps) {
            // toTime dereferences both TimeData objects, so a session missing either end is
            // skipped rather than stored.
            if (sleep.getSleepDown() == null || sleep.getSleepUp() == null) {
                continue;
            }
            long sleepDown = toTime(sleep.getSleepDown());
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            // The day comes from the watch's own date when it is present; otherwise from the
            // wake-up time, so a session that crosses midnight without a date is filed under the
            // morning it ended.
            values.put("date", sleep.getDate() != null ? DateUtil.getDate(sleep.getDate()) : DateUtil.getDate(toTime(sleep.getSleepUp())));
            values.put("sleepDown", sleepDown);
            values.put("sleepUp", toTime(sleep.getSleepUp()));
            values.put("allSleepTime", sleep.getAllSleepTime());
            values.put("deepSleepTime", sleep.getDeepSleepTime());
            values.put("lowSleepTime", sleep.getLowSleepTime());
            values.put("wakeCount", sleep.getWakeCount());
            values.put("sleepQulity", sleep.getSleepQulity());
            values.put("sleepLine", sleep.getSleepLine());
            values.put("oneSleLine", sleep.getOneSleLine());
            values.put("span", sleep.getSpan());
            values.put("cali_flag", sleep.getCali_flag());
            values.put("sleepType", sleep.getSleepType());
            values.put("accurateType", sleep.getAccurateType());
            values.put("sleepTag", sleep.getSleepTag());
            values.put("getUpScore", sleep.getGetUpScore());
            values.put("deepScore", sleep.getDeepScore());
            values.put("sleepEfficiencyScore", sleep.getSleepEfficiencyScore());
            values.put("fallAsleepScore", sleep.getFallAsleepScore());
            values.put("sleepTimeScore", sleep.getSleepTimeScore());
            values.put("exitSleepScore", sleep.getExitSleepScore());
            values.put("exitSleepMode", sleep.getExitSleepMode());
            values.put("deepAndLightMode", sleep.getDeepAndLightMode());
            values.put("getUpDuration", sleep.getGetUpDuration());
            values.put("otherDuration", sleep.getOtherDuration());
            values.put("firstDeepDuration", sleep.getFirstDeepDuration());
            values.put("getUpToDeepAvg", sleep.getGetUpToDeepAvg());
            values.put("onePointDuration", sleep.getOnePointDuration());
            values.put("insomniaTag", sleep.getInsomniaTag());
            values.put("insomniaScore", sleep.getInsomniaScore());
            values.put("insomniaTimes", sleep.getInsomniaTimes());
            values.put("insomniaLength", sleep.getInsomniaLength());
            // The watch record carries no insomnia start or stop, so both are stored as 0; only
            // save2 fills them.
            values.put("startInsomniaTime", 0);
            values.put("stopInsomniaTime", 0);
            values.put("insomniaDuration", sleep.getInsomniaDuration());
            // Marks the row as pending upload for queryNeedUpload, and an overwrite resets an
            // already sent session back to pending.
            values.put("uploaded", 0);
            // Upsert keyed on user and start minute: update first, and insert only when no row
            // matched, so a session synced twice stays one row.
            int updated = db.update(TABLE, values, "userID = ? and sleepDown = ?", new String[]{userID, sleepDown + ""});
            if (updated <= 0) {
                db.insert(TABLE, null, values);
            }
        }
        // All rows of the batch are committed together when endTransaction runs after this flag is
        // set.
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * Stores sessions downloaded from the server as already uploaded: times come in seconds and
     * the durations of the stages in hours. A session already held with the same start is kept.
     */
    public void save2(List<HomeSleepBean> sleeps) {
        if (sleeps == null || sleeps.isEmpty()) return;
        String userID = getUserID();
        db = SleepDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeSleepBean hsb : sleeps) {
            // Server times are in seconds; multiplying by 1000L gives ms as a long, e.g. 3,600 s
            // becomes 3,600,000 ms.
            long sleepDown = hsb.getSleepTime() * 1000L;
            // Skips a session whose start is already stored, so a local row, uploaded or not, wins
            // over the server copy.
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, "userID = ? and sleepDown = ?", new String[]{userID, sleepDown + ""}, null, null, null);
            boolean exist = cursor.moveToFirst();
            cursor.close();
            if (exist) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            values.put("date", DateUtil.getDate(hsb.getT() * 1000L));
            values.put("sleepDown", sleepDown);
            values.put("sleepUp", hsb.getWakeTime() * 1000L);
            // Total minutes from whole hours and minutes, e.g. 7 h 25 min gives 445.
            values.put("allSleepTime", hsb.getSleHour() * 60 + hsb.getSleMinute());
            // Stage durations arrive as fractional hours and are rounded to whole minutes, e.g.
            // 1.26 h is 75.6 and is stored as 76.
            values.put("deepSleepTime", Math.round(hsb.getDeepHour() * 60));
            values.put("lowSleepTime", Math.round(hsb.getLightHour() * 60));
            values.put("wakeCount", hsb.getWakeupTime());
            values.put("sleepQulity", hsb.getSleepLevel());
            values.put("sleepLine", hsb.getSleLine());
            values.put("oneSleLine", hsb.getOneSleLine());
            values.put("span", hsb.getSpan());
            values.put("cali_flag", 0);
            values.put("sleepType", hsb.getSleepType());
            values.put("accurateType", hsb.getAccurateType());
            values.put("sleepTag", hsb.getSleepTag());
            values.put("getUpScore", hsb.getGetUpScore());
            values.put("deepScore", hsb.getDeepScore());
            values.put("sleepEfficiencyScore", hsb.getSleepEfficiencyScore());
            values.put("fallAsleepScore", hsb.getFallAsleepScore());
            values.put("sleepTimeScore", hsb.getSleepTimeScore());
            values.put("exitSleepScore", hsb.getExitSleepScore());
            values.put("exitSleepMode", hsb.getExitSleepMode());
            values.put("deepAndLightMode", hsb.getDeepAndLightMode());
            values.put("getUpDuration", Math.round(hsb.getGetUpDuration() * 60));
            values.put("otherDuration", Math.round(hsb.getOtherDuration() * 60));
            values.put("firstDeepDuration", hsb.getFirstDeepDuration());
            values.put("getUpToDeepAvg", hsb.getGetUpToDeepAvg());
            values.put("onePointDuration", hsb.getOnePointDuration());
            values.put("insomniaTag", hsb.getInsomniaTag());
            values.put("insomniaScore", hsb.getInsomniaScore());
            values.put("insomniaTimes", hsb.getInsomniaTimes());
            values.put("insomniaLength", hsb.getInsomniaLength());
            values.put("startInsomniaTime", hsb.getStartInsomniaTime());
            values.put("stopInsomniaTime", hsb.getStopInsomniaTime());
            values.put("insomniaDuration", Math.round(hsb.getInsomniaDuration() * 60));
            // Stored as already uploaded, so queryNeedUpload will not send server data back.
            values.put("uploaded", 1);
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 根据日期查询一天的睡眠，按入睡时间升序
     */
    public List<SleepDataBean> queryByDate(long date) {
        // Matches date exactly, so the argument must be the same day-start value DateUtil.getDate
        // produced on save.
        return queryList("userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    public List<SleepDataBean> queryByDate2(long date, String userID) {
        return queryList("userID = ? and date = ?", new String[]{userID, date + ""});
    }

    /**
     * 查询需要上传的数据 (sessions of the days from start to end)
     */
    public List<SleepDataBean> queryNeedUpload(long start, long end) {
        // SQL between includes both ends, so sessions filed on the start and end days are both
        // returned.
        return queryList("userID = ? and date between ? and ? and uploaded = ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    /**
     * 获取睡眠数据有存储的日期 (yyyy-MM-dd)，升序
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = SleepDaoManager.getInstance(helper).getReadableDatabase();
        // distinct collapses several sessions of one day to a single entry, and each stored day
        // start is then formatted by DateUtil.toDate.
        Cursor cursor = db.rawQuery("select distinct date as hasDataDate from sleepData where userID = ? order by date", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            hasDataDate.add(DateUtil.toDate(cursor.getLong(cursor.getColumnIndex("hasDataDate"))));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    /**
     * Returns the first column of the first row, or 0 when the cursor has no row, e.g. a limit-1
     * query on a day with no session.
     */
    private int queryInt(String sql, String[] args) {
        db = SleepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        int value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(0);
        }
        cursor.close();
        close();
        return value;
    }

    /**
     * Minutes of the day's sessions: total, deep, light and the other (eye-move) stage.
     */
    public int getTotalSleep(long date) {
        // Adds up all sessions of the day, e.g. a night of 420 minutes and a nap of 40 give 460.
        return queryInt("select sum(allSleepTime) from sleepData where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    public int getDeepSleep(long date) {
        return queryInt("select sum(deepSleepTime) from sleepData where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    public int getLowSleep(long date) {
        return queryInt("select sum(lowSleepTime) from sleepData where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    /**
     * otherDuration is kept in minutes; save2 converts the server's hours on the way in.
     */
    public int getEyeMove(long date) {
        return queryInt("select sum(otherDuration) from sleepData where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    /**
     * The sleep type, curve span and precise-sleep type of the day's last session; 0 when the day
     * has none.
     */
    public int queryTypeByDate(long date) {
        return queryTypeByDate2(date, getUserID());
    }

    public int queryTypeByDate2(long date, String userID) {
        // Ordering by sleepDown descending with limit 1 picks the session that started last, e.g.
        // a 14:00 nap filed under the same day as a session starting at 01:00 wins.
        return queryInt("select sleepType from sleepData where userID = ? and date = ? order by sleepDown desc limit 1", new String[]{userID, date + ""});
    }

    public int querySpanByDate(long date) {
        return querySpanByDate2(date, getUserID());
    }

    public int querySpanByDate2(long date, String userID) {
        return queryInt("select span from sleepData where userID = ? and date = ? order by sleepDown desc limit 1", new String[]{userID, date + ""});
    }

    public int queryAccurateType(long date) {
        return queryInt("select accurateType from sleepData where userID = ? and date = ? order by sleepDown desc limit 1", new String[]{getUserID(), date + ""});
    }

    /**
     * 根据日期删除
     *
     * @param begin 开始日期
     * @param end   结束日期
     */
    public void deleteBetweenDate(long begin, long end) {
        if (null == helper) return;
        db = SleepDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // Removes every session of the day range for the current user, both ends included, whether
        // it was uploaded or not.
        db.delete(TABLE, "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }

    /**
     * The manager closes the database only when its count drops to zero, so each
     * getWritableDatabase or getReadableDatabase call must be matched by exactly one call here.
     */
    private void close() {
        SleepDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * Read on every call, so switching the user in UserManager takes effect without creating a new
     * DAO.
     */
    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
