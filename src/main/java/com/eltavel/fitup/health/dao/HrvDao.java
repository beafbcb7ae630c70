/*
 * Stores HRV readings and reads them back by time range for the current user or a given userID.
 * Watch readings come in through insertOrUpdate and insertOrUpdate3, which overwrite the row with
 * the same userID and t and mark it not uploaded. Server downloads come in through insert2, which
 * skips any t already held and marks new rows uploaded, so queryNeedUpload returns only watch
 * data. The queries share queryList and queryAggregate, and each public method pairs one getter
 * call on HrvDaoManager with one close(). The db field is reassigned by each call and is not kept
 * between calls.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.HrvHelper;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HrvStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.HRVOriginData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the hrv table. Times are in ms. Every method without a userID argument is
 * limited to the current user from UserManager. Each public call gets the database from
 * HrvDaoManager and calls close() when done.
 */
public class HrvDao {
    private static final String TABLE = "hrv";
    /**
     * The projection queryList asks for; setModel reads columns by name, so their order does not
     * matter, but any column setModel reads must be listed here.
     */
    private static final String[] COLUMNS = new String[]{"_id", "userID", "date", "t", "datestr", "HHmmStr", "hrvValue", "rrStr", "healthIndex", "span", "dataType", "temp1", "uploaded"};

    private final Context context;
    private HrvHelper helper;
    /**
     * Holds only the database of the call in progress; every method assigns it before use.
     */
    private SQLiteDatabase db;

    public HrvDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // The file name and version passed here select the database that HrvHelper opens for this
        // table.
        helper = new HrvHelper(context, "hrv.db", null, 1);
    }

    /**
     * Copies every stored field except _id, userID and date, so a cursor given to it must include
     * these columns.
     */
    private void setModel(Cursor cursor, HomeHrvBean bean) {
        bean.setT(cursor.getLong(cursor.getColumnIndex("t")));
        bean.setDatestr(cursor.getString(cursor.getColumnIndex("datestr")));
        bean.setHHmmStr(cursor.getString(cursor.getColumnIndex("HHmmStr")));
        bean.setHrvValue(cursor.getInt(cursor.getColumnIndex("hrvValue")));
        bean.setRrStr(cursor.getString(cursor.getColumnIndex("rrStr")));
        bean.setHealthIndex(cursor.getInt(cursor.getColumnIndex("healthIndex")));
        bean.setSpan(cursor.getInt(cursor.getColumnIndex("span")));
        bean.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
        bean.setTemp1(cursor.getInt(cursor.getColumnIndex("temp1")));
        bean.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    /**
     * Rows come back in ascending t; the cursor is closed before close() releases the database it
     * reads from.
     */
    private List<HomeHrvBean> queryList(String selection, String[] args) {
        List<HomeHrvBean> list = new ArrayList<>();
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, "t");
        while (cursor.moveToNext()) {
            HomeHrvBean bean = new HomeHrvBean();
            setModel(cursor, bean);
            list.add(bean);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * t must already be in ms. When the bean has no datestr or HHmmStr, both are built from t. The
     * date column holds DateUtil.getDate(t), which queryHasDataDate and deleteBetweenDate work on.
     */
    private void putValues(ContentValues values, String userID, HomeHrvBean bean, long t, int healthIndex, int uploaded) {
        values.put("userID", userID);
        values.put("date", DateUtil.getDate(t));
        values.put("t", t);
        values.put("datestr", bean.getDatestr() != null ? bean.getDatestr() : DateUtil.toDate(t));
        values.put("HHmmStr", bean.getHHmmStr() != null ? bean.getHHmmStr() : DateUtil.formatHm(t));
        values.put("hrvValue", bean.getHrvValue());
        values.put("rrStr", bean.getRrStr());
        values.put("healthIndex", healthIndex);
        values.put("span", bean.getSpan());
        values.put("dataType", bean.getDataType());
        values.put("temp1", bean.getTemp1());
        values.put("uploaded", uploaded);
    }

    /**
     * 保存手表同步的HRV。healthIndex maps a day (yyyy-MM-dd) to the health index the watch gave
     * for it. A reading already stored at the same time is overwritten.
     */
    public void insertOrUpdate(List<HomeHrvBean> hrvs, Map<String, Integer> healthIndex) {
        if (hrvs == null || hrvs.isEmpty()) return;
        String userID = getUserID();
        db = HrvDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeHrvBean bean : hrvs) {
            // insert2 uses the same conversion, so both paths key rows on the same t.
            long t = DateUtil.safeConvertToMillisecond(bean.getT());
            // The map value wins over the bean's own index: if the map gives 80 for the bean's
            // datestr and the bean holds 0, 80 is stored; a day missing from the map, or a null
            // map, keeps the bean's value.
            Integer index = healthIndex != null ? healthIndex.get(bean.getDatestr()) : null;
            ContentValues values = new ContentValues();
            putValues(values, userID, bean, t, index != null ? index : bean.getHealthIndex(), 0);
            // The update runs first and the insert runs only when no row matched, so one row is
            // kept per user and time; uploaded is reset to 0, so an overwritten reading is sent
            // again.
            int updated = db.update(TABLE, values, "userID = ? and t = ?", new String[]{userID, t + ""});
            if (updated <= 0) {
                db.insert(TABLE, null, values);
            }
        }
        // The rows of the whole list are committed together.
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * Same as insertOrUpdate for the raw records of a Veep watch.
     */
    public void insertOrUpdate3(List<HRVOriginData> hrvs, Map<String, Integer> healthIndex) {
        if (hrvs == null || hrvs.isEmpty()) return;
        List<HomeHrvBean> beans = new ArrayList<>();
        for (HRVOriginData data : hrvs) {
            // Each raw record becomes a HomeHrvBean through its constructor and then takes the
            // same path as watch readings.
            beans.add(new HomeHrvBean(data));
        }
        insertOrUpdate(beans, healthIndex);
    }

    /**
     * Stores readings downloaded from the server as already uploaded; a reading already held at
     * the same time is kept.
     */
    public void insert2(List<HomeHrvBean> hrvs) {
        if (hrvs == null || hrvs.isEmpty()) return;
        String userID = getUserID();
        db = HrvDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeHrvBean bean : hrvs) {
            long t = DateUtil.safeConvertToMillisecond(bean.getT());
            // An existing local row at this t is left as it is, so a download never overwrites
            // local values.
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, "userID = ? and t = ?", new String[]{userID, t + ""}, null, null, null);
            boolean exist = cursor.moveToFirst();
            cursor.close();
            if (exist) {
                continue;
            }
            ContentValues values = new ContentValues();
            // Marked uploaded (1), so queryNeedUpload will not send it back.
            putValues(values, userID, bean, t, bean.getHealthIndex(), 1);
            db.insert(TABLE, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 查询需要上传的数据
     */
    public List<HomeHrvBean> queryNeedUpload(long start, long end) {
        // The range is inclusive at both ends and holds only rows with uploaded 0.
        return queryList("userID = ? and t between ? and ? and uploaded = ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    /**
     * 查询时间区间内的所有数据，按时间升序
     */
    public List<HomeHrvBean> queryList(long start, long end) {
        return queryList("userID = ? and t between ? and ?", new String[]{getUserID(), start + "", end + ""});
    }

    /**
     * 获取HRV数据有存储的日期 (yyyy-MM-dd)，升序
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        // Each stored date value appears once, is sorted by that value, and is turned back into
        // yyyy-MM-dd by DateUtil.toDate.
        Cursor cursor = db.rawQuery("select distinct date as hasDataDate from hrv where userID = ? order by date", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            hasDataDate.add(DateUtil.toDate(cursor.getLong(cursor.getColumnIndex("hasDataDate"))));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    /**
     * The data type (HRV or RTKHRV) of the newest reading in the range; null when it has none.
     */
    public String queryLastData(long start, long end) {
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        // Sorting by t descending with limit 1 picks the newest reading of the range.
        Cursor cursor = db.rawQuery("select dataType from hrv where userID = ? and t between ? and ? order by t desc limit 1", new String[]{getUserID(), start + "", end + ""});
        String dataType = null;
        if (cursor.moveToFirst()) {
            dataType = cursor.getString(0);
        }
        cursor.close();
        close();
        return dataType;
    }

    private float queryAggregate(String function, String userID, long start, long end) {
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        // The function name is joined into the SQL; in this class it is only avg, max or min. Zero
        // values are left out. An aggregate without group by still returns one row when nothing
        // matches, and its NULL is read as 0.
        Cursor cursor = db.rawQuery("select " + function + "(hrvValue) from hrv where userID = ? and hrvValue > ? and t between ? and ?", new String[]{userID, "0", start + "", end + ""});
        float value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getFloat(0);
        }
        cursor.close();
        close();
        return value;
    }

    /**
     * 时间区间内的平均HRV；没有数据时为0
     */
    public float queryAvgHrv(long start, long end) {
        return queryAggregate("avg", getUserID(), start, end);
    }

    public float queryAvgHrv2(long start, long end, String userID) {
        return queryAggregate("avg", userID, start, end);
    }

    /**
     * 某天 (yyyy-MM-dd) 的平均HRV
     */
    public float queryAvgHrv(String date) {
        long begin = DateUtil.getDate(date);
        // The day ends at begin + 86,399,999 ms, the last millisecond before the next day, because
        // between includes both ends.
        return queryAggregate("avg", getUserID(), begin, begin + 24 * 3600000L - 1);
    }

    public int queryMaxHrv(long start, long end) {
        // The float from queryAggregate is cast back to int; 0 means no reading above zero.
        return (int) queryAggregate("max", getUserID(), start, end);
    }

    public int queryMinHrv(long start, long end) {
        return (int) queryAggregate("min", getUserID(), start, end);
    }

    /**
     * The HRV values of the range in time order.
     */
    public List<Integer> queryHrvs(long start, long end) {
        List<Integer> list = new ArrayList<>();
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select hrvValue from hrv where userID = ? and hrvValue > ? and t between ? and ? order by t", new String[]{getUserID(), "0", start + "", end + ""});
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(0));
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * The RR-interval strings of the range in time order; empty ones are left out.
     */
    public List<String> queryRRns(long start, long end) {
        List<String> list = new ArrayList<>();
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select rrStr from hrv where userID = ? and t between ? and ? order by t", new String[]{getUserID(), start + "", end + ""});
        while (cursor.moveToNext()) {
            String rr = cursor.getString(0);
            // Null and empty strings are dropped, so this list can be shorter than the readings of
            // the range.
            if (rr != null && !rr.isEmpty()) {
                list.add(rr);
            }
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * The health index the watch gave for the range, taken from its newest reading that has one;
     * 0 when there is none.
     */
    public int queryIndex(long start, long end) {
        return queryIndex2(start, end, getUserID());
    }

    public int queryIndex2(long start, long end, String userID) {
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        // Only indexes above 0 count, so a newer reading without an index does not hide an older
        // one that has one.
        Cursor cursor = db.rawQuery("select healthIndex from hrv where userID = ? and healthIndex > ? and t between ? and ? order by t desc limit 1", new String[]{userID, "0", start + "", end + ""});
        int index = 0;
        if (cursor.moveToFirst()) {
            index = cursor.getInt(0);
        }
        cursor.close();
        close();
        return index;
    }

    /**
     * HRV statistics of the range: average, maximum, minimum and the values. With keepEmpty false
     * a range without readings gives null; with true it gives a bean of zeros.
     */
    public HrvStatisticsBean queryStatistics(long start, long end, boolean keepEmpty) {
        return queryStatistics2(start, end, keepEmpty, getUserID());
    }

    public HrvStatisticsBean queryStatistics2(long start, long end, boolean keepEmpty, String userID) {
        db = HrvDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select hrvValue from hrv where userID = ? and hrvValue > ? and t between ? and ? order by t", new String[]{userID, "0", start + "", end + ""});
        List<Integer> hrvs = new ArrayList<>();
        int max = 0;
        int min = 0;
        int sum = 0;
        while (cursor.moveToNext()) {
            int value = cursor.getInt(0);
            // 0 marks an unset min; this works only because the query keeps values above 0. For
            // 50, 30 and 70, min is 30, max is 70 and sum is 150.
            if (min == 0) min = value;
            else min = Math.min(min, value);
            max = Math.max(max, value);
            sum += value;
            hrvs.add(value);
        }
        cursor.close();
        close();
        // The cursor and database are released before this early return, so returning null leaves
        // nothing open.
        if (hrvs.isEmpty() && !keepEmpty) {
            return null;
        }
        HrvStatisticsBean bean = new HrvStatisticsBean();
        bean.setTime(start);
        bean.setHrvs(hrvs);
        bean.setMax(max);
        bean.setMin(min);
        // The mean is rounded, not truncated: 50, 31 and 70 sum to 151, and 151 / 3 = 50.33 gives
        // 50. An empty list gives 0, so there is no division by zero.
        bean.setAvgHrv(hrvs.isEmpty() ? 0 : Math.round(sum / (float) hrvs.size()));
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
        db = HrvDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // This compares the date column, not t, so begin and end must be in the form
        // DateUtil.getDate produces.
        db.delete(TABLE, "userID = ? and date between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }

    private void close() {
        // Each call here must match exactly one getter call made earlier in the same method.
        HrvDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        // The user is looked up on each call, so a change of user applies from the next call.
        return UserManager.getInstance(context).getUserID();
    }
}
