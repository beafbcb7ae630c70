/*
 * Stores uric acid readings from continuous monitoring in the SQLite table
 * uricAcidContinuousMonitoring and answers range queries over them. Methods that reach the
 * database obtain it from UricAcidContinuousMonitoringDaoManager for the one helper built in the
 * constructor, keep it in the shared db field, and then call close(), which asks the same manager
 * to close it. saveDataList turns each reading into column values through setValue and uses
 * queryData to choose between insert and update. The query methods build a WHERE clause from a
 * time window plus optional user and device conditions, then either map rows or read a single
 * aggregate value.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltavel.fitup.health.db.UricAcidContinuousMonitoringHelper;
import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 血尿酸连测数据
 */
public class UricAcidContinuousMonitoringDao {
    private final Context context;
    /**
     * Overwritten by each method with the database the manager hands out; it carries no meaning
     * between calls.
     */
    private SQLiteDatabase db = null;
    private UricAcidContinuousMonitoringHelper helper = null;

    public UricAcidContinuousMonitoringDao(Context context) {
        // Keeps the application context, so the DAO holds no reference to a shorter-lived context
        // such as an Activity passed in by the caller.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Creates the helper for the file uricAcidContinuousMonitoring.db at schema version 1 with
        // the default cursor factory (null); this helper is the key passed to the manager in every
        // call.
        helper = new UricAcidContinuousMonitoringHelper(context, "uricAcidContinuousMonitoring.db", null, 1);
    }

    private void close() {
        // Closing goes through the manager rather than through db directly, matching how each
        // method obtains the database from it.
        UricAcidContinuousMonitoringDaoManager.getInstance(helper).closeDatabase();
    }

    // 批量保存
    public void saveDataList(List<JWUricAcidContinuousMonitoringInfo> jwDataList) {
        // Null or empty input returns before any database is opened, so no transaction is started
        // and close() is not called.
        if (jwDataList == null || jwDataList.isEmpty()) return;
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getWritableDatabase();
        // All inserts and updates of the batch share one transaction, which is committed only if
        // the loop finishes without an exception.
        db.beginTransaction();
        try {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userID = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String mac = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;

        for (JWUricAcidContinuousMonitoringInfo jwData : jwDataList) {
            ContentValues value = new ContentValues();
            setValue(jwData, value);
            // Looks up an existing row for this user, device and time; queryData drops the user or
            // device condition when that value is null or empty, so such a reading can match a row
            // at the same time whatever that column holds.
            JWUricAcidContinuousMonitoringInfo queryData = queryData(jwData.userID, jwData.deviceMac, jwData.time);
            if (queryData == null) {
                // No row at that time, so the values built by setValue are inserted as a new row.
                db.insert("uricAcidContinuousMonitoring", null, value);
            } else {
                // Null or empty identifiers become "", the same values setValue stores, so the
                // exact match in the update can find rows this DAO wrote.
                String userid = TextUtils.isEmpty(jwData.userID) ? "" : jwData.userID;
                String mac1 = TextUtils.isEmpty(jwData.deviceMac) ? "" : jwData.deviceMac;
                // Matches the same three columns as stored by setValue. The values are bound as
                // arguments, so they are compared as given, including an empty string. When no
                // row matches, the reading is inserted.
                String whereClause = userID + " = ? and " + mac + " = ? and " + time + " = ?";
                // Example: userID null, mac "AA", time 1000; queryData may find another user's row
                // at time 1000 for "AA", but the update only targets userID = "", so if it changes
                // 0 rows the reading is added beside that row.
                if (db.update("uricAcidContinuousMonitoring", value, whereClause, new String[]{userid, mac1, String.valueOf(jwData.time)}) == 0) {
                    db.insert("uricAcidContinuousMonitoring", null, value);
                }
            }
        }
        // Reached only when no exception left the loop; without this call endTransaction rolls
        // back every row of the batch.
        db.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back depending on the flag above, and the database
            // is then released through the manager even when an exception propagates.
            db.endTransaction();
            close();
        }
    }


    /**
     * 查询一段时间的数据列表
     *
     * @param userID    用户唯一标识符（可不传,不传就不以用户区分）
     * @param deviceMac 设备mac地址标识符（可不传,不传就不以设备区分）
     * @param beginTime 开始时间
     * @param period    从开始时间到结束时间内的时长
     */
    public List<JWUricAcidContinuousMonitoringInfo> queryDataList(String userID, String deviceMac, long beginTime, long period) {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String date = UricAcidContinuousMonitoringHelper.Properties.date.columnName;

        // The clause takes the form " where (time condition [and user] [and mac])" followed by an
        // ORDER BY; the time bounds are inlined as numbers and text values are quoted by
        // sqlEscapeString.
        StringBuilder selection = new StringBuilder().append(" where (");
        String timeFilter;
        // A beginTime of 0 ignores period and selects every reading up to the current clock time;
        // otherwise both bounds are inclusive, e.g. beginTime 1000 and period 500 give time >=
        // 1000 and time <= 1500.
        if (beginTime == 0) {
            timeFilter = time + " <= " + System.currentTimeMillis();
        } else {
            timeFilter = time + " >= " + beginTime + " and " + time + " <= " + (beginTime + period);
        }
        // A null or empty userID or deviceMac adds no condition, so the results then span all
        // users or all devices.
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";

        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        // Rows come back in ascending order of the date column that setValue derives from time.
        selection.append(" ORDER BY " + date + " ASC ");

        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(sql, null);
        List<JWUricAcidContinuousMonitoringInfo> resultList = new ArrayList<>();
        while (cursor.moveToNext()) {
            JWUricAcidContinuousMonitoringInfo jwData = new JWUricAcidContinuousMonitoringInfo();
            jwData.time = cursor.getLong(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.time.columnName));
            // A NULL column maps to null; rows written by setValue hold "" instead, which is
            // returned as an empty string.
            jwData.userID = cursor.isNull(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.userID.columnName));
            jwData.deviceMac = cursor.isNull(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.mac.columnName));
            jwData.value = cursor.getInt(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.value.columnName));
            resultList.add(jwData);
        }
        // The cursor is closed before the database is released through close().
        cursor.close();
        close();
        return resultList;
    }


    /**
     * 查询一段时间内的数据统计列表中的血尿酸值列表
     *
     * @param userID    用户唯一标识符（可不传,不传就不以用户区分）
     * @param deviceMac 设备mac地址标识符（可不传,不传就不以设备区分）
     * @param beginTime 开始时间
     * @param period    从开始时间到结束时间内的时长
     */
    public List<Integer> queryValueList(String userID, String deviceMac, long beginTime, long period) {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String date = UricAcidContinuousMonitoringHelper.Properties.date.columnName;

        StringBuilder selection = new StringBuilder().append(" where (");
        String timeFilter;
        // Same window rule as queryDataList: 0 means everything up to now, otherwise [beginTime,
        // beginTime + period] inclusive.
        if (beginTime == 0) {
            timeFilter = time + " <= " + System.currentTimeMillis();
        } else {
            timeFilter = time + " >= " + beginTime + " and " + time + " <= " + (beginTime + period);
        }
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";

        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        selection.append(" ORDER BY " + date + " ASC ");

        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(sql, null);
        List<Integer> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Only the value column is read, with the same filters and ordering as queryDataList.
            result.add(cursor.getInt(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.value.columnName)));
        }
        cursor.close();
        close();
        return result;
    }

    /**
     * 查询一段时间血尿酸平均值
     *
     * @param userID    用户唯一标识符
     * @param deviceMac 设备mac地址标识符
     * @param startTime 开始时间
     * @param period    从开始时间到结束时间内的时长
     */
    public float queryAvgValue(String userID, String deviceMac, long startTime, long period) {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String avgValueField = UricAcidContinuousMonitoringHelper.Properties.value.columnName;
        final String avgValueFieldName = "avgValue";

        StringBuilder selection = new StringBuilder().append(" where (");
        //筛选时间段
        String timeFilter;
        // Unlike the list queries, a startTime of 0 has no special meaning here; the window is
        // always [startTime, startTime + period], both ends inclusive.
        timeFilter = time + " >= " + startTime + " and " + time + " <= " + (startTime + period);
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";
        //组装筛选条件
        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        // In SQL, avg over no matching rows still yields one row holding NULL, so moveToFirst
        // succeeds; the 0 default only stands when the cursor has no row at all.
        String avgSql = "select avg(" + avgValueField + ") as " + avgValueFieldName + " from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(avgSql, null);
        float avgValue = 0F;
        if (cursor.moveToFirst()) {
            // The result is read by its alias avgValue rather than by column position.
            avgValue = cursor.getFloat(cursor.getColumnIndex(avgValueFieldName));
        }
        cursor.close();
        close();
        return avgValue;
    }

    /**
     * 查询一段时间内血尿酸最大值
     *
     * @param userID    用户唯一标识符
     * @param deviceMac 设备mac地址标识符
     * @param startTime 开始时间
     * @param period    从开始时间到结束时间内的时长
     */
    public int queryMaxValue(String userID, String deviceMac, long startTime, long period) {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String maxValueField = UricAcidContinuousMonitoringHelper.Properties.value.columnName;
        final String maxValueFieldName = "maxValue";

        StringBuilder selection = new StringBuilder().append(" where (");
        String timeFilter;
        timeFilter = time + " >= " + startTime + " and " + time + " <= " + (startTime + period);
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";

        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        // max uses the same inclusive window and optional filters as queryAvgValue; when nothing
        // matches, SQL again returns a single row holding NULL.
        String maxSql = "select max(" + maxValueField + ") as " + maxValueFieldName + " from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(maxSql, null);
        int maxValue = 0;
        if (cursor.moveToFirst()) {
            maxValue = cursor.getInt(cursor.getColumnIndex(maxValueFieldName));
        }
        cursor.close();
        close();
        return maxValue;
    }

    /**
     * 查询一段时间内血尿酸最小值
     *
     * @param userID    用户唯一标识符
     * @param deviceMac 设备mac地址标识符
     * @param startTime 开始时间
     * @param period    从开始时间到结束时间内的时长
     */
    public int queryMinValue(String userID, String deviceMac, long startTime, long period) {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String minValueField = UricAcidContinuousMonitoringHelper.Properties.value.columnName;
        final String minValueFieldName = "minValue";

        StringBuilder selection = new StringBuilder().append(" where (");
        String timeFilter;
        timeFilter = time + " >= " + startTime + " and " + time + " <= " + (startTime + period);
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";

        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        // Mirrors queryMaxValue with min and the alias minValue; the window and the dropped
        // conditions for empty userID or deviceMac follow the same rules.
        String minSql = "select min(" + minValueField + ") as " + minValueFieldName + " from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(minSql, null);
        int minValue = 0;
        if (cursor.moveToFirst()) {
            minValue = cursor.getInt(cursor.getColumnIndex(minValueFieldName));
        }
        cursor.close();
        close();
        return minValue;
    }

    /**
     * 查询开始时间起一天内最近的大于0的血尿酸值
     *
     * @param userID    用户唯一标识符
     * @param deviceMac 设备mac地址标识符
     * @param startTime 开始时间
     */
    public int queryRecentValueByDay(String userID, String deviceMac, long startTime) {
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String valueField = UricAcidContinuousMonitoringHelper.Properties.value.columnName;
        StringBuilder selection = new StringBuilder().append(" where (");
        // Readings of 0 or below are excluded, so a zero-valued entry never counts as the most
        // recent value.
        String valueFilter = valueField + " > 0";
        // 86400000 ms is 24 hours, so the window is [startTime, startTime + one day] inclusive;
        // e.g. startTime 0 covers times 0 through 86400000.
        String timeFilter = time + " >= " + startTime + " and " + time + " <= " + (startTime + 86400000L);
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";
        //组装筛选条件
        selection.append(valueFilter).append(" and ");
        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        // Newest first, so the first row is the latest positive reading in the window.
        selection.append(" ORDER BY " + time + " DESC ");
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select " + valueField + " from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(sql, null);
        // Returns 0 when no positive reading falls in the window.
        int value = 0;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex(valueField));

        }
        cursor.close();
        close();
        return value;
    }


    /**
     * 查询单条数据
     *
     * @param userID    用户唯一标识符
     * @param deviceMac 设备mac地址标识符
     * @param time      数据时间点
     */
    private JWUricAcidContinuousMonitoringInfo queryData(String userID, String deviceMac, long time) {
        final String timeField = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String userIDField = UricAcidContinuousMonitoringHelper.Properties.userID.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        final String orderByFieldName = UricAcidContinuousMonitoringHelper.Properties.date.columnName;

        StringBuilder selection = new StringBuilder().append(" where (");
        // Exact time match; together with the optional user and device conditions this finds the
        // row that saveDataList may update.
        String timeFilter = timeField + " = " + time;
        // Quoted with sqlEscapeString because the clause is concatenated rather than bound.
        String userIDFilter = TextUtils.isEmpty(userID) ? "" : " " + userIDField + " = " + DatabaseUtils.sqlEscapeString(userID) + " ";
        String macFilter = TextUtils.isEmpty(deviceMac) ? "" : " " + macField + " = " + DatabaseUtils.sqlEscapeString(deviceMac) + " ";

        //组装筛选条件
        selection.append(timeFilter);
        if (!TextUtils.isEmpty(userIDFilter)) {
            selection.append(" and ").append(userIDFilter);
        }
        if (!TextUtils.isEmpty(macFilter)) {
            selection.append(" and ").append(macFilter);
        }
        selection.append(")");
        // If several rows match, the one with the smallest date comes first and only that row is
        // mapped.
        selection.append(" ORDER BY " + orderByFieldName + " ASC ");
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from uricAcidContinuousMonitoring" + selection.toString();
        Cursor cursor = db.rawQuery(sql, null);
        // Stays null when no row matches, which saveDataList takes as the signal to insert.
        JWUricAcidContinuousMonitoringInfo jwData = null;
        // 如果有数据
        if (cursor.moveToFirst()) {
            jwData = new JWUricAcidContinuousMonitoringInfo();
            jwData.time = cursor.getLong(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.time.columnName));
            jwData.userID = cursor.isNull(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.userID.columnName));
            jwData.deviceMac = cursor.isNull(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.mac.columnName));
            jwData.value = cursor.getInt(cursor.getColumnIndex(UricAcidContinuousMonitoringHelper.Properties.value.columnName));
        }
        cursor.close();
        close();
        return jwData;
    }

    /**
     * Deletes one device's readings whose time lies in [start, end] inclusive, across all users;
     * unlike the queries, mac is bound as an argument, so an empty string matches only rows stored
     * with "".
     */
    public void deleteBetweenDate(String mac, long start, long end) {
        // Returns without deleting anything and without calling close() if the helper or the
        // database is missing.
        if ((null == helper)) {
            return;
        }
        db = UricAcidContinuousMonitoringDaoManager.getInstance(helper).getWritableDatabase();
        if (null == db) {
            return;
        }
        final String time = UricAcidContinuousMonitoringHelper.Properties.time.columnName;
        final String macField = UricAcidContinuousMonitoringHelper.Properties.mac.columnName;
        // start and end are passed as strings among the bind arguments, next to mac.
        db.delete("uricAcidContinuousMonitoring", macField + " = ? and (" + time + " >= ? and " + time + " <= ?)", new String[]{mac, "" + start, "" + end});
        close();
    }

    /**
     * Fills every column of one row from a reading; a null or empty userID or deviceMac is stored
     * as "", so rows written here never hold NULL in those columns.
     */
    private void setValue(JWUricAcidContinuousMonitoringInfo data, ContentValues cv) {
        cv.put(UricAcidContinuousMonitoringHelper.Properties.time.columnName, data.time);
        cv.put(UricAcidContinuousMonitoringHelper.Properties.userID.columnName, TextUtils.isEmpty(data.userID) ? "" : data.userID);
        cv.put(UricAcidContinuousMonitoringHelper.Properties.mac.columnName, TextUtils.isEmpty(data.deviceMac) ? "" : data.deviceMac);
        // The date column is derived from time by DateUtil.toTime2 and is the column that
        // queryDataList, queryValueList and queryData sort on.
        cv.put(UricAcidContinuousMonitoringHelper.Properties.date.columnName, DateUtil.toTime2(data.time));
        cv.put(UricAcidContinuousMonitoringHelper.Properties.value.columnName, data.value);
    }
}
