/*
 * Stores and reads per-user heart-rate samples in the "heartRate" SQLite table. Every public
 * method follows the same pattern: it obtains a database from RateDaoManager using the shared
 * helper, queries or writes rows filtered by the current user's ID, and calls close() before
 * returning. The day-based aggregates select rows with time in the half-open range [date, date +
 * 86400000). The statistics methods fill HrStatisticsBean objects through setStatistics or
 * setupHrStatisticsBean. Device samples come in through saveOrUpdate3, which opens one transaction
 * and delegates each sample to saveOrUpdate5.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.HeartRateHelper;
import com.eltavel.fitup.health.model.AvgRateBean;
import com.eltavel.fitup.health.model.HeartRateBean;
import com.eltavel.fitup.health.model.HomeRateBean;
import com.eltavel.fitup.health.model.HrStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.TimeData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartRateDao {
    /**
     * Holding the application context, not the caller's, means this dao does not keep a
     * shorter-lived context alive; it is also used for every user lookup.
     */
    private final Context context;
    /**
     * Created once in the constructor and passed to RateDaoManager.getInstance on every access,
     * including close().
     */
    private HeartRateHelper helper;
    /**
     * Shared by all methods; each call reassigns it before use. saveOrUpdate5 does not fetch its
     * own database and depends on the value saveOrUpdate3 has just set and the transaction it has
     * begun.
     */
    private SQLiteDatabase db;

    public HeartRateDao(Context context) {
        this.context = context.getApplicationContext();
        initHelper();
    }


    /**
     * Updates rows matching the current user, date and time with whatever columns the caller put
     * into values. Any exception is discarded, and the finally block still runs close() whether
     * the update succeeds or throws.
     */
    public void updateDateAndTime(ContentValues values, String dateString, String timeString) {
        try {
            db = RateDaoManager.getInstance(helper).getWritableDatabase();
            if (null != db) {
                db.update("heartRate", values, "userID = ? and date = ? and time = ?", new String[]{getUserID(), dateString, timeString});
            }
        } catch (Exception e) {
        } finally {
            close();
        }
    }


    /**
     * Returns the first row matching the user, date and time exactly, or null when none matches.
     * date and time are bound as decimal strings.
     */
    public HeartRateBean queryByTime(long date, long time) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and date = ? and time = ?", new String[]{getUserID(), date + "", time + ""}, null, null, null);
        if (cursor.moveToFirst()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            cursor.close();
            close();
            return hrb;
        } else {
            cursor.close();
            close();
            return null;
        }
    }


    /**
     * Requires the cursor to contain the _id, date, time, rate and uploaded columns, because each
     * value is looked up by column name. The userID column is not copied into the bean.
     */
    private void setModel(Cursor cursor, HeartRateBean hrb) {
        hrb.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        hrb.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        hrb.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        hrb.setRate(cursor.getInt(cursor.getColumnIndex("rate")));
        hrb.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    /**
     * 查看是否存在该条记录
     */
    private boolean checkExist(long date, long time) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and date = ? and time = ?", new String[]{getUserID(), date + "", time + ""}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            close();
            return true;
        } else {
            cursor.close();
            close();
            return false;
        }
    }

    private void initHelper() {
        // The database file name and schema version 3 are passed straight to HeartRateHelper.
        helper = new HeartRateHelper(context, "heartRate.db", null, 3);
    }

    /**
     * 根据日期查询
     */
    public List<HeartRateBean> queryByDate(long date) {
        // The rows are matched on the stored date column, not on a time range, and are ordered by
        // time ascending. An empty list is returned when there are no rows.
        List<HeartRateBean> hrbs = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and date = ? ", new String[]{getUserID(), date + ""}, null, null, "time");
        while (cursor.moveToNext()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            hrbs.add(hrb);
        }
        cursor.close();
        close();
        return hrbs;
    }


    /**
     * 获取一天的平均心率
     */
    public int getAvgRate(long date) {
        // Only rows with rate > 0 are averaged, so zero readings do not lower the result. The
        // window is one day: 24 * 3600000L = 86400000 ms. For example, date = 1000 covers times
        // 1000 through 86400999.
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select avg(rate) as avgRate from heartRate where rate > ? and  userID = ? and time >= ? and time < ?", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            // The average is read with getInt, so the result is an int. queryAvgByDate reads the
            // same aggregate with getFloat.
            int rate = cursor.getInt(cursor.getColumnIndex("avgRate"));
            cursor.close();
            close();
            return rate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 获取一天的最大心率
     */
    public int getMaxRate(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Same one-day window and rate > 0 filter as getAvgRate, but returns the largest value.
        cursor = db.rawQuery("select max(rate) as maxRate from heartRate where rate > ? and userID = ? and time >= ? and time < ? ", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            int rate = cursor.getInt(cursor.getColumnIndex("maxRate"));
            cursor.close();
            close();
            return rate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 获取一天的最小心率
     */
    public int getMinRate(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Excluding zero rates matters most here, because a stored 0 would otherwise always be the
        // minimum.
        cursor = db.rawQuery("select min(rate) as minRate from heartRate where rate > ? and  userID = ? and time >= ? and time < ? ", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            int minRate = cursor.getInt(cursor.getColumnIndex("minRate"));
            cursor.close();
            close();
            return minRate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 获取一天中最近的一次心率
     */
    public int getRecent(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Sorting by time descending makes the first row the latest nonzero reading in the day.
        // Only that row is read; the cursor's other rows are ignored.
        cursor = db.rawQuery("select rate from heartRate where rate > ? and  userID = ? and time >= ? and time < ? order by time desc", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            int minRate = cursor.getInt(cursor.getColumnIndex("rate"));
            cursor.close();
            close();
            return minRate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 获取心率数据有存储的日期
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Each distinct date column value appears once, in ascending order, and is turned into a
        // string by DateUtil.toDate.
        cursor = db.rawQuery("select distinct date as hasDataDate from heartRate where userID = ? order by date", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            long date = cursor.getLong(cursor.getColumnIndex("hasDataDate"));
            hasDataDate.add(DateUtil.toDate(date));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    /**
     * 查询最大心率
     */
    public int queryMaxByDate(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Unlike getMaxRate, this query has no rate > 0 condition. With no matching rows, the
        // aggregate still yields one row, holding NULL.
        cursor = db.rawQuery("select max(rate) as maxRate from heartRate where userID = ? and  time >= ? and time < ?", new String[]{getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            int maxRate = cursor.getInt(cursor.getColumnIndex("maxRate"));
            cursor.close();
            close();
            return maxRate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 查询最小心率
     */
    public int queryMinByDate(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Applies the same filters as getMinRate, with the parameters in a different order. The
        // bound values must follow the order of the ? placeholders: user, start, end, then 0.
        cursor = db.rawQuery("select min(rate) as minRate from heartRate where userID = ? and time >= ? and time < ? and rate > ?", new String[]{getUserID(), date + "", (date + 24 * 3600000L) + "", 0 + ""});
        if (cursor.moveToFirst()) {
            int minRate = cursor.getInt(cursor.getColumnIndex("minRate"));
            cursor.close();
            close();
            return minRate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 查询心率统计分布数据
     */
    public HrStatisticsBean queryStatistics(long startT, long endT) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // SQL between is inclusive at both ends, so a sample at exactly endT is counted. The
        // bean's start time is set to startT.
        cursor = db.rawQuery("select rate from heartRate where userID= ? and rate > ? and time between ? and ?", new String[]{getUserID(), "0", startT + "", endT + ""});
        HrStatisticsBean hrStatistics = new HrStatisticsBean();
        setStatistics(startT, cursor, hrStatistics);
        cursor.close();
        close();
        return hrStatistics;
    }

    /**
     * 查询某一天内的心率统计分布数据
     */
    public HrStatisticsBean queryStatistics2(long date,long startT, long endT) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Same as queryStatistics, with the extra condition that the stored date column equals
        // date. Samples inside the time range but filed under another date are excluded.
        cursor = db.rawQuery("select rate from heartRate where userID= ? and date = ? and rate > ? and time between ? and ?", new String[]{getUserID(),date+"", "0", startT + "", endT + ""});
        HrStatisticsBean hrStatistics = new HrStatisticsBean();
        setStatistics(startT, cursor, hrStatistics);
        cursor.close();
        close();
        return hrStatistics;
    }

    /**
     * 查询同一天内按时间段划分的统计分布，每个时间段查询一次数据库
     * @param startT 第一个时间段的起始时间戳
     * @param groupNum 时间段的数量
     * @param inteval 每个时间段的时长（毫秒）
     * @param filterEmpty 是否去掉没有数据的时间段
     */
    public List<HrStatisticsBean> queryStatistics3(long date,long startT,int groupNum,long inteval,boolean filterEmpty) {
        // Runs one query per bucket. Bucket i covers [startT + i*inteval, startT + (i+1)*inteval -
        // 1]. For example, with inteval = 3600000, bucket 1 spans startT+3600000 to
        // startT+7199999, so neighbouring buckets never share a millisecond.
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        List<HrStatisticsBean> list = new ArrayList<>();
        Cursor cursor;
        for (int i = 0; i < groupNum; i++) {
            long  start = startT + i * inteval;
            long  end = start + inteval-1;
            // The cursor is reused for each bucket and closed inside the loop. The database is
            // closed once, after all buckets have been queried.
            cursor = db.rawQuery("select rate from heartRate where userID= ? and date = ? and rate > ? and time between ? and ?", new String[]{getUserID(), date + "", "0", start + "", end + ""});
            HrStatisticsBean hrStatistics = new HrStatisticsBean();
            setStatistics(start, cursor, hrStatistics);
            // setStatistics leaves the average at 0 for a bucket with no rates. When filterEmpty
            // is set, this test drops such buckets, so the list can be shorter than groupNum and
            // bucket positions no longer map directly to indexes.
            if (!filterEmpty || hrStatistics.getAvgHr() > 0) {
                list.add(hrStatistics);
            }
            cursor.close();
        }
        close();
        return list;
    }

    /**
     * 查询同一天内按时间段划分的统计分布，只查询一次数据库，再把结果归入各个时间段
     * @param startT 第一个时间段的起始时间戳
     * @param groupNum 时间段的数量
     * @param inteval 每个时间段的时长（毫秒）
     * @param filterEmpty 是否去掉没有数据的时间段
     */
    public List<HrStatisticsBean> queryStatistics4(long date,long startT,int groupNum,long inteval,boolean filterEmpty) {
        // Every bucket is created before the query runs. Buckets without samples therefore keep
        // their start and end times and, with filterEmpty false, still appear in the result.
        List<HrStatisticsBean> list = new CopyOnWriteArrayList<>();
        for(int i = 0;i < groupNum;i++){
            HrStatisticsBean statistics = new HrStatisticsBean();
            statistics.setStartTime(startT + i * inteval);
            statistics.setEndTime(statistics.getStartTime() + inteval-1);
            list.add(statistics);
        }

        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        // A single query covers all buckets. Its end bound is groupNum*inteval + startT - 1, the
        // end of the last bucket. For example, startT = 0, groupNum = 24 and inteval = 3600000
        // give 86399999. The ascending time order is what allows the forward-only scan below.
        Cursor cursor = db.rawQuery("select rate, time, lastRestingHeartRate from heartRate where userID= ? and date = ? and rate > ? and time between ? and ? order by time asc",
                new String[]{getUserID(), date + "", "0", startT + "", groupNum * inteval + startT-1 + ""});

        //结果按时间升序，依次归入对应的时间段
        int startIndex = 0;
        // startIndex only moves forward. A row that falls in neither the current bucket nor any
        // later one is skipped without changing startIndex. Because rows are ascending, earlier
        // buckets never need to be searched again.
        while (cursor.moveToNext()){
            Long time = cursor.getLong(cursor.getColumnIndex("time"));
            int rate = cursor.getInt(cursor.getColumnIndex("rate"));
            HrStatisticsBean hrStatisticsBean = list.get(startIndex);
            if(time >= hrStatisticsBean.getStartTime() && time <= hrStatisticsBean.getEndTime()){
                setupHrStatisticsBean(hrStatisticsBean, rate);
            } else {
                //如果不在同一个区间，从后面的区间中查找
                for (int i = startIndex+1; i < list.size(); i++) {
                    HrStatisticsBean hrStatisticsBean1 = list.get(i);
                    if(time >= hrStatisticsBean1.getStartTime() && time <= hrStatisticsBean1.getEndTime()){
                        setupHrStatisticsBean(hrStatisticsBean1, rate);
                        startIndex = i;
                        break;
                    }
                }
            }
        }
        cursor.close();
        close();
        // The filter uses the same avg > 0 test as queryStatistics3. The buckets without samples
        // were never updated, so their average is still the bean's initial value.
        if (filterEmpty) {
            List<HrStatisticsBean> resultList = new CopyOnWriteArrayList<>();
            for (HrStatisticsBean hrStatisticsBean : list) {
                if (hrStatisticsBean.getAvgHr() > 0) {
                    resultList.add(hrStatisticsBean);
                }
            }
            return resultList;
        }
        return list;
    }

    /**
     * Uses the same span as queryStatistics4, but reads lastRestingHeartRate instead of rate. It
     * returns 0 when no row in the span has a positive value.
     */
    public int queryLastRestingHeartRate(long date, long startT, int groupNum, long inteval) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        int lastRestingHeartRate = 0;
        Cursor cursor = db.rawQuery("select lastRestingHeartRate from heartRate where userID= ? and date = ? and lastRestingHeartRate > ? and time between ? and ? order by time desc",
                new String[]{getUserID(), date + "", "0", startT + "", groupNum * inteval + startT -1+ ""});
        if (cursor.moveToFirst()) { // 取时间最晚的一条静息心率
            lastRestingHeartRate = cursor.getInt(cursor.getColumnIndex("lastRestingHeartRate"));
        }
        cursor.close();
        close();
        return lastRestingHeartRate;
    }

    /**
     * Adds one rate to a bucket. The first rate sets max, min and the average directly and starts
     * a new list. Later rates are appended, and the whole list is rescanned to recompute all three
     * values. For example, rates [70, 80] plus 75 give max 80, min 70, sum 225 over 3 samples,
     * average 75.
     */
    private void setupHrStatisticsBean(HrStatisticsBean hrStatisticsBean, int rate) {
        List<Integer> rates = hrStatisticsBean.getRates();
        if (rates == null || rates.isEmpty()) {
            hrStatisticsBean.setAvgHr(rate);
            hrStatisticsBean.setMax(rate);
            hrStatisticsBean.setMin(rate);
            List<Integer> ratesList = new CopyOnWriteArrayList<>();
            ratesList.add(rate);
            hrStatisticsBean.setRates(ratesList);
            return;
        }

        //已经有数据了，在原来数据上改动
        rates.add(rate);
        hrStatisticsBean.setRates(rates);
        int max = 0;
        int min = 0;
        int sum = 0;
        int num = 0;
        for (int i = 0; i < rates.size(); i++) {
            int a = rates.get(i);
            // min starts at 0 and takes the first value it sees. This works because the queries
            // feeding this method only return rates > 0.
            if (min == 0) min = a;
            else min = Math.min(min, a);
            max = Math.max(max, a);
            sum += a;
            num++;
        }
        hrStatisticsBean.setMax(max);
        hrStatisticsBean.setMin(min);
        if (num > 0) {
            // The average is rounded, not truncated. For example, rates 61 and 62 give 61.5, which
            // rounds to 62.
            hrStatisticsBean.setAvgHr(Math.round(sum / (float) num));
        } else {
            hrStatisticsBean.setAvgHr(0);
        }
    }

    /**
     * Consumes the cursor from its current position and requires a "rate" column. For example,
     * rates 60, 90 and 75 give max 90, min 60, average 75. With no rows, max, min and the average
     * stay 0 and the list is empty. Only the start time is set; the end time is left untouched.
     */
    private void setStatistics(long startT, Cursor cursor, HrStatisticsBean hrStatistics) {
        hrStatistics.setStartTime(startT);
        List<Integer> rates = new ArrayList<>();
        int max = 0;
        int min = 0;
        int sum = 0;
        int num = 0;
        while (cursor.moveToNext()) {
            int a = cursor.getInt(cursor.getColumnIndex("rate"));
            if (min == 0) min = a;
            else min = Math.min(min, a);

            max = Math.max(max, a);
            sum += a;
            num++;
            rates.add(a);
        }
        hrStatistics.setMax(max);
        hrStatistics.setMin(min);
        if (num > 0) {
            hrStatistics.setAvgHr(Math.round(sum / (float) num));
        } else {
            hrStatistics.setAvgHr(0);
        }
        hrStatistics.setRates(rates);
    }


    /**
     * 查询心率统计分布数据
     */
    public HrStatisticsBean queryStatistics2(long startT, long endT, String userID) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select rate from heartRate where userID= ? and rate > ? and time between ? and ?", new String[]{userID, "0", startT + "", endT + ""});
        HrStatisticsBean hrStatistics = new HrStatisticsBean();
        setStatistics(startT, cursor, hrStatistics);
        cursor.close();
        close();
        return hrStatistics;
    }


    /**
     * 查询一天的平均心率
     */
    public float queryAvgByDate(long date) {
        // Same window and filter as getAvgRate, but the average is read as a float, so its
        // fractional part is kept.
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select avg(rate) as avgRate from heartRate where rate > ? and  userID = ? and  time >= ? and time < ? ", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            float avgRate = cursor.getFloat(cursor.getColumnIndex("avgRate"));
            cursor.close();
            close();
            return avgRate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    /**
     * 查询时间区间内的平均心率
     */
    public float queryAvgByTime(long start, long end) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Averages nonzero rates whose time lies in [start, end], with both ends included.
        cursor = db.rawQuery("select avg(rate) as avgRate from heartRate where userID= ? and rate > ? and time between ? and ?", new String[]{getUserID(), "0", start + "", end + ""});
        if (cursor.moveToFirst()) {
            float avgRate = cursor.getFloat(cursor.getColumnIndex("avgRate"));
            cursor.close();
            close();
            return avgRate;
        } else {
            cursor.close();
            close();
            return 0;
        }
    }

    public AvgRateBean queryAvgRateByDate(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Computes the average, maximum and minimum in one query over one day of nonzero rates.
        // The else branch sets only the average and the date, leaving max and min at the bean's
        // defaults.
        cursor = db.rawQuery("select avg(rate) as avgRate ,max(rate) as maxRate,min(rate)as minRate from heartRate where rate > ? and userID = ? and time >= ? and time < ?", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            AvgRateBean avgRateBean = new AvgRateBean();
            float avgRate = cursor.getFloat(cursor.getColumnIndex("avgRate"));
            int maxRate = cursor.getInt(cursor.getColumnIndex("maxRate"));
            int minRate = cursor.getInt(cursor.getColumnIndex("minRate"));
            avgRateBean.setAvgRate(avgRate);
            avgRateBean.setMaxRate(maxRate);
            avgRateBean.setMinRate(minRate);
            avgRateBean.setDate(DateUtil.toDate(date));
            cursor.close();
            close();
            return avgRateBean;
        } else {
            AvgRateBean avgRateBean = new AvgRateBean();
            avgRateBean.setAvgRate(0);
            avgRateBean.setDate(DateUtil.toDate(date));
            cursor.close();
            close();
            return avgRateBean;
        }
    }

    /**
     * 查询某天的平均心率  最大心率，最小心率
     */
    public AvgRateBean queryAvgRateByDate2(long date,String userID) {
        // Same as queryAvgRateByDate, but for the given userID instead of the current user.
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select avg(rate) as avgRate ,max(rate) as maxRate,min(rate)as minRate from heartRate where rate > ? and userID = ? and time >= ? and time < ?",
                new String[]{0 + "", userID , date + "", (date + 24 * 3600000L) + ""});
        if (cursor.moveToFirst()) {
            AvgRateBean avgRateBean = new AvgRateBean();
            float avgRate = cursor.getFloat(cursor.getColumnIndex("avgRate"));
            int maxRate = cursor.getInt(cursor.getColumnIndex("maxRate"));
            int minRate = cursor.getInt(cursor.getColumnIndex("minRate"));
            avgRateBean.setAvgRate(avgRate);
            avgRateBean.setMaxRate(maxRate);
            avgRateBean.setMinRate(minRate);
            avgRateBean.setDate(DateUtil.toDate(date));
            cursor.close();
            close();
            return avgRateBean;
        } else {
            AvgRateBean avgRateBean = new AvgRateBean();
            avgRateBean.setAvgRate(0);
            avgRateBean.setDate(DateUtil.toDate(date));
            cursor.close();
            close();
            return avgRateBean;
        }
    }


    /**
     * 一天的心率数值
     */
    public List<Integer> queryRates(long date) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // distinct collapses repeated values, so a rate recorded many times appears once. There is
        // no order by clause, so the order of the list is not defined. An empty list is returned
        // when nothing matches.
        cursor = db.rawQuery("select distinct rate as dRate from heartRate where rate > ? and  userID = ? and time >= ? and time < ?", new String[]{0 + "", getUserID(), date + "", (date + 24 * 3600000L) + ""});
        List<Integer> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int rate = cursor.getInt(cursor.getColumnIndex("dRate"));
                list.add(rate);
            } while (cursor.moveToNext());
            cursor.close();
            close();
            return list;
        } else {
            cursor.close();
            close();
            return list;
        }
    }


    /**
     * 一天的心率数值
     */
    public List<Integer> queryRates2(long date,String userID) {
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // The query and the do/while read match queryRates, but the userID is supplied by the
        // caller.
        cursor = db.rawQuery("select distinct rate as dRate from heartRate where rate > ? and  userID = ? and time >= ? and time < ?",
                new String[]{0 + "", userID, date + "", (date + 24 * 3600000L) + ""});
        List<Integer> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int rate = cursor.getInt(cursor.getColumnIndex("dRate"));
                list.add(rate);
            } while (cursor.moveToNext());
            cursor.close();
            close();
            return list;
        } else {
            cursor.close();
            close();
            return list;
        }
    }


    /**
     * 查询所有数据
     */
    public List<HeartRateBean> queryAll() {
        List<HeartRateBean> hrbs = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Returns every row for the current user, ordered by date and then by time.
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ?", new String[]{getUserID()}, null, null, "date,time");
        while (cursor.moveToNext()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            hrbs.add(hrb);
        }
        cursor.close();
        close();
        return hrbs;
    }


    /**
     * 查询时间区间内的所有数据
     */
    public List<HeartRateBean> queryAll(long startTime, long endTime) {
        List<HeartRateBean> hrbs = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Matches on time with inclusive bounds. The sort still puts the date column first.
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and time between ? and ? ", new String[]{getUserID(), startTime + "", endTime + ""}, null, null, "date, time");

        while (cursor.moveToNext()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            hrbs.add(hrb);
        }
        cursor.close();
        close();
        return hrbs;
    }


    /**
     * 查询需要上传的数据
     */
    public List<HeartRateBean> queryNeedUpload(long start, long end) {
        List<HeartRateBean> hrbs = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Selects only rows with uploaded = 0. Rows saved through save2 carry uploaded = 1 and are
        // never returned here.
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and time between ? and ? and uploaded=?", new String[]{getUserID(), start + "", end + "", 0 + ""}, null, null, "date, time");
        while (cursor.moveToNext()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            hrbs.add(hrb);
        }
        cursor.close();
        close();
        return hrbs;
    }

    /**
     * 根据时间区间查询
     */
    public List<HeartRateBean> queryBetweenTime(long begin, long end) {
        List<HeartRateBean> hrbs = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // The query and ordering are the same as queryAll(startTime, endTime).
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and time between ? and ?", new String[]{getUserID(), begin + "", end + ""}, null, null, "date,time");
        while (cursor.moveToNext()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            hrbs.add(hrb);
        }
        cursor.close();
        close();
        return hrbs;
    }


    /**
     * 根据日期查询
     */
    public List<HeartRateBean> queryBetweenDate(long begin, long end) {
        List<HeartRateBean> hrbs = new ArrayList<>();
        db = RateDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = null;
        // Filters on the date column with inclusive bounds, so whole stored days are included at
        // both ends.
        cursor = db.query("heartRate", new String[]{"_id", "userID", "date", "time", "rate", "uploaded"}, "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""}, null, null, "date,time");
        while (cursor.moveToNext()) {
            HeartRateBean hrb = new HeartRateBean();
            setModel(cursor, hrb);
            hrbs.add(hrb);
        }
        cursor.close();
        close();
        return hrbs;
    }

    /**
     * Copies the bean's date, time, rate and uploaded values into values. userID is not set.
     */
    private void setValue(HeartRateBean hrb, ContentValues values) {
        values.put("date", hrb.getDate());
        values.put("time", hrb.getTime());
        values.put("rate", hrb.getRate());
        values.put("uploaded", hrb.getUploaded());
    }


    /**
     * Inserts all beans in one transaction. getT() is multiplied by 1000L to get the stored
     * millisecond time, and the date column is derived from that same value. Rows are written with
     * uploaded = 1. userID is read once, before the loop, and used for every row.
     */
    public void save2(List<HomeRateBean> hrbs) {
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        ContentValues values;
        String userID = getUserID();
        for (HomeRateBean hrb : hrbs) {
            values = new ContentValues();
            values.put("userID", userID);
            values.put("date", DateUtil.getDate(hrb.getT() * 1000L));
            values.put("time", hrb.getT() * 1000L);
            values.put("rate", hrb.getHeartValue());
            values.put("uploaded", 1);
            db.insert("heartRate", null, values);
        }
        db.setTransactionSuccessful();
        // endTransaction commits only because setTransactionSuccessful was called first. An
        // exception thrown during the inserts skips both calls and the close.
        db.endTransaction();
        close();
    }


    /**
     * 修改数据
     */
    public void update(HeartRateBean hrb) {
        // Changes only rate and uploaded on rows matching the user, date and time. The bean's date
        // and time choose the rows and are not changed.
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("rate", hrb.getRate());
        values.put("uploaded", hrb.getUploaded());
        db.update("heartRate", values, "userID = ? and date = ? and time = ?", new String[]{getUserID(), hrb.getDate() + "", hrb.getTime() + ""});
        close();
    }

    /**
     * 在一个事务中保存多条手表原始心率数据
     */
    public void saveOrUpdate3(List<OriginData> hrs, int lastRestingHeartRate) {
        // A null or empty list returns before any database is opened.
        if (hrs == null || hrs.isEmpty()) return;
        // The db field set here, and the transaction begun here, are what saveOrUpdate5 writes
        // through. close() runs once, after the commit.
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (OriginData hr : hrs) {
            saveOrUpdate5(hr, lastRestingHeartRate);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 保存一条手表原始心率数据，保存之前会过滤无效的心率值
     */
    public void saveOrUpdate5(OriginData hrb, int lastRestingHeartRate) {
        // Builds a zero-padded date-and-minute string from the sample's TimeData fields, and
        // passes it to DateUtil.getTime to obtain the stored time. The date column comes
        // separately from hrb.getDate().
        TimeData sportTime = hrb.getmTime();
        String date = TimeData.getTwoStr(sportTime.year) + "-" + TimeData.getTwoStr(sportTime.month) + "-" + TimeData.getTwoStr(sportTime.day) + " " + TimeData.getTwoStr(sportTime.hour) + ":" + TimeData.getTwoStr(sportTime.minute);
        // Always inserts and never updates, so calling it twice with the same sample stores
        // duplicate rows. It writes through the db field without opening or closing it.
        ContentValues values;
        if (hrb instanceof OriginData3) {
            // For OriginData3 samples any positive rate is stored. Other sample types must exceed
            // 40.
            if (hrb.getRateValue() > 0) {
                long time = DateUtil.getTime(date);
                values = new ContentValues();
                values.put("userID", getUserID());
                values.put("date", DateUtil.getDate(hrb.getDate()));
                values.put("time", time);
                values.put("rate", hrb.getRateValue());
                values.put("lastRestingHeartRate", lastRestingHeartRate);
                values.put("uploaded", 0);
                db.insert("heartRate", null, values);
            } else {
                //原数据中心率值为0时，可能保存了ppg值或者ecg值
                if (((OriginData3) hrb).getPpgs() != null && ((OriginData3) hrb).getPpgs().length > 0) {
                    int ppgs[] = ((OriginData3) hrb).getPpgs();
                    int len = ppgs.length > 5 ? 5 : ppgs.length;//获取前5个，没有的话有几个获取几个
                    int ecgs[] = ((OriginData3) hrb).getEcgs();
                    for (int i = 0; i < len; i++) {
                        int ppg = ppgs[i];
                        if (ppg > 40) {
                            long time = DateUtil.getTime(date);
                            values = new ContentValues();
                            values.put("userID", getUserID());
                            values.put("date", DateUtil.getDate(hrb.getDate()));
                            values.put("time", time + i * 60 * 1000L);
                            values.put("rate", ppg);
                            values.put("lastRestingHeartRate", lastRestingHeartRate);
                            values.put("uploaded", 0);
                            db.insert("heartRate", null, values);
                        } else {
                            if (ecgs != null && ecgs.length > i) {
                                int ecg = ecgs[i];
                                if (ecg > 40) {
                                    long time = DateUtil.getTime(date);
                                    values = new ContentValues();
                                    values.put("userID", getUserID());
                                    values.put("date", DateUtil.getDate(hrb.getDate()));
                                    values.put("time", time + i * 60 * 1000L);
                                    values.put("rate", ecg);
                                    values.put("lastRestingHeartRate", lastRestingHeartRate);
                                    values.put("uploaded", 0);
                                    db.insert("heartRate", null, values);
                                }
                            }
                        }
                    }
                } else if (((OriginData3) hrb).getEcgs() != null && ((OriginData3) hrb).getEcgs().length > 0) {
                    int ecgs[] = ((OriginData3) hrb).getEcgs();
                    int len = ecgs.length > 5 ? 5 : ecgs.length;//获取前5个，没有的话有几个获取几个
                    for (int i = 0; i < len; i++) {
                        int ecg = ecgs[i];
                        if (ecg > 40) {
                            long time = DateUtil.getTime(date);
                            values = new ContentValues();
                            values.put("userID", getUserID());
                            values.put("date", DateUtil.getDate(hrb.getDate()));
                            values.put("time", time + i * 60 * 1000L);
                            values.put("rate", ecg);
                            values.put("lastRestingHeartRate", lastRestingHeartRate);
                            values.put("uploaded", 0);
                            db.insert("heartRate", null, values);
                        }
                    }
                }
            }
        } else if (hrb.getRateValue() > 40) {//原来的数据中要大于40
            long time = DateUtil.getTime(date);
            values = new ContentValues();
            values.put("userID", getUserID());
            values.put("date", DateUtil.getDate(hrb.getDate()));
            values.put("time", time);
            values.put("rate", hrb.getRateValue());
            values.put("lastRestingHeartRate", lastRestingHeartRate);
            values.put("uploaded", 0);
            db.insert("heartRate", null, values);
        }
    }


    /**
     * 根据时间戳删除
     */
    public void deleteByTime(long date, long time) {
        // Both null checks return before close() is reached. Only rows of the current user with an
        // exact date and time are removed.
        if (null == helper) return;
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        db.delete("heartRate", "userID = ? and date = ? and time = ?", new String[]{getUserID(), date + "", time + ""});
        close();
    }


    /**
     * 根据date批量删除
     */
    public void deleteByDate(long date) {
        if (null == helper) return;
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // Removes all of the current user's rows whose stored date column equals date.
        db.delete("heartRate", "userID = ? and date = ? ", new String[]{getUserID(), date + ""});
        close();
    }


    /**
     * 清空
     */
    public void deleteAll() {
        if (null == helper) return;
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // Removes only the current user's rows. Rows of other users stay.
        db.delete("heartRate", "userID = ?", new String[]{getUserID()});
        close();
    }

    /**
     * 根据日期删除
     *
     * @param begin 开始日期
     * @param end   结束日期
     */
    public void deleteBetweenDate(long begin, long end) {
        if (null == helper) return;
        db = RateDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // The date bounds are inclusive, matching queryBetweenDate.
        db.delete("heartRate", "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }


    /**
     * Releases the database through RateDaoManager. Every public method that opens a database
     * calls this before returning.
     */
    private void close() {
        RateDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * The user ID is looked up on each call, not stored, so every query uses whatever user
     * UserManager reports at that moment.
     */
    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
