/*
 * Stores and reads continuous blood-fat readings in a local SQLite table keyed by user ID, device
 * MAC and timestamp. saveDataList upserts readings inside one transaction by looking each one up
 * first, while the query methods build WHERE clauses over a time window with optional user and MAC
 * filters and return rows, averages, maxima, minima or the latest reading. Values are kept as
 * integers in hundredths and divided by 100 on the way out. Each operation gets its database from
 * the shared BloodFatContinuousMonitoringDaoManager, stores it in the db field and ends by calling
 * close().
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltavel.fitup.health.db.BloodFatContinuousMonitoringHelper;
import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodFatContinuousMonitoringDao {
    private BloodFatContinuousMonitoringHelper helper;
    private final Context context;
    /**
     * Overwritten by every operation with the database it just obtained from the manager; it holds
     * no state from one call to the next.
     */
    private SQLiteDatabase db;

    /**
     * Keeps the application context, not the caller's, so the DAO does not hold an activity.
     */
    public BloodFatContinuousMonitoringDao(@NonNull Context context) {
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        helper = new BloodFatContinuousMonitoringHelper(context,"bloodFatContinuousMonitoring.db",null,1);
    }

    private void close() {
        BloodFatContinuousMonitoringDaoManager.getInstance(helper).closeDatabase();
    }

    public void saveDataList(List<JWBloodFatContinuousMonitoringInfo> infoList) {

        // Null or empty input returns before any database is opened.
        if ((infoList == null) || (infoList.isEmpty())) return;

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getWritableDatabase();
        // All inserts and updates commit together; if any step throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the batch back.
        db.beginTransaction();
        try {
            String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
            String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
            String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
            for (JWBloodFatContinuousMonitoringInfo info : infoList) {
                ContentValues cv = new ContentValues();
                // setValue turns a null or empty user ID or MAC into "", so the lookup and the
                // update's WHERE clause below use the same values that are stored.
                setValue(info, cv);
                String userID = cv.getAsString(userIDCoumnName);
                String mac = cv.getAsString(macCoumnName);
                // Exact match on user, MAC and time decides insert or update, so saving the same
                // reading twice updates the row rather than adding a second one.
                JWBloodFatContinuousMonitoringInfo queryInfo = queryData(userID, mac, info.time);
                if (queryInfo == null) {
                    db.insert("bloodFatContinuousMonitoring", null, cv);
                } else {
                    String whereClause = userIDCoumnName + " = ? and " + macCoumnName +" = ? and " + timeCoumnName + " = ?";
                    db.update("bloodFatContinuousMonitoring", cv, whereClause , new String[]{userID, mac, String.valueOf(info.time)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction and close run whether or not the loop threw.
            db.endTransaction();
            close();
        }

    }

    public List<JWBloodFatContinuousMonitoringInfo> queryDataList(String userID, String mac, long timeBegin, long timePeriod) {
        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
        String dateCoumnName = BloodFatContinuousMonitoringHelper.Properties.date.columnName;

        StringBuilder sb = new StringBuilder(" where (");
        String timeCondition;
        // A begin time of 0 means no lower bound: every row up to the current clock time is
        // returned and timePeriod is ignored.
        if (timeBegin == 0) {
            timeCondition = timeCoumnName + " <= " + System.currentTimeMillis();
        }else {
            // Both ends are inclusive: begin 1000 with period 500 matches times 1000 through 1500.
            timeCondition = timeCoumnName + " >= " + timeBegin + " and " + timeCoumnName + " <= " + (timeBegin + timePeriod);
        }
        // An empty or null user ID or MAC drops that filter, so the query spans all users or all
        // devices; non-empty values are quoted with sqlEscapeString before being joined into the
        // SQL.
        String userIDCondition = TextUtils.isEmpty(userID) ? "" : (" " + userIDCoumnName + " = " + DatabaseUtils.sqlEscapeString(userID) + " ");
        String macCondition = TextUtils.isEmpty(mac) ? "" : (" " + macCoumnName + " = " + DatabaseUtils.sqlEscapeString(mac) + " ");

        sb.append(timeCondition);
        if (!TextUtils.isEmpty(userIDCondition)) {
            sb.append(" and ").append(userIDCondition);
        }

        if (!TextUtils.isEmpty(macCondition)) {
            sb.append(" and ").append(macCondition);
        }

        // Rows come back ordered by the stored date column, oldest first.
        sb.append(")").append(" ORDER BY " + dateCoumnName + " ASC ");

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from bloodFatContinuousMonitoring" + sb.toString();
        Cursor cursor = db.rawQuery(sql, null);
        List<JWBloodFatContinuousMonitoringInfo> queryResult = new ArrayList<>();

        //遍历游标
        while (cursor.moveToNext()) {
            JWBloodFatContinuousMonitoringInfo info = new JWBloodFatContinuousMonitoringInfo();
            info.time = cursor.getLong(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.time.columnName));
            info.userID = cursor.isNull(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.userID.columnName));
            info.deviceMac = cursor.isNull(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.mac.columnName));
            // Stored hundredths are divided by 100: a stored 568 is read back as 5.68.
            info.value = JWUtils.parserRound(2, cursor.getInt(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.value.columnName)) / 100f);

            queryResult.add(info);
        }

        cursor.close();
        close();

        return queryResult;

    }


    public float queryAvgValue(String userID, String mac, long startTime, long timePeriod) {
        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
        String valueCoumnName = BloodFatContinuousMonitoringHelper.Properties.value.columnName;

        StringBuilder sb = new StringBuilder(" where (");
        // Same inclusive window as queryDataList, but a start time of 0 is not special and really
        // begins at 0.
        String timeCondition = timeCoumnName + " >= " + startTime + " and " + timeCoumnName + " <= " + (startTime + timePeriod);
        String userIDCondition = TextUtils.isEmpty(userID) ? "" : (" " + userIDCoumnName + " = " + DatabaseUtils.sqlEscapeString(userID) + " ");
        String macCondition = TextUtils.isEmpty(mac) ? "" : (" " + macCoumnName + " = " + DatabaseUtils.sqlEscapeString(mac) + " ");

        sb.append(timeCondition);
        if (!TextUtils.isEmpty(userIDCondition)) {
            sb.append(" and ").append(userIDCondition);
        }

        if (!TextUtils.isEmpty(macCondition)) {
            sb.append(" and ").append(macCondition);
        }
        sb.append(")");

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select avg(" + valueCoumnName + ") as avgValue from bloodFatContinuousMonitoring" + sb.toString();
        Cursor cursor = db.rawQuery(sql, null);

        // AVG returns a fractional value, so it is read with getFloat before the division by 100;
        // an average of 123.5 hundredths becomes 1.235 before rounding to two places.
        float value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getFloat(cursor.getColumnIndex("avgValue"));
        }
        cursor.close();
        close();

        return JWUtils.parserRound(2, value / 100f);
    }


    public float queryMaxValue(String userID, String mac, long startTime, long timePeriod) {
        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
        String valueCoumnName = BloodFatContinuousMonitoringHelper.Properties.value.columnName;

        StringBuilder sb = new StringBuilder(" where (");
        String timeCondition = timeCoumnName + " >= " + startTime + " and " + timeCoumnName + " <= " + (startTime + timePeriod);
        String userIDCondition = TextUtils.isEmpty(userID) ? "" : (" " + userIDCoumnName + " = " + DatabaseUtils.sqlEscapeString(userID) + " ");
        String macCondition = TextUtils.isEmpty(mac) ? "" : (" " + macCoumnName + " = " + DatabaseUtils.sqlEscapeString(mac) + " ");

        sb.append(timeCondition);
        if (!TextUtils.isEmpty(userIDCondition)) {
            sb.append(" and ").append(userIDCondition);
        }

        if (!TextUtils.isEmpty(macCondition)) {
            sb.append(" and ").append(macCondition);
        }
        sb.append(")");

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select max(" + valueCoumnName + ") as maxValue from bloodFatContinuousMonitoring" + sb.toString();
        Cursor cursor = db.rawQuery(sql, null);

        // MAX is read with getInt because stored values are whole hundredths.
        int value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex("maxValue"));
        }
        cursor.close();
        close();

        return JWUtils.parserRound(2, value / 100f);

    }


    public float queryMinValue(String userID, String mac, long startTime, long timePeriod) {
        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
        String valueCoumnName = BloodFatContinuousMonitoringHelper.Properties.value.columnName;

        StringBuilder sb = new StringBuilder(" where (");
        String timeCondition = timeCoumnName + " >= " + startTime + " and " + timeCoumnName + " <= " + (startTime + timePeriod);
        String userIDCondition = TextUtils.isEmpty(userID) ? "" : (" " + userIDCoumnName + " = " + DatabaseUtils.sqlEscapeString(userID) + " ");
        String macCondition = TextUtils.isEmpty(mac) ? "" : (" " + macCoumnName + " = " + DatabaseUtils.sqlEscapeString(mac) + " ");

        sb.append(timeCondition);
        if (!TextUtils.isEmpty(userIDCondition)) {
            sb.append(" and ").append(userIDCondition);
        }

        if (!TextUtils.isEmpty(macCondition)) {
            sb.append(" and ").append(macCondition);
        }
        sb.append(")");

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select min(" + valueCoumnName + ") as minValue from bloodFatContinuousMonitoring" + sb.toString();
        Cursor cursor = db.rawQuery(sql, null);

        // Read the same way as queryMaxValue; rows with a value of 0 still count toward the
        // minimum.
        int value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex("minValue"));
        }
        cursor.close();
        close();

        return JWUtils.parserRound(2, value / 100f);

    }

    public float queryRecentValueByDay(String userID, String mac, long startTime) {
        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
        String valueCoumnName = BloodFatContinuousMonitoringHelper.Properties.value.columnName;

        StringBuilder sb = new StringBuilder(" where (");
        // Zero readings are excluded so a stored 0 is never taken as the latest value.
        String valueCondition = valueCoumnName + " > 0";
        // one day in milliseconds
        String timeCondition = timeCoumnName + " >= " + startTime + " and " + timeCoumnName + " <= " + (startTime + 86400000L);
        String userIDCondition = TextUtils.isEmpty(userID) ? "" : (" " + userIDCoumnName + " = " + DatabaseUtils.sqlEscapeString(userID) + " ");
        String macCondition = TextUtils.isEmpty(mac) ? "" : (" " + macCoumnName + " = " + DatabaseUtils.sqlEscapeString(mac) + " ");

        sb.append(valueCondition).append(" and ");
        sb.append(timeCondition);

        if (!TextUtils.isEmpty(userIDCondition)) {
            sb.append(" and ").append(userIDCondition);
        }

        if (!TextUtils.isEmpty(macCondition)) {
            sb.append(" and ").append(macCondition);
        }
        // Newest first, so the first row read below is the latest non-zero reading of the day.
        sb.append(")").append(" ORDER BY " + timeCoumnName + " DESC ");

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select " + valueCoumnName + " from bloodFatContinuousMonitoring" + sb.toString();
        Cursor cursor = db.rawQuery(sql, null);

        // Stays 0 when no row matches, so the method returns 0 for a day without readings.
        int value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex(valueCoumnName));
        }
        cursor.close();
        close();

        return JWUtils.parserRound(2, value / 100f);

    }


    /**
     * Used by saveDataList to find an existing row with exactly this user, MAC and time. Unlike
     * the public queries, empty strings are matched literally, which agrees with how setValue
     * stores a missing user or MAC.
     */
    private JWBloodFatContinuousMonitoringInfo queryData(String userID, String mac, long timeBegin) {

        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String userIDCoumnName = BloodFatContinuousMonitoringHelper.Properties.userID.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;
        String dateCoumnName = BloodFatContinuousMonitoringHelper.Properties.date.columnName;

        StringBuilder sb = new StringBuilder(" where (");
        String timeCondition = timeCoumnName + " = " + timeBegin;
        String userIDCondition = " " + userIDCoumnName + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macCondition = " " + macCoumnName + " = " + DatabaseUtils.sqlEscapeString(mac) + " ";

        sb.append(timeCondition);
        if (!TextUtils.isEmpty(userIDCondition)) {
            sb.append(" and ").append(userIDCondition);
        }

        if (!TextUtils.isEmpty(macCondition)) {
            sb.append(" and ").append(macCondition);
        }

        sb.append(")").append(" ORDER BY " + dateCoumnName + " ASC ");

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from bloodFatContinuousMonitoring" + sb.toString();
        Cursor cursor = db.rawQuery(sql, null);

        JWBloodFatContinuousMonitoringInfo info = null;
        // Only the first match is turned into an object; null means no such row exists and the
        // caller inserts.
        if (cursor.moveToFirst()) {
            info = new JWBloodFatContinuousMonitoringInfo();
            info.time = cursor.getLong(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.time.columnName));
            info.userID = cursor.isNull(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.userID.columnName));
            info.deviceMac = cursor.isNull(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.mac.columnName));
            info.value = JWUtils.parserRound(2, cursor.getInt(cursor.getColumnIndex(BloodFatContinuousMonitoringHelper.Properties.value.columnName)) / 100f);
        }
        cursor.close();
        close();

        return info;
    }


    /**
     * Deletes every row for this MAC whose time lies in the inclusive range begin to end, for all
     * user IDs; the values are passed as bound arguments rather than joined into the SQL.
     */
    public void deleteBetweenDate(String deviceMac, long begin, long end) {

        if (helper == null) return;

        db = BloodFatContinuousMonitoringDaoManager.getInstance(helper).getWritableDatabase();
        if (db == null) return;

        String timeCoumnName = BloodFatContinuousMonitoringHelper.Properties.time.columnName;
        String macCoumnName = BloodFatContinuousMonitoringHelper.Properties.mac.columnName;

        String whereClause = macCoumnName + " = ? and (" + timeCoumnName + " >= ? and " + timeCoumnName + " <= ?)";

        db.delete("bloodFatContinuousMonitoring", whereClause, new String[]{deviceMac, "" + begin, "" + end});
        close();
    }
    /**
     * Fills one row's columns from a reading; the date column holds DateUtil.toTime2 applied to
     * the timestamp.
     */
    private void setValue(JWBloodFatContinuousMonitoringInfo info, ContentValues cv) {
        cv.put(BloodFatContinuousMonitoringHelper.Properties.time.columnName, info.time);
        cv.put(BloodFatContinuousMonitoringHelper.Properties.userID.columnName, TextUtils.isEmpty(info.userID) ? "" : info.userID);
        cv.put(BloodFatContinuousMonitoringHelper.Properties.mac.columnName, TextUtils.isEmpty(info.deviceMac) ? "" : info.deviceMac);
        cv.put(BloodFatContinuousMonitoringHelper.Properties.date.columnName, DateUtil.toTime2(info.time));
        // The reading is scaled to hundredths and rounded: 5.678 is stored as Math.round(567.8) =
        // 568, so any precision past two decimals is lost.
        cv.put(BloodFatContinuousMonitoringHelper.Properties.value.columnName, Math.round(info.value * 100));
    }
}
