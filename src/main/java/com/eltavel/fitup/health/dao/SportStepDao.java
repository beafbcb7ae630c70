package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.SportStepHelper;
import com.eltavel.fitup.health.model.HomeStepBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.StepCountBean;
import com.eltavel.fitup.health.model.StepTotal;
import com.eltavel.fitup.health.model.StepTotalInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.TimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the sportStep table: the step intervals the watch syncs, with their calories
 * and distance. Every method without a userID argument is limited to the current user from
 * UserManager. Each public call gets the database from StepDaoManager and calls close() when done.
 */
public class SportStepDao {
    private static final String TABLE = "sportStep";
    private static final String[] COLUMNS = new String[]{"_id", "userID", "date", "time", "span", "step", "sport", "calcValue", "distanceValue", "target", "uploaded"};

    private final Context context;
    private SportStepHelper helper;
    private SQLiteDatabase db;

    public SportStepDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        helper = new SportStepHelper(context, "sportStep.db", null, 1);
    }

    private void setModel(Cursor cursor, SportStepBean ssb) {
        ssb.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        ssb.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        ssb.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        ssb.setSpan(cursor.getInt(cursor.getColumnIndex("span")));
        ssb.setStep(cursor.getInt(cursor.getColumnIndex("step")));
        ssb.setSport(cursor.getInt(cursor.getColumnIndex("sport")));
        ssb.setCalcValue(cursor.getFloat(cursor.getColumnIndex("calcValue")));
        ssb.setDistanceValue(cursor.getFloat(cursor.getColumnIndex("distanceValue")));
        ssb.setTarget(cursor.getInt(cursor.getColumnIndex("target")));
        ssb.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    private List<SportStepBean> queryList(String selection, String[] args, String orderBy) {
        List<SportStepBean> list = new ArrayList<>();
        db = StepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, orderBy);
        while (cursor.moveToNext()) {
            SportStepBean ssb = new SportStepBean();
            setModel(cursor, ssb);
            list.add(ssb);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Runs an aggregate query and returns its first column as a long; NULL (no row) reads as 0.
     */
    private long queryLong(String sql, String[] args) {
        db = StepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        long value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getLong(0);
        }
        cursor.close();
        close();
        return value;
    }

    private float queryFloat(String sql, String[] args) {
        db = StepDaoManager.getInstance(helper).getReadableDatabase();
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
     * 保存手表同步的步数数据。A row already stored for the same user and interval start is
     * replaced by the newer values, so a second sync of the same day does not count steps twice.
     *
     * @param model  the data mode the watch reported for this sync
     * @param target the step goal of the user
     * @param st     the calorie goal of the user
     * @param span   the length of one interval in seconds (1800 or 3600)
     */
    public void saveOrUpdate2(int model, List<HalfHourSportData> sportDatas, int target, int st, int span) {
        if (sportDatas == null || sportDatas.isEmpty()) return;
        String userID = getUserID();
        db = StepDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HalfHourSportData data : sportDatas) {
            TimeData t = data.getTime();
            long time = DateUtil.getTime(TimeData.getTwoStr(t.year) + "-" + TimeData.getTwoStr(t.month) + "-" + TimeData.getTwoStr(t.day) + " " + TimeData.getTwoStr(t.hour) + ":" + TimeData.getTwoStr(t.minute));
            ContentValues values = new ContentValues();
            values.put("userID", userID);
            values.put("date", DateUtil.getDate(data.getDate()));
            values.put("time", time);
            values.put("span", span);
            values.put("step", data.getStepValue());
            values.put("sport", data.getSportValue());
            values.put("calcValue", (float) data.getCalValue());
            values.put("distanceValue", (float) data.getDisValue());
            values.put("target", target);
            values.put("targetKcal", st);
            values.put("model", model);
            // New watch data starts as not uploaded, which is what queryNeedUpload selects.
            values.put("uploaded", 0);
            int updated = db.update(TABLE, values, "userID = ? and time = ?", new String[]{userID, time + ""});
            if (updated <= 0) {
                db.insert(TABLE, null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * Stores intervals downloaded from the server. getT() is in seconds. They are stored as
     * already uploaded, and an interval already held locally is kept as it is.
     */
    public void save2(List<HomeStepBean> steps) {
        if (steps == null || steps.isEmpty()) return;
        String userID = getUserID();
        db = StepDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeStepBean hsb : steps) {
            long time = hsb.getT() * 1000L;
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
            values.put("span", hsb.getSpan() > 0 ? hsb.getSpan() : 1800);
            values.put("step", hsb.getStepValue());
            values.put("sport", hsb.getSportValue());
            values.put("calcValue", hsb.getCalcValue());
            values.put("distanceValue", hsb.getDistanceValue());
            values.put("target", hsb.getTarget());
            values.put("targetKcal", 0);
            values.put("model", 0);
            values.put("uploaded", 1);
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 查询需要上传的数据
     */
    public List<SportStepBean> queryNeedUpload(long start, long end) {
        return queryList("userID = ? and time between ? and ? and uploaded = ?", new String[]{getUserID(), start + "", end + "", "0"}, "time");
    }

    /**
     * 根据日期查询，按时间升序
     */
    public List<SportStepBean> queryByDate(long date) {
        return queryList("userID = ? and date = ?", new String[]{getUserID(), date + ""}, "time");
    }

    public List<SportStepBean> queryByDate2(long date, String userID) {
        return queryList("userID = ? and date = ?", new String[]{userID, date + ""}, "time");
    }

    /**
     * 根据日期查询，按时间降序
     */
    public List<SportStepBean> queryByDateDesc(long date) {
        return queryList("userID = ? and date = ?", new String[]{getUserID(), date + ""}, "time desc");
    }

    /**
     * Intervals starting at or after start and before end.
     */
    public List<SportStepBean> queryBetweenDate(long start, long end) {
        return queryList("userID = ? and time >= ? and time < ?", new String[]{getUserID(), start + "", end + ""}, "time");
    }

    /**
     * 获取有步数数据的日期 (yyyy-MM-dd)，升序
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = StepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select distinct date as hasDataDate from sportStep where userID = ? order by date", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            hasDataDate.add(DateUtil.toDate(cursor.getLong(cursor.getColumnIndex("hasDataDate"))));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    /**
     * The interval length in seconds of the day's rows; 1800 when the day has none.
     */
    public int querySpanByDate(long date) {
        return querySpanByDate2(date, getUserID());
    }

    public int querySpanByDate2(long date, String userID) {
        int span = (int) queryLong("select max(span) from sportStep where userID = ? and date = ?", new String[]{userID, date + ""});
        return span > 0 ? span : 1800;
    }

    /**
     * 一天的步数
     */
    public int getStepCount(long date) {
        return (int) queryLong("select sum(step) from sportStep where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    public int getStepCount2(Long date, String userID) {
        return (int) queryLong("select sum(step) from sportStep where userID = ? and date = ?", new String[]{userID, date + ""});
    }

    /**
     * 一天的距离 (km)
     */
    public float getDistanceCount(long date) {
        return queryFloat("select sum(distanceValue) from sportStep where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    /**
     * 一天的卡路里 (kcal)
     */
    public float getKcalCount(long date) {
        return queryFloat("select sum(calcValue) from sportStep where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    /**
     * 累计步数
     */
    public int getStepCount() {
        return (int) queryLong("select sum(step) from sportStep where userID = ?", new String[]{getUserID()});
    }

    /**
     * Steps of the intervals stored without distance and calories (older watches); the caller
     * estimates those from the steps.
     */
    public int getOldStepCount() {
        return (int) queryLong("select sum(step) from sportStep where userID = ? and distanceValue = ? and calcValue = ?", new String[]{getUserID(), "0", "0"});
    }

    /**
     * 累计距离
     */
    public float getDistanceCount() {
        return queryFloat("select sum(distanceValue) from sportStep where userID = ?", new String[]{getUserID()});
    }

    /**
     * 累计卡路里
     */
    public float getKcalCount() {
        return queryFloat("select sum(calcValue) from sportStep where userID = ?", new String[]{getUserID()});
    }

    /**
     * The first and the last day with steps (day start in ms); 0 when nothing is stored.
     */
    public long getMinDate() {
        return queryLong("select min(date) from sportStep where userID = ?", new String[]{getUserID()});
    }

    public long getMaxDate() {
        return queryLong("select max(date) from sportStep where userID = ?", new String[]{getUserID()});
    }

    /**
     * The step goal stored with the day's intervals; 0 when the day has none.
     */
    public int getTarget(long date) {
        return getTarget2(date, getUserID());
    }

    public int getTarget2(Long date, String userID) {
        return (int) queryLong("select max(target) from sportStep where userID = ? and date = ?", new String[]{userID, date + ""});
    }

    /**
     * The calorie goal stored with the day's intervals; 0 when the day has none.
     */
    public int getTargetKcal(long date) {
        return (int) queryLong("select max(targetKcal) from sportStep where userID = ? and date = ?", new String[]{getUserID(), date + ""});
    }

    /**
     * 一天的步数、卡路里、距离合计。The goal is the one stored for the day, or target when the day
     * has none.
     */
    public StepCountBean getStepCountByDate(long date, int target) {
        return getStepCountByDate2(date, target, getUserID());
    }

    public StepCountBean getStepCountByDate2(long date, int target, String userID) {
        db = StepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select sum(step) as stepSum, sum(calcValue) as calcSum, sum(distanceValue) as distanceSum, max(target) as dayTarget from sportStep where userID = ? and date = ?",
                new String[]{userID, date + ""});
        StepCountBean scb = new StepCountBean();
        scb.setDate(DateUtil.toDate(date));
        scb.setTarget(target);
        if (cursor.moveToFirst()) {
            scb.setStepSum(cursor.getInt(cursor.getColumnIndex("stepSum")));
            scb.setCalcSum(cursor.getFloat(cursor.getColumnIndex("calcSum")));
            scb.setDistanceSum(cursor.getFloat(cursor.getColumnIndex("distanceSum")));
            int dayTarget = cursor.getInt(cursor.getColumnIndex("dayTarget"));
            if (dayTarget > 0) {
                scb.setTarget(dayTarget);
            }
        }
        cursor.close();
        close();
        return scb;
    }

    /**
     * Totals over every stored day: the day totals in date order, the best day, the number of days
     * that reached their goal and the longest run of consecutive days that reached it. A day
     * without a stored goal is measured against target.
     */
    public StepTotal getMaxStep(int target) {
        List<StepTotalInfo> datas = new ArrayList<>();
        db = StepDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select date, sum(step) as stepSum, max(target) as dayTarget from sportStep where userID = ? group by date order by date",
                new String[]{getUserID()});
        while (cursor.moveToNext()) {
            StepTotalInfo sti = new StepTotalInfo();
            sti.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            sti.setStepCount(cursor.getInt(cursor.getColumnIndex("stepSum")));
            int dayTarget = cursor.getInt(cursor.getColumnIndex("dayTarget"));
            sti.setTarget(dayTarget > 0 ? dayTarget : target);
            datas.add(sti);
        }
        cursor.close();
        close();

        int maxStepCount = 0;
        int sumReachDay = 0;
        int maxReachDay = 0;
        int run = 0;
        long lastReachDate = 0;
        for (StepTotalInfo sti : datas) {
            maxStepCount = Math.max(maxStepCount, sti.getStepCount());
            if (sti.getStepCount() >= sti.getTarget()) {
                sumReachDay++;
                // A run goes on only while the reaching days follow each other without a gap.
                if (lastReachDate != 0 && DateUtil.toDate(lastReachDate + 36 * 3600 * 1000L).equals(DateUtil.toDate(sti.getDate()))) {
                    run++;
                } else {
                    run = 1;
                }
                lastReachDate = sti.getDate();
                maxReachDay = Math.max(maxReachDay, run);
            } else {
                run = 0;
                lastReachDate = 0;
            }
        }
        StepTotal stepTotal = new StepTotal();
        stepTotal.setDatas(datas);
        stepTotal.setMaxStepCount(maxStepCount);
        stepTotal.setSumReachDay(sumReachDay);
        stepTotal.setMaxReachDay(maxReachDay);
        return stepTotal;
    }

    /**
     * 根据日期删除
     *
     * @param begin 开始日期
     * @param end   结束日期
     */
    public void deleteBetweenDate(long begin, long end) {
        if (null == helper) return;
        db = StepDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        db.delete(TABLE, "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }

    private void close() {
        StepDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
