/*
 * Stores and reads a signed-in user's blood-glucose readings in the local SQLite table bloodSugar,
 * and computes per-day figures from them. Every read and write is scoped to the user ID that
 * UserManager reports at the moment of the call. Each public method gets a database from
 * BloodSugarDaoManager, keeps it in the shared db field, runs its query, and then calls close().
 * Calls therefore never share an open handle, and a method must not be called while another on the
 * same instance is still using db. Day windows are built from a start time in milliseconds plus
 * 86400000 (24 hours).
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.BloodSugarHelper;
import com.eltavel.fitup.health.model.AvgGluBean;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.BloodSugarStatisticsBean;
import com.eltavel.fitup.health.model.HeartGluBean;
import com.eltavel.fitup.health.model.HomeGluBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarDao {
    /**
     * Handle from the most recent get*Database call. setValue and the cursor-reading helpers rely
     * on it being set by the calling method.
     */
    private SQLiteDatabase db;
    private BloodSugarHelper helper;
    private final Context context;

    public BloodSugarDao(Context context) {
        // The application context is kept rather than the passed one, and it is used for both the
        // helper and the UserManager lookups.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Database file bloodSugar.db at schema version 2; the table itself is created by
        // BloodSugarHelper.
        helper = new BloodSugarHelper(context, "bloodSugar.db", null, 2);
    }


    /**
     * Bulk insert that skips any reading whose (userID, date, time) already has a row. The whole
     * batch runs in one transaction, so the inserts are committed together at
     * setTransactionSuccessful. A null or empty list returns before any database is opened.
     */
    public void saveBloodSugar(List<BloodSugarBean> bloodSugarBeans) {
        if (bloodSugarBeans == null || bloodSugarBeans.size() <= 0) {
            return;
        }
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        for (BloodSugarBean bloodSugarBean : bloodSugarBeans) {
            ContentValues cv = new ContentValues();
            // Existence check inside the same transaction and on the same handle, so setValue
            // below inserts through this db.
            Cursor cursor = db.query("bloodSugar", new String[]{"_id", "userID", "date", "time", "gluValue", "uploaded"},
                    "userID = ? and date = ? and time = ?", new String[]{getUserID(), bloodSugarBean.getDate() + "", bloodSugarBean.getTime() + ""}, null, null, null);
            // Only a missing row leads to an insert; an existing row is left as it is, including
            // its gluValue and uploaded flag.
            if (!cursor.moveToFirst()) {
                setValue(bloodSugarBean, cv);
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * checkExist opens and closes its own handle before save opens a new one. The two steps are
     * separate and are not wrapped in a transaction.
     */
    public void saveBloodSugar(BloodSugarBean bloodSugarBean) {
        boolean exist = checkExist(bloodSugarBean.getDate(), bloodSugarBean.getTime());
        if (!exist) {
            save(bloodSugarBean);
        }

    }

    /**
     * Inserts without any duplicate check; setValue needs db to be set first, which is done here.
     */
    public void save(BloodSugarBean bloodSugarBean) {
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        setValue(bloodSugarBean, cv);

        close();
    }

    /**
     * Fills cv and inserts it through the db field, so it only works after a caller has opened db.
     * The userID comes from the current user, not from the bean.
     */
    public void setValue(BloodSugarBean bloodSugarBean, ContentValues cv) {
        cv.put("userID", getUserID());
        cv.put("date", bloodSugarBean.getDate());
        cv.put("time", bloodSugarBean.getTime());
        cv.put("gluValue", bloodSugarBean.getGluValue());
        cv.put("uploaded", bloodSugarBean.getUploaded());
        db.insert("bloodSugar", null, cv);
    }

    /**
     * Reads columns by name, so the projection passed to the query must include _id, date, time,
     * gluValue and uploaded.
     */
    private void setModel(Cursor cursor, BloodSugarBean bloodSugarBean) {
        bloodSugarBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        bloodSugarBean.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        bloodSugarBean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        bloodSugarBean.setGluValue(cursor.getFloat(cursor.getColumnIndex("gluValue")));
        bloodSugarBean.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }

    /**
     * The HeartGluBean variant stores gluValue in its rate field.
     */
    private void setModel(Cursor cursor, HeartGluBean bloodSugarBean) {
        bloodSugarBean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        bloodSugarBean.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        bloodSugarBean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        bloodSugarBean.setRate(cursor.getFloat(cursor.getColumnIndex("gluValue")));
        bloodSugarBean.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));
    }


    /**
     * Merges readings into the table, with t read as seconds and turned into milliseconds. A
     * reading already present for the same user and time is only marked uploaded=1; its value is
     * not replaced. New readings are inserted already marked uploaded. Example: t=1700000000 gives
     * time 1700000000000, and value 56 gives 56/10f = 5.6 before FloatUtil.parser1Round.
     */
    public void save2(List<HomeGluBean> glus) {
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        db.beginTransaction();
        String userID = getUserID();
        // A null list fails here, unlike saveBloodSugar(List), which checks for null first.
        for (HomeGluBean h : glus) {


            ContentValues cv = new ContentValues();

            Cursor cursor = db.query("bloodSugar", new String[]{"_id", "userID", "date", "time", "gluValue", "uploaded"},
                    "userID = ? and date = ? and time = ?", new String[]{getUserID(), DateUtil.getDate(h.getT() * 1000L) + "", h.getT() * 1000L + ""}, null, null, null);
            if (cursor.moveToFirst()) {
                cv.put("uploaded", 1);
                db.update("bloodSugar", cv, "userID = ? and date = ? and time = ?", new String[]{userID, DateUtil.getDate(h.getT() * 1000L) + "", h.getT() * 1000L + ""});

            } else {
                cv.put("userID", userID);
                cv.put("date", DateUtil.getDate(h.getT() * 1000L));
                cv.put("time", h.getT() * 1000L);
                cv.put("gluValue", FloatUtil.parser1Round(h.getValue()/10f));
                cv.put("uploaded", 1);
                db.insert("bloodSugar", null, cv);
            }
            cursor.close();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }


    /**
     * Matches the stored date column exactly and orders the rows by time within that day.
     */
    public List<BloodSugarBean> queryByDate(long date) {
        List<BloodSugarBean> bloodSugarBeans = new ArrayList<>();
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        Cursor cursor = db.query("bloodSugar", new String[]{"_id", "userID", "date", "time", "gluValue", "uploaded"},
                "userID = ? and date = ? ", new String[]{getUserID(), date + ""}, null, null, "time");
        while (cursor.moveToNext()) {
            BloodSugarBean bloodSugarBean = new BloodSugarBean();
            setModel(cursor, bloodSugarBean);
            bloodSugarBeans.add(bloodSugarBean);
        }
        cursor.close();
        close();
        return bloodSugarBeans;
    }

    /**
     * Averages readings above 0 with time between date and date+86400000 inclusive. Example: date
     * 1700000000000 covers up to 1700086400000, so a reading taken exactly at that end also counts
     * for the next day. An aggregate query returns one row even when nothing matches, so the value
     * is then read from a NULL column.
     */
    public float getAvgGlu(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select avg(gluValue) as avgGlu from bloodSugar where gluValue > ? and  userID = ? and time between ? and ?",
                new String[]{0 + "",getUserID(), date + "", date + 86400000L + ""});
        if (cursor.moveToFirst()) {
            float sum = cursor.getFloat(cursor.getColumnIndex("avgGlu"));
            cursor.close();
            close();
            return sum;
        }
        cursor.close();
        close();
        return 0;
    }

    /**
     * Same window and >0 filter as getAvgGlu, with max instead of avg.
     */
    public float getMaxGlu(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(gluValue) as maxGlu from bloodSugar where gluValue > ? and userID = ? and time between ? and ? ",
                new String[]{0 + "",getUserID(), date + "", date + 86400000L + ""});
        if (cursor.moveToFirst()) {
            float max = cursor.getFloat(cursor.getColumnIndex("maxGlu"));
            cursor.close();
            close();
            return max;
        }
        cursor.close();
        close();
        return 0;
    }

    /**
     * Same window and filter as getAvgGlu, with min instead of avg.
     */
    public float getMinGlu(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select min(gluValue) as minGlu from bloodSugar where gluValue > ? and  userID = ? and time between ? and ? ",
                new String[]{0 + "",getUserID(), date + "", date + 86400000L + ""});
        if (cursor.moveToFirst()) {
            float min = cursor.getFloat(cursor.getColumnIndex("minGlu"));
            cursor.close();
            close();
            return min;
        }
        cursor.close();
        close();
        return 0;
    }


    /**
     * Latest reading in the day window: ordered by time descending, only the first row is read.
     */
    public float getRecentGlu(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select gluValue from bloodSugar where gluValue > ? and  userID = ? and time between ? and ? order by time desc",
                new String[]{0 + "",getUserID(), date + "", date + 86400000L + ""});
        if (cursor.moveToFirst()) {
            float recent = cursor.getFloat(cursor.getColumnIndex("gluValue"));
            cursor.close();
            close();
            return recent;
        }
        cursor.close();
        close();
        return 0;
    }

    /**
     * Distinct stored date values in ascending order, each formatted with DateUtil.toDate.
     */
    public List<String> queryHasDataDate() {
        List<String> dates = new ArrayList<>();
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select distinct date as hasDataDate from bloodSugar where userID = ? order by date",
                new String[]{getUserID()});
        while (cursor.moveToNext()) {
            dates.add(DateUtil.toDate(cursor.getLong(cursor.getColumnIndex("hasDataDate"))));
        }
        cursor.close();
        close();
        return dates;
    }

    /**
     * No gluValue > 0 filter here, so zero readings can be the maximum.
     */
    public float queryMaxByDate(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(gluValue) as maxGlu from bloodSugar where userID = ? and  time between ? and ?",
                new String[]{getUserID(), date + "", date + 86400000L + ""});
        if (cursor.moveToFirst()) {
            float max = cursor.getFloat(cursor.getColumnIndex("maxGlu"));
            cursor.close();
            close();
            return max;
        }
        cursor.close();
        close();
        return 0;
    }

    /**
     * Unlike queryMaxByDate, readings of 0 or below are excluded. The bound arguments are ordered
     * to match the placeholders: userID, start, end, 0.
     */
    public float queryMinByDate(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select min(gluValue) as minGlu from bloodSugar where userID = ? and time between ? and ? and gluValue > ?",
                new String[]{getUserID(), date + "", date + 86400000L + "", 0 + ""});
        if (cursor.moveToFirst()) {
            float min = cursor.getFloat(cursor.getColumnIndex("minGlu"));
            cursor.close();
            close();
            return min;
        }
        cursor.close();
        close();
        return 0;
    }

    /**
     * Average, max and min in one query over the 24-hour window, readings above 0 only. Only the
     * average goes through parser1Round.
     */
    public AvgGluBean queryAvgGluByDate(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();

        Cursor cursor = db.rawQuery("select avg(gluValue) as avgGlu ,max(gluValue) as maxGlu,min(gluValue) as minGlu from bloodSugar where gluValue > ? and userID = ? and time between ? and ?",
                new String[]{0 + "",getUserID(), date + "", 86400000L + date + ""});
        if (cursor.moveToFirst()) {
            AvgGluBean bean = new AvgGluBean();
            float avg = cursor.getFloat(cursor.getColumnIndex("avgGlu"));
            float max = cursor.getFloat(cursor.getColumnIndex("maxGlu"));
            float min = cursor.getFloat(cursor.getColumnIndex("minGlu"));
            bean.setAvgGlu(FloatUtil.parser1Round(avg));
            bean.setMaxGlu(max);
            bean.setMinGlu(min);
            bean.setDate(DateUtil.toDate(date));
            cursor.close();
            close();
            return bean;
        }

        // Fallback bean: only the average and the date are set.
        AvgGluBean bean = new AvgGluBean();
        bean.setAvgGlu(0);
        bean.setDate(DateUtil.toDate(date));
        cursor.close();
        close();
        return bean;
    }


    /**
     * Same query as queryAvgGluByDate but for an explicit userID, and the average is returned
     * unrounded.
     */
    public AvgGluBean queryAvgGluByDate2(long date, String userID) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();

        Cursor cursor = db.rawQuery("select avg(gluValue) as avgGlu ,max(gluValue) as maxGlu,min(gluValue) as minGlu from bloodSugar where gluValue > ? and userID = ? and time between ? and ?",
                new String[]{0 + "",userID, date + "", 86400000L + date + ""});
        if (cursor.moveToFirst()) {
            AvgGluBean bean = new AvgGluBean();
            float avg = cursor.getFloat(cursor.getColumnIndex("avgGlu"));
            float max = cursor.getFloat(cursor.getColumnIndex("maxGlu"));
            float min = cursor.getFloat(cursor.getColumnIndex("minGlu"));
            bean.setAvgGlu(avg);
            bean.setMaxGlu(max);
            bean.setMinGlu(min);
            bean.setDate(DateUtil.toDate(date));
            cursor.close();
            close();
            return bean;
        }

        AvgGluBean bean = new AvgGluBean();
        bean.setAvgGlu(0);
        bean.setDate(DateUtil.toDate(date));
        cursor.close();
        close();
        return bean;
    }

    /**
     * Distinct values, so repeated readings collapse: 5.6, 5.6 and 7.1 yield [5.6, 7.1]. There is
     * no ORDER BY, so the list order is whatever SQLite returns. An empty window gives an empty
     * list, never null.
     */
    public List<Float> queryGlus(long date) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select distinct gluValue as dRate from bloodSugar where gluValue > ? and  userID = ? and time between ? and ?",
                new String[]{0 + "",getUserID(), date + "", date + 86400000L + ""});
        List<Float> gluValues = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                gluValues.add(cursor.getFloat(cursor.getColumnIndex("dRate")));
            } while (cursor.moveToNext());
            cursor.close();
            close();
            return gluValues;
        }
        cursor.close();
        close();
        return gluValues;
    }

    /**
     * Same as queryGlus but for an explicit userID.
     */
    public List<Float> queryGlu2(long date, String userID) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select distinct gluValue as dRate from bloodSugar where gluValue > ? and  userID = ? and time between ? and ?",
                new String[]{0 + "",userID, date + "", date + 86400000L + ""});
        List<Float> gluValues = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                gluValues.add(cursor.getFloat(cursor.getColumnIndex("dRate")));
            } while (cursor.moveToNext());
            cursor.close();
            close();
            return gluValues;
        }
        cursor.close();
        close();
        return gluValues;
    }

    /**
     * Requires both the stored date column to equal date and time to lie in [startT, endT]. The
     * stats are labelled with startT.
     */
    public BloodSugarStatisticsBean queryGluStatistics(long date, long startT, long endT) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select gluValue from bloodSugar where userID= ? and date = ? and gluValue > ? and time between ? and ?",
                new String[]{getUserID(), date + "", 0 + "", startT + "", endT + ""});
        BloodSugarStatisticsBean gluStatistics = new BloodSugarStatisticsBean();
        setStatistics(startT, cursor, gluStatistics);
        cursor.close();
        close();
        return gluStatistics;


    }
    /**
     * Like queryGluStatistics but with no date-column filter and an explicit userID.
     */
    public BloodSugarStatisticsBean queryGluStatistics2( long startT, long endT, String userID) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select gluValue from bloodSugar where userID= ? and gluValue > ? and time between ? and ?",
                new String[]{userID, 0 + "", startT + "", endT + ""});
        BloodSugarStatisticsBean gluStatistics = new BloodSugarStatisticsBean();
        setStatistics(startT, cursor, gluStatistics);
        cursor.close();
        close();
        return gluStatistics;


    }

    /**
     * Single pass over the cursor, which must include the gluValue column and be positioned before
     * its first row. min starts at 0 and is taken from the first reading; this works because both
     * callers filter gluValue > 0. Example: 5.2, 6.8 and 4.9 give min 4.9, max 6.8 and avg 16.9/3
     * through parser1Round. With no rows, max, min and avg all stay 0 and the list is empty.
     */
    private void setStatistics(long startT, Cursor cursor, BloodSugarStatisticsBean gluStatistics) {
        gluStatistics.setTime(startT);
        List<Float> gluValues = new ArrayList<>();
        float max = 0;
        float min = 0;
        float avg = 0;
        float count = 0;

        while (cursor.moveToNext()) {
            float gl = cursor.getFloat(cursor.getColumnIndex("gluValue"));
            // A 0 in min means no reading yet, so the first value is taken as it is.
            if (min == 0) {
                min = gl;
            } else {
                min = Math.min(min, gl);
            }
            max = Math.max(max, gl);
            avg += gl;
            count += 1;
            gluValues.add(gl);

        }
        gluStatistics.setMax(max);
        gluStatistics.setMin(min);
        // Guards against dividing by zero when the window holds no readings.
        if (count > 0) {
            gluStatistics.setAvgGlu(FloatUtil.parser1Round(avg / count));
        } else {
            gluStatistics.setAvgGlu(0);
        }
        gluStatistics.setGlus(gluValues);
    }

    /**
     * Every reading of the current user, ordered by date and then time.
     */
    public List<BloodSugarBean> queryAll() {
        List<BloodSugarBean> bloodSugarBeans = new ArrayList<>();
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("bloodSugar", new String[]{"_id", "userID", "date", "time", "gluValue", "uploaded"},
                "userID = ?", new String[]{getUserID()}, null, null, "date,time");
        while (cursor.moveToNext()) {
            BloodSugarBean bloodSugarBean = new BloodSugarBean();
            setModel(cursor, bloodSugarBean);
            bloodSugarBeans.add(bloodSugarBean);
        }
        cursor.close();
        close();
        return bloodSugarBeans;
    }

    /**
     * Both bounds are inclusive, and rows are mapped into HeartGluBean with the value in rate.
     */
    public List<HeartGluBean> queryBetweenTime(long lastTime, long thisTime) {
        List<HeartGluBean> bloodSugarBeans = new ArrayList<>();
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("bloodSugar", new String[]{"_id", "userID", "date", "time", "gluValue", "uploaded"},
                "userID = ? and time between ? and ?", new String[]{getUserID(), lastTime + "", thisTime + ""}, null, null, "date,time");
        while (cursor.moveToNext()) {
            HeartGluBean bloodSugarBean = new HeartGluBean();
            setModel(cursor, bloodSugarBean);
            bloodSugarBeans.add(bloodSugarBean);
        }
        cursor.close();
        close();
        return bloodSugarBeans;
    }

    /**
     * Opens and closes its own handle, so callers must reopen db afterwards, as save does.
     */
    private boolean checkExist(long date, long time) {
        db = BloodSugarDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("bloodSugar", new String[]{"_id", "userID", "date", "time", "gluValue", "uploaded"},
                "userID = ? and date = ? and time = ?", new String[]{getUserID(), date + "", time + ""}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            close();
            return true;
        }
        cursor.close();
        close();
        return false;
    }

    /**
     * Removes only the row matching the current user, date and time exactly.
     */
    public void deleteByTime(long date, long time) {
        // With no helper or no database, the delete is skipped without an error.
        if (helper == null) {
            return;
        }
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete("bloodSugar", "userID = ? and date = ? and time = ?", new String[]{getUserID(), date + "", time + ""});
        close();
    }

    /**
     * Deletes only the current user's rows; other users in the same file are kept.
     */
    public void deleteAll() {
        if (helper == null) {
            return;
        }
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete("bloodSugar", "userID = ?", new String[]{getUserID()});
        close();
    }

    /**
     * Both date bounds are inclusive and are compared against the stored date column, not time.
     */
    public void deleteBetweenDate(long date, long lastDate) {
        if (helper == null) {
            return;
        }
        db = BloodSugarDaoManager.getInstance(helper).getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete("bloodSugar", "userID = ? and date between ? and ?", new String[]{getUserID(), date + "", lastDate + ""});
        close();
    }

    /**
     * Hands the handle back to BloodSugarDaoManager. Every method that gets a database calls this
     * on each return path.
     */
    private void close() {
        BloodSugarDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        // Looked up on every call, so a user change takes effect on the next query.
        return UserManager.getInstance(context).getUserID();
    }

}
