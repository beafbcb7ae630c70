/*
 * Stores blood-oxygen records from three watch formats and from the server, and answers per-day
 * and per-range queries for the current user. insertOrUpdate3 and insertOrUpdate4 turn device
 * packets into HomeSpo2Bean and pass them to insertOrUpdate; insertOrUpdate and insert2 both end
 * in save, which either overwrites or skips a row with the same user and time. Reads go through
 * queryList and setModel, or queryFloat for single numbers, and statistics and rangeStatistics
 * compute summaries in Java over a loaded list. The db field is reassigned by every call, and each
 * open of Spo2DaoManager is paired with one close().
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.Spo2Helper;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.Spo2IntervalBean;
import com.eltavel.fitup.health.model.Spo2StatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the spo2 table. t is in ms and datestr is the day of the record. Records of the
 * all-night watches (sdkType 0) carry an oxygen value with apnea, breathing and load figures;
 * manual measurements of the RTK watches (sdkType 1) carry a high and a low value. Every method
 * without a userID argument is limited to the current user from UserManager. Each public call gets
 * the database from Spo2DaoManager and calls close() when done.
 */
public class Spo2Dao {
    private static final String TABLE = "spo2";

    private final Context context;
    private Spo2Helper helper;
    private SQLiteDatabase db;

    public Spo2Dao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // As with the other managers, the helper is kept only if this is the first Spo2DaoManager
        // request; later DAOs share that one.
        helper = new Spo2Helper(context, "spo2.db", null, 1);
    }

    /**
     * The data type is always set to "SPO2" whatever the row holds, and neither userID nor
     * uploaded is copied into the bean.
     */
    private void setModel(Cursor cursor, HomeSpo2Bean bean) {
        bean.setDataType("SPO2");
        bean.setT(cursor.getLong(cursor.getColumnIndex("t")));
        bean.setDatestr(cursor.getString(cursor.getColumnIndex("datestr")));
        bean.setHHmmStr(cursor.getString(cursor.getColumnIndex("HHmmStr")));
        bean.setHeartValue(cursor.getInt(cursor.getColumnIndex("heartValue")));
        bean.setHrvValue(cursor.getInt(cursor.getColumnIndex("hrvValue")));
        bean.setSportValue(cursor.getInt(cursor.getColumnIndex("sportValue")));
        bean.setOxygenValue(cursor.getInt(cursor.getColumnIndex("oxygenValue")));
        bean.setStepValue(cursor.getInt(cursor.getColumnIndex("stepValue")));
        bean.setHighValue(cursor.getInt(cursor.getColumnIndex("highValue")));
        bean.setLowValue(cursor.getInt(cursor.getColumnIndex("lowValue")));
        bean.setApneaResult(cursor.getInt(cursor.getColumnIndex("apneaResult")));
        bean.setCardiacLoad(cursor.getInt(cursor.getColumnIndex("cardiacLoad")));
        bean.setRespirationRate(cursor.getInt(cursor.getColumnIndex("respirationRate")));
        bean.setIsHypoxia(cursor.getInt(cursor.getColumnIndex("isHypoxia")));
        bean.setHypoxiaTime(cursor.getInt(cursor.getColumnIndex("hypoxiaTime")));
        bean.setHypopnea(cursor.getInt(cursor.getColumnIndex("hypopnea")));
        bean.setTemp1(cursor.getInt(cursor.getColumnIndex("temp1")));
        bean.setSpan(cursor.getInt(cursor.getColumnIndex("span")));
        bean.setSdkType(cursor.getInt(cursor.getColumnIndex("sdkType")));
    }

    /**
     * A missing day or time-of-day string is derived from t, so query(String) can find rows whose
     * bean lacked datestr.
     */
    private void putValues(ContentValues values, String userID, HomeSpo2Bean bean, long t, int uploaded) {
        values.put("userID", userID);
        values.put("t", t);
        values.put("datestr", bean.getDatestr() != null ? bean.getDatestr() : DateUtil.toDate(t));
        values.put("HHmmStr", bean.getHHmmStr() != null ? bean.getHHmmStr() : DateUtil.formatHm(t));
        values.put("heartValue", bean.getHeartValue());
        values.put("hrvValue", bean.getHrvValue());
        values.put("sportValue", bean.getSportValue());
        values.put("oxygenValue", bean.getOxygenValue());
        values.put("stepValue", bean.getStepValue());
        values.put("highValue", bean.getHighValue());
        values.put("lowValue", bean.getLowValue());
        values.put("apneaResult", bean.getApneaResult());
        values.put("cardiacLoad", bean.getCardiacLoad());
        values.put("respirationRate", bean.getRespirationRate());
        values.put("isHypoxia", bean.getIsHypoxia());
        values.put("hypoxiaTime", bean.getHypoxiaTime());
        values.put("hypopnea", bean.getHypopnea());
        values.put("temp1", bean.getTemp1());
        values.put("span", bean.getSpan());
        values.put("sdkType", bean.getSdkType());
        values.put("uploaded", uploaded);
    }

    /**
     * Returns an empty list rather than null when nothing matches.
     */
    private List<HomeSpo2Bean> queryList(String selection, String[] args, String orderBy) {
        List<HomeSpo2Bean> list = new ArrayList<>();
        db = Spo2DaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, orderBy);
        while (cursor.moveToNext()) {
            HomeSpo2Bean bean = new HomeSpo2Bean();
            setModel(cursor, bean);
            list.add(bean);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Also serves count and sum queries, whose callers cast the result to int; it returns 0 when
     * the cursor has no row.
     */
    private float queryFloat(String sql, String[] args) {
        db = Spo2DaoManager.getInstance(helper).getReadableDatabase();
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
     * 保存手表同步的血氧。A record already stored at the same time is overwritten.
     */
    public void insertOrUpdate(List<HomeSpo2Bean> spo2s) {
        // Overwrite mode with uploaded 0, so a record synced again replaces the stored one and is
        // queued for upload again.
        save(spo2s, 0, true);
    }

    /**
     * Stores records downloaded from the server as already uploaded; a record already held at the
     * same time is kept.
     */
    public void insert2(List<HomeSpo2Bean> spo2s) {
        // Skip mode with uploaded 1, so a local record wins over the server copy and server data
        // is not uploaded back.
        save(spo2s, 1, false);
    }

    /**
     * Each device record becomes one bean through the matching HomeSpo2Bean constructor; the early
     * return avoids building an empty list.
     */
    public void insertOrUpdate3(List<Spo2hOriginData> datas) {
        if (datas == null || datas.isEmpty()) return;
        List<HomeSpo2Bean> beans = new ArrayList<>();
        for (Spo2hOriginData data : datas) {
            beans.add(new HomeSpo2Bean(data));
        }
        insertOrUpdate(beans);
    }

    public void insertOrUpdate4(List<ApplicationLayerSpo2Packet> packets) {
        if (packets == null || packets.isEmpty()) return;
        List<HomeSpo2Bean> beans = new ArrayList<>();
        for (ApplicationLayerSpo2Packet packet : packets) {
            beans.add(new HomeSpo2Bean(packet));
        }
        insertOrUpdate(beans);
    }

    private void save(List<HomeSpo2Bean> spo2s, int uploaded, boolean overwrite) {
        if (spo2s == null || spo2s.isEmpty()) return;
        String userID = getUserID();
        db = Spo2DaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (HomeSpo2Bean bean : spo2s) {
            // The converted value is both stored and used as the match key, so duplicate detection
            // compares converted times.
            long t = DateUtil.safeConvertToMillisecond(bean.getT());
            ContentValues values = new ContentValues();
            putValues(values, userID, bean, t, uploaded);
            if (overwrite) {
                // Update first and insert only when no row matched, so one user and time keep a
                // single row.
                int updated = db.update(TABLE, values, "userID = ? and t = ?", new String[]{userID, t + ""});
                if (updated <= 0) {
                    db.insert(TABLE, null, values);
                }
            } else {
                // Only the existence of a row is needed, so just _id is selected and the cursor is
                // closed before the insert.
                Cursor cursor = db.query(TABLE, new String[]{"_id"}, "userID = ? and t = ?", new String[]{userID, t + ""}, null, null, null);
                boolean exist = cursor.moveToFirst();
                cursor.close();
                if (!exist) {
                    db.insert(TABLE, null, values);
                }
            }
        }
        // The whole batch is committed at once when endTransaction runs after this flag is set.
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * 查询需要上传的数据
     */
    public List<HomeSpo2Bean> queryNeedUpdate(long start, long end) {
        // t is in ms and both ends of the range are included; only rows still marked 0 are
        // returned.
        return queryList("userID = ? and t between ? and ? and uploaded = ?", new String[]{getUserID(), start + "", end + "", "0"}, "t");
    }

    /**
     * 某天 (yyyy-MM-dd) 的全部记录，按时间升序
     */
    public List<HomeSpo2Bean> query(String date) {
        // datestr is compared as text, so the argument must use the same format that was stored.
        return queryList("userID = ? and datestr = ?", new String[]{getUserID(), date}, "t");
    }

    /**
     * The records of the range whose oxygen value is at least minValue, in time order.
     */
    public List<HomeSpo2Bean> queryList(long start, long end, int minValue) {
        // A minimum such as 70 drops the zero readings of records that carry only high and low
        // values.
        return queryList("userID = ? and t between ? and ? and oxygenValue >= ?", new String[]{getUserID(), start + "", end + "", minValue + ""}, "t");
    }

    /**
     * Every record of the range in time order.
     */
    public List<HomeSpo2Bean> queryList2(long start, long end) {
        return queryList("userID = ? and t between ? and ?", new String[]{getUserID(), start + "", end + ""}, "t");
    }

    /**
     * The newest record of the day (yyyy-MM-dd), or null.
     */
    public HomeSpo2Bean queryLast(String date) {
        db = Spo2DaoManager.getInstance(helper).getReadableDatabase();
        // Sorting by t descending with limit "1" gives the newest record of the day.
        Cursor cursor = db.query(TABLE, null, "userID = ? and datestr = ?", new String[]{getUserID(), date}, null, null, "t desc", "1");
        HomeSpo2Bean bean = null;
        if (cursor.moveToFirst()) {
            bean = new HomeSpo2Bean();
            setModel(cursor, bean);
        }
        cursor.close();
        close();
        return bean;
    }

    /**
     * The records with an apnea in the range, in time order.
     */
    public List<HomeSpo2Bean> queryApnea(long start, long end) {
        return queryApnea2(start, end, getUserID());
    }

    /**
     * Unboxing a null start throws NullPointerException.
     */
    public List<HomeSpo2Bean> queryApnea(Long start, long end) {
        return queryApnea2(start, end, getUserID());
    }

    public List<HomeSpo2Bean> queryApnea2(long start, long end, String userID) {
        // Records without an apnea hold 0, so > 0 keeps only the ones that report one.
        return queryList("userID = ? and t between ? and ? and apneaResult > ?", new String[]{userID, start + "", end + "", "0"}, "t");
    }

    /**
     * 获取血氧数据有存储的日期 (yyyy-MM-dd)，升序
     */
    public List<String> queryHasDataDate() {
        List<String> hasDataDate = new ArrayList<>();
        db = Spo2DaoManager.getInstance(helper).getReadableDatabase();
        // yyyy-MM-dd strings sort in day order as plain text, so no conversion is needed for the
        // ascending order.
        Cursor cursor = db.rawQuery("select distinct datestr from spo2 where userID = ? order by datestr", new String[]{getUserID()});
        while (cursor.moveToNext()) {
            hasDataDate.add(cursor.getString(0));
        }
        cursor.close();
        close();
        return hasDataDate;
    }

    public boolean queryHasData(long start, long end) {
        // count(*) always yields one row, so the result is false only when the range has no
        // record.
        return queryFloat("select count(*) from spo2 where userID = ? and t between ? and ?", new String[]{getUserID(), start + "", end + ""}) > 0;
    }

    /**
     * 某天 (yyyy-MM-dd) 的平均、最低、最高血氧；没有数据时为0
     */
    public float queryAvgSpo2(String date) {
        return queryAvgSpo22(date, getUserID());
    }

    public float queryAvgSpo22(String date, String userID) {
        // Zero readings are left out, e.g. values 96, 0 and 98 average to 97 rather than about
        // 64.7; avg over no rows makes queryFloat return 0.
        return queryFloat("select avg(oxygenValue) from spo2 where userID = ? and datestr = ? and oxygenValue > ?", new String[]{userID, date, "0"});
    }

    public float queryMinSpo2(String date) {
        return queryFloat("select min(oxygenValue) from spo2 where userID = ? and datestr = ? and oxygenValue > ?", new String[]{getUserID(), date, "0"});
    }

    public float queryMaxSpo2(String date) {
        return queryFloat("select max(oxygenValue) from spo2 where userID = ? and datestr = ? and oxygenValue > ?", new String[]{getUserID(), date, "0"});
    }

    /**
     * 时间区间内的呼吸暂停次数
     */
    public int querySumApnea(long start, long end) {
        // The sum is read as a float and truncated to int.
        return (int) queryFloat("select sum(apneaResult) from spo2 where userID = ? and t between ? and ?", new String[]{getUserID(), start + "", end + ""});
    }

    public int querySumApnea(Long start, long end) {
        // Unboxing a null start throws NullPointerException.
        return querySumApnea(start.longValue(), end);
    }

    /**
     * Averages over the records of the range that have the figure.
     */
    public float queryAvgRespirationRate(Long start, long end) {
        // Only positive figures count, e.g. 16, 0 and 18 average to 17.
        return queryFloat("select avg(respirationRate) from spo2 where userID = ? and t between ? and ? and respirationRate > ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    public float queryAvgCardiacLoad(Long start, long end) {
        return queryFloat("select avg(cardiacLoad) from spo2 where userID = ? and t between ? and ? and cardiacLoad > ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    public float queryAvgHypoxiaTime(Long start, long end) {
        return queryFloat("select avg(hypoxiaTime) from spo2 where userID = ? and t between ? and ? and hypoxiaTime > ?", new String[]{getUserID(), start + "", end + "", "0"});
    }

    /**
     * Statistics of the all-night records of the range whose oxygen value is at least minValue:
     * average, highest and lowest oxygen, apnea count, movement sum and the averages of breathing
     * rate, cardiac load and hypoxia time. null when the range has no such record.
     */
    public Spo2StatisticsBean queryStatistics(long start, long end, int minValue) {
        // Only all-night records (sdkType 0) whose value reaches minValue are included.
        return statistics(start, "userID = ? and t between ? and ? and oxygenValue >= ? and sdkType = ?", new String[]{getUserID(), start + "", end + "", minValue + "", "0"});
    }

    public Spo2StatisticsBean queryStatistics2(long start, long end, String userID) {
        // Uses oxygenValue > 0 instead of a caller's minimum, so only zero readings are dropped.
        return statistics(start, "userID = ? and t between ? and ? and oxygenValue > ? and sdkType = ?", new String[]{userID, start + "", end + "", "0", "0"});
    }

    /**
     * Worked case: values 95, 97 and 92 give sum 284, average 94.67 rounded to 95, max 97 and min
     * 92; breathing, load and hypoxia are averaged only over records where they are positive, and
     * each average is 0 when none is.
     */
    private Spo2StatisticsBean statistics(long start, String selection, String[] args) {
        List<HomeSpo2Bean> list = queryList(selection, args, "t");
        if (list.isEmpty()) {
            return null;
        }
        int sumSpo2 = 0, sumApnea = 0, sumSport = 0;
        int sumRespiration = 0, numRespiration = 0;
        int sumLoad = 0, numLoad = 0;
        int sumHypoxia = 0, numHypoxia = 0;
        int max = 0, min = 0;
        for (HomeSpo2Bean bean : list) {
            int value = bean.getOxygenValue();
            sumSpo2 += value;
            max = Math.max(max, value);
            // 0 serves as the no-minimum-yet mark, so the first record's value seeds min.
            min = min == 0 ? value : Math.min(min, value);
            sumApnea += bean.getApneaResult();
            sumSport += bean.getSportValue();
            if (bean.getRespirationRate() > 0) {
                sumRespiration += bean.getRespirationRate();
                numRespiration++;
            }
            if (bean.getCardiacLoad() > 0) {
                sumLoad += bean.getCardiacLoad();
                numLoad++;
            }
            if (bean.getHypoxiaTime() > 0) {
                sumHypoxia += bean.getHypoxiaTime();
                numHypoxia++;
            }
        }
        Spo2StatisticsBean bean = new Spo2StatisticsBean();
        // The summary is stamped with the start of the range, not the time of any record.
        bean.setTime(start);
        bean.setAvgSpo2(Math.round(sumSpo2 / (float) list.size()));
        bean.setMaxValue(max);
        bean.setMinValue(min);
        bean.setSumApnea(sumApnea);
        bean.setSumSport(sumSport);
        bean.setAvgRespirationRate(numRespiration > 0 ? Math.round(sumRespiration / (float) numRespiration) : 0);
        bean.setAvgCardiacLoad(numLoad > 0 ? Math.round(sumLoad / (float) numLoad) : 0);
        bean.setAvgHypoxiaTime(numHypoxia > 0 ? Math.round(sumHypoxia / (float) numHypoxia) : 0);
        return bean;
    }

    /**
     * Statistics of the manual (high/low) records of the range: the ranges of the single records,
     * the highest high, the lowest low, the high and low of the newest record and the average of
     * the oxygen values. null when the range has no such record.
     */
    public Spo2StatisticsBean queryStatistics3(long start, long end) {
        return rangeStatistics(start, end, getUserID());
    }

    public Spo2StatisticsBean queryStatistics3(Long start, Long end) {
        // Unboxing a null start or end throws NullPointerException.
        return rangeStatistics(start, end, getUserID());
    }

    public Spo2StatisticsBean queryStatistics4(long start, long end, String userID) {
        return rangeStatistics(start, end, userID);
    }

    /**
     * Only records with both a high and a low are used. Worked case: (98, 94), (97, 92), (99, 95)
     * give max 99, min 92 and current 99 and 95; with no positive oxygen value the average falls
     * back to round((99 + 92) / 2) = round(95.5) = 96.
     */
    private Spo2StatisticsBean rangeStatistics(long start, long end, String userID) {
        List<HomeSpo2Bean> list = queryList("userID = ? and t between ? and ? and highValue > ? and lowValue > ?", new String[]{userID, start + "", end + "", "0", "0"}, "t");
        if (list.isEmpty()) {
            return null;
        }
        List<Spo2IntervalBean> values = new ArrayList<>();
        int max = 0, min = 0, sum = 0, num = 0;
        for (HomeSpo2Bean bean : list) {
            Spo2IntervalBean interval = new Spo2IntervalBean();
            interval.setHighValue(bean.getHighValue());
            interval.setLowValue(bean.getLowValue());
            values.add(interval);
            max = Math.max(max, bean.getHighValue());
            min = min == 0 ? bean.getLowValue() : Math.min(min, bean.getLowValue());
            if (bean.getOxygenValue() > 0) {
                sum += bean.getOxygenValue();
                num++;
            }
        }
        // The list is sorted by t ascending, so the last element is the newest record.
        HomeSpo2Bean last = list.get(list.size() - 1);
        Spo2StatisticsBean bean = new Spo2StatisticsBean();
        bean.setTime(start);
        bean.setMaxValue(max);
        bean.setMinValue(min);
        bean.setCurMaxValue(last.getHighValue());
        bean.setCurMinValue(last.getLowValue());
        bean.setAvgSpo2(num > 0 ? Math.round(sum / (float) num) : Math.round((max + min) / 2f));
        bean.setValues(values);
        return bean;
    }

    /**
     * 根据时间删除
     */
    public void deleteBetweenDate(long begin, long end) {
        if (null == helper) return;
        db = Spo2DaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) return;
        // Deletes by t in ms with both ends included, unlike SleepDataDao, which deletes by day.
        db.delete(TABLE, "userID = ? and t between ? and ?", new String[]{getUserID(), begin + "", end + ""});
        close();
    }

    /**
     * The database closes only when the manager's count reaches zero, so each open must be matched
     * by exactly one call here.
     */
    private void close() {
        Spo2DaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * Read on every call, so a user switch takes effect without creating a new DAO.
     */
    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
