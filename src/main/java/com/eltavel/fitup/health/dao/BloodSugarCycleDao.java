/*
 * Stores and reads blood sugar cycle records in the SQLite table bloodSugarCycle, keyed by user
 * ID, device MAC and cycle start time. Each public method that reaches the database gets a handle
 * from BloodSugarCycleDaoManager for the helper built in the constructor, does its insert, update
 * or query, and then calls close(), so the shared db field is only usable during a call. Writes go
 * through setValue, which turns a converted record into ContentValues and stores empty text for a
 * missing ID or MAC. Reads rebuild a BloodSugarCycleInfo from each cursor row and convert it back.
 * A valueTime of -1 marks a cycle ended by endAllData, and both public queries skip such rows.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltavel.fitup.health.db.BloodSugarCycleHelper;
import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.db.entity.BloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 */
public class BloodSugarCycleDao {
    /**
     * Holds the application context rather than the caller's, so the DAO does not keep a
     * shorter-lived context such as an Activity alive.
     */
    private final Context context;
    /**
     * Reassigned from the manager at the start of every database method and closed at its end, so
     * a handle from one call must not be reused in a later one.
     */
    private SQLiteDatabase db;
    /**
     * Built once per DAO and handed to the manager on every call; the manager, not this class,
     * opens and closes the database.
     */
    private BloodSugarCycleHelper helper;

    public BloodSugarCycleDao(Context context) {
        this.context = context.getApplicationContext();
        initHelper();
    }

    /**
     * Opens the file bloodSugarCycle.db at schema version 1 with no cursor factory.
     */
    private void initHelper() {
        helper = new BloodSugarCycleHelper(context, "bloodSugarCycle.db", null, 1);
    }

    /**
     * Called after every operation, including the query that saveDataList runs inside its own
     * loop.
     */
    private void close() {
        BloodSugarCycleDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * Ends every open cycle of one device: rows whose valueTime is still 0 get valueTime -1 and
     * the current time as cycleEndTime, which hides them from queryRecentData and
     * queryValidDataList.
     */
    public void endAllData(String mac) {
        long endTime = System.currentTimeMillis();

        String dbTableName = "bloodSugarCycle";
        String dbValidTimeColumn = BloodSugarCycleHelper.Properties.valueTime.columnName;
        String dbMacColumn = BloodSugarCycleHelper.Properties.mac.columnName;
        db = BloodSugarCycleDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        //更新结束值
        cv.put(BloodSugarCycleHelper.Properties.valueTime.columnName, -1);
        cv.put(BloodSugarCycleHelper.Properties.cycleEndTime.columnName, endTime);

        // Only rows with valueTime exactly 0 are touched, so a cycle already marked -1 keeps its
        // first end time when this runs again.
        String whereClause = dbMacColumn + " = ? and "
                + dbValidTimeColumn + " = ?";
        String[] whereArgs = {
                mac ,String.valueOf(0)
        };
        // The user ID is not part of the filter, so open cycles of every user on this MAC are
        // ended; when nothing matches, nothing changes.
        db.update(dbTableName, cv, whereClause, whereArgs);
        close();
    }

    /**
     * Rewrites all columns of the stored row that has the same user ID, MAC and start time; if no
     * such row exists, no row is inserted.
     */
    public void updateData(JWBloodSugarCycleInfo data) {
        if(data == null) {
            return;
        }
        String dbTableName = "bloodSugarCycle";
        String dbCycleStartTimeColumn = BloodSugarCycleHelper.Properties.cycleStartTime.columnName;
        String dbUserIDColumn = BloodSugarCycleHelper.Properties.userID.columnName;
        String dbMacColumn = BloodSugarCycleHelper.Properties.mac.columnName;
        db = BloodSugarCycleDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        BloodSugarCycleInfo info = new BloodSugarCycleInfo(data);
        setValue(info, cv);

        // Matches on the raw userID and deviceMac of the input, while setValue stores empty text
        // for missing ones, so a missing ID or MAC is not turned into empty text here as it is in
        // saveDataList.
        String whereClause = dbUserIDColumn + " = ? and "
                + dbMacColumn + " = ? and "
                + dbCycleStartTimeColumn + " = ?";
        String[] whereArgs = {
                data.userID , data.deviceMac, String.valueOf(data.cycleStartTime)
        };
        db.update(dbTableName, cv, whereClause, whereArgs);
        close();
    }

    /**
     * Inserts without looking for an existing row, so calling it twice with the same keys leaves
     * two rows; saveDataList is the path that avoids duplicates.
     */
    public void saveData(JWBloodSugarCycleInfo info) {
        if (info == null) {
            return;
        }
        db = BloodSugarCycleDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        BloodSugarCycleInfo cInfo = new BloodSugarCycleInfo(info);
        setValue(cInfo, cv);
        db.insert("bloodSugarCycle", null, cv);
        close();
    }

    /**
     * Merges a batch: each item is inserted when no row has its user ID, MAC and start time, or
     * else overwrites that row if its day status is not behind the stored one.
     */
    public void saveDataList(List<JWBloodSugarCycleInfo> cycleInfoList) {

        if (cycleInfoList == null || cycleInfoList.isEmpty()) {
            return;
        }
        db = BloodSugarCycleDaoManager.getInstance(helper).getWritableDatabase();
        // The transaction makes the whole batch commit together; if any step throws,
        // endTransaction in the finally block rolls back every item of the batch.
        db.beginTransaction();
        try {

        String dbTableName = "bloodSugarCycle";
        String dbCycleStartTimeColumn = BloodSugarCycleHelper.Properties.cycleStartTime.columnName;
        String dbUserIDColumn = BloodSugarCycleHelper.Properties.userID.columnName;
        String dbMacColumn = BloodSugarCycleHelper.Properties.mac.columnName;

        for (JWBloodSugarCycleInfo info : cycleInfoList) {
            ContentValues cv = new ContentValues();
            BloodSugarCycleInfo cInfo = new BloodSugarCycleInfo(info);
            setValue(cInfo, cv);
            // The lookup uses the same three keys as the update below. setValue stores empty text
            // for a missing id or mac, and queryData matches that empty text, so an item without a
            // userID only matches a stored row without one.
            JWBloodSugarCycleInfo dbInfo = queryData(info.userID, info.deviceMac, info.cycleStartTime);

            if (dbInfo == null) {
                //插入之前需要判断一次，确定周期开始时间、用户ID、MAC存在一致则更新
                db.insert("bloodSugarCycle", null, cv);
            } else {
                // Both sides go through convertDayStatusList, so an equal value still updates; for
                // example an incoming 5 against a stored 5 overwrites the row, while 4 against 5
                // keeps it.
                if (BloodSugarCycleInfo.convertDayStatusList(info.dayStatusList) >=
                        BloodSugarCycleInfo.convertDayStatusList(dbInfo.dayStatusList)) {
                    String whereClause = dbUserIDColumn + " = ? and "
                            + dbMacColumn + " = ? and "
                            + dbCycleStartTimeColumn + " = ?";
                    // The user ID and MAC are taken from cv, after setValue has replaced a missing
                    // value with empty text, so they match the row that queryData found.
                    String[] whereArgs = {
                            cv.getAsString(dbUserIDColumn), cv.getAsString(dbMacColumn), String.valueOf(info.cycleStartTime)
                    };
                    db.update(dbTableName, cv, whereClause, whereArgs);
                }
            }
        }

        // Without this call endTransaction would roll back every insert and update of the loop.
        db.setTransactionSuccessful();
        } finally {
        db.endTransaction();
        close();
        }
    }

    /**
     * 查询最近的一条数据
     */
    public JWBloodSugarCycleInfo queryRecentData(String userId, String mac, long time) {

        // Returns the cycle with the latest start time among rows that are not ended and whose
        // cycleEndTime is at or after time, or null when none qualifies.
        String dbTableName = "bloodSugarCycle";
        String dbCycleEndTimeColumn = BloodSugarCycleHelper.Properties.cycleEndTime.columnName;
        String dbValidTimeColumn = BloodSugarCycleHelper.Properties.valueTime.columnName;
        String dbUserIDColumn = BloodSugarCycleHelper.Properties.userID.columnName;
        String dbMacColumn = BloodSugarCycleHelper.Properties.mac.columnName;
        String dbDateColumn = BloodSugarCycleHelper.Properties.date.columnName;

        StringBuilder sbWhere = new StringBuilder(" where (");

        List<String> args = new ArrayList<>();
        // The time is a long and is written straight into the SQL, while user ID and MAC go in as
        // bound ? arguments in the same order their clauses are appended.
        String queryTime = dbCycleEndTimeColumn + " >= " + time;
        String queryFlagData = dbValidTimeColumn + " != -1";
        // An empty or null userId drops the user filter entirely, so rows of every user are
        // considered; the MAC works the same way.
        String queryUserID = TextUtils.isEmpty(userId) ? "" : (" " + dbUserIDColumn + " = ? ");
        if (!TextUtils.isEmpty(userId)) {
            args.add(userId);
        }
        String queryDeviceMac = TextUtils.isEmpty(mac) ? "" : (" " + dbMacColumn + " = ? ");
        if (!TextUtils.isEmpty(mac)) {
            args.add(mac);
        }

        String where = sbWhere
                .append(queryTime)
                .append(" and ").append(queryFlagData)
                .append(TextUtils.isEmpty(queryUserID) ? "" : " and " + queryUserID)
                .append(TextUtils.isEmpty(queryDeviceMac) ? "" : " and " + queryDeviceMac)
                .append(")")
                .append(" ORDER BY " + dbDateColumn + " ASC ").toString();

        db = BloodSugarCycleDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from " + dbTableName + where;

        // The args array holds 0, 1 or 2 values, exactly matching the number of ? placeholders the
        // filters added.
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        //取最大的开始时间
        BloodSugarCycleInfo latest = null;
        while (cursor.moveToNext()) {
            BloodSugarCycleInfo item = new BloodSugarCycleInfo();
            item.cycleStartTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.cycleStartTime.columnName));
            item.userID = cursor.isNull(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.userID.columnName)) ?
                    null : cursor.getString(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.userID.columnName));
            item.deviceMac = cursor.isNull(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.mac.columnName)) ?
                    null : cursor.getString(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.mac.columnName));
            item.valueTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.valueTime.columnName));
            item.cycleEndTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.cycleEndTime.columnName));

            item.evaluationResult = cursor.getInt(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.evaluationResult.columnName));
            item.dayStatusList = cursor.getInt(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.dayStatusList.columnName));

            // Rows arrive in date order, but the winner is chosen by cycleStartTime: with start
            // times 100, 300, 200 the row with 300 is kept, and a later row with an equal 300 does
            // not replace it.
            if ((latest != null) && (item.cycleStartTime <= latest.cycleStartTime)) {
                continue;
            }
            latest = item;
        }
        cursor.close();
        close();
        // Converting only at the end keeps the loop working on the database entity type.
        return latest != null ? latest.convertToJWBloodSugarCycleInfo() : null;
    }

    /**
     * 通过ID查询数据区间内的数据
     */
    public List<JWBloodSugarCycleInfo> queryValidDataList(String userId, String mac, long startTime, long endTime) {
        // Returns every not-ended cycle whose valueTime lies in startTime to endTime inclusive and
        // whose evaluationResult is at least 2, in date order; an empty list when none matches.
        String dbTableName = "bloodSugarCycle";
        String dbValidTimeColumn = BloodSugarCycleHelper.Properties.valueTime.columnName;
        String dbEvaluationResultColumn = BloodSugarCycleHelper.Properties.evaluationResult.columnName;
        String dbUserIDColumn = BloodSugarCycleHelper.Properties.userID.columnName;
        String dbMacColumn = BloodSugarCycleHelper.Properties.mac.columnName;
        String dbDateColumn = BloodSugarCycleHelper.Properties.date.columnName;

        StringBuilder sbWhere = new StringBuilder(" where (");

        List<String> args = new ArrayList<>();
        // The != -1 test matters when the range includes -1, such as a startTime of -5, since
        // ended cycles would then fall inside it.
        String queryTime = dbValidTimeColumn + " >= " + startTime + " and " + dbValidTimeColumn + " <= " + endTime
                + " and " + dbValidTimeColumn + " != -1";
        String queryUserID = TextUtils.isEmpty(userId) ? "" : (" " + dbUserIDColumn + " = ? ");
        if (!TextUtils.isEmpty(userId)) {
            args.add(userId);
        }
        String queryDeviceMac = TextUtils.isEmpty(mac) ? "" : (" " + dbMacColumn + " = ? ");
        if (!TextUtils.isEmpty(mac)) {
            args.add(mac);
        }

        // As in queryRecentData, an empty userId or mac leaves that column unfiltered.
        String where = sbWhere
                .append(queryTime).append(" and ").append(dbEvaluationResultColumn + " >= 2")
                .append(TextUtils.isEmpty(queryUserID) ? "" : " and " + queryUserID)
                .append(TextUtils.isEmpty(queryDeviceMac) ? "" : " and " + queryDeviceMac)
                .append(")")
                .append(" ORDER BY " + dbDateColumn + " ASC ").toString();
        db = BloodSugarCycleDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from " + dbTableName + where;
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        List<JWBloodSugarCycleInfo> cycleInfoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            BloodSugarCycleInfo item = new BloodSugarCycleInfo();
            item.cycleStartTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.cycleStartTime.columnName));
            item.userID = cursor.isNull(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.userID.columnName)) ?
                    null : cursor.getString(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.userID.columnName));
            item.deviceMac = cursor.isNull(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.mac.columnName)) ?
                    null : cursor.getString(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.mac.columnName));
            item.valueTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.valueTime.columnName));
            item.cycleEndTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.cycleEndTime.columnName));

            item.evaluationResult = cursor.getInt(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.evaluationResult.columnName));
            item.dayStatusList = cursor.getInt(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.dayStatusList.columnName));
            // Each row is converted right away, so the list returned holds only
            // JWBloodSugarCycleInfo objects.
            cycleInfoList.add(item.convertToJWBloodSugarCycleInfo());
        }
        cursor.close();
        close();
        return cycleInfoList;
    }


    /**
     * 按周期开始时间查询一条数据
     */
    private JWBloodSugarCycleInfo queryData(String userId, String mac, long time) {
        // Finds the row with exactly this start time, user ID and MAC, the same keys saveDataList
        // uses when updating.
        String dbTableName = "bloodSugarCycle";
        String dbCycleStartTimeColumn = BloodSugarCycleHelper.Properties.cycleStartTime.columnName;
        String dbUserIDColumn = BloodSugarCycleHelper.Properties.userID.columnName;
        String dbMacColumn = BloodSugarCycleHelper.Properties.mac.columnName;
        String dbDateColumn = BloodSugarCycleHelper.Properties.date.columnName;

        StringBuilder sbWhere = new StringBuilder(" where (");

        List<String> args = new ArrayList<>();
        String queryTime = dbCycleStartTimeColumn + " = " + time;
        String queryUserID = " " + dbUserIDColumn + " = ? ";
        // A null or empty userId is bound as empty text rather than dropped, matching what
        // setValue writes, so both placeholders are always present and the user and MAC filters
        // are always applied.
        args.add(TextUtils.isEmpty(userId) ? "" : userId);
        String queryDeviceMac = " " + dbMacColumn + " = ? ";
        args.add(TextUtils.isEmpty(mac) ? "" : mac);

        // queryUserID and queryDeviceMac are never empty here, so both clauses are always
        // appended.
        String where = sbWhere
                .append(queryTime)
                .append(TextUtils.isEmpty(queryUserID) ? "" : " and " + queryUserID)
                .append(TextUtils.isEmpty(queryDeviceMac) ? "" : " and " + queryDeviceMac)
                .append(")")
                .append(" ORDER BY " + dbDateColumn + " ASC ").toString();
        db = BloodSugarCycleDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from " + dbTableName + where;
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        //取最大的开始时间
        BloodSugarCycleInfo latest = null;
        // When several rows share this start time, the first row in date order wins.
        while (cursor.moveToNext()) {
            BloodSugarCycleInfo item = new BloodSugarCycleInfo();
            item.cycleStartTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.cycleStartTime.columnName));
            item.userID = cursor.isNull(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.userID.columnName)) ?
                    null : cursor.getString(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.userID.columnName));
            item.deviceMac = cursor.isNull(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.mac.columnName)) ?
                    null : cursor.getString(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.mac.columnName));
            item.valueTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.valueTime.columnName));
            item.cycleEndTime = cursor.getLong(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.cycleEndTime.columnName));
            item.evaluationResult = cursor.getInt(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.evaluationResult.columnName));
            item.dayStatusList = cursor.getInt(cursor.getColumnIndex(BloodSugarCycleHelper.Properties.dayStatusList.columnName));
            if ((latest != null) && (item.cycleStartTime <= latest.cycleStartTime)) {
                continue;
            }
            latest = item;
        }
        cursor.close();
        close();
        // Returns null when no row matches, which tells saveDataList to insert.
        return latest != null ? latest.convertToJWBloodSugarCycleInfo() : null;
    }

    /**
     * Fills every column from the entity, so an update through these values overwrites all columns
     * of the matched row, keys included.
     */
    private void setValue(BloodSugarCycleInfo info, ContentValues cv) {
        cv.put(BloodSugarCycleHelper.Properties.cycleStartTime.columnName, info.cycleStartTime);
        // Empty text instead of null keeps the key columns comparable with = in queryData and in
        // the update filters.
        cv.put(BloodSugarCycleHelper.Properties.userID.columnName, TextUtils.isEmpty(info.userID) ? "" : info.userID);
        cv.put(BloodSugarCycleHelper.Properties.mac.columnName, TextUtils.isEmpty(info.deviceMac) ? "" : info.deviceMac);

        // The date column is derived from cycleStartTime, and the queries sort their rows by it.
        cv.put(BloodSugarCycleHelper.Properties.date.columnName, DateUtil.toTime2(info.cycleStartTime));
        cv.put(BloodSugarCycleHelper.Properties.valueTime.columnName, info.valueTime);
        cv.put(BloodSugarCycleHelper.Properties.cycleEndTime.columnName, info.cycleEndTime);
        cv.put(BloodSugarCycleHelper.Properties.evaluationResult.columnName, info.evaluationResult);
        cv.put(BloodSugarCycleHelper.Properties.dayStatusList.columnName, info.dayStatusList);
    }

}
