/*
 * Stores and reads uric-acid measurement cycles in the SQLite table uricAcid, with rows matched by
 * user ID, device MAC and cycle start time. Each public method gets a database from
 * UricAcidDaoManager for the shared helper, runs one insert, update or query, and then calls
 * close(). Records arrive as JWUricAcidInfo, are flattened through UricAcidInfo and setValue into
 * ContentValues, and are rebuilt from cursor rows by the query methods. Rows ended by endAllData
 * get valueTime -1, which both public queries filter out.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltavel.fitup.health.db.UricAcidHelper;
import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.db.entity.UricAcidInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

import java.util.ArrayList;
import java.util.List;

public class UricAcidDao {
    /**
     * Reassigned at the start of every call from the manager; no method reads a handle left by an
     * earlier call.
     */
    private SQLiteDatabase db;
    private final Context context;
    private UricAcidHelper helper;

    public UricAcidDao(Context context) {
        // Keeps the application context, so the DAO does not hold on to the caller's Activity or
        // Service.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Database file uricAcid.db at schema version 1, with the default cursor factory (null).
        helper = new UricAcidHelper(context, "uricAcid.db", null, 1);
    }

    private void close() {
        // Closing goes through the manager that handed out the database, not through db.close();
        // every public method and queryData end with this call.
        UricAcidDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * 结束当前测试
     * @param deviceMac 蓝牙MC地址
     */
    public void endAllData(String deviceMac) {
        // Becomes the cycleEndTime of every row this call ends.
        long now = System.currentTimeMillis();
        String colValueTime = UricAcidHelper.Properties.valueTime.columnName;
        String colDevice = UricAcidHelper.Properties.mac.columnName;
        db = UricAcidDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only rows of this device whose valueTime is still 0 are changed. They get valueTime -1,
        // end time now and evaluationResult 1. The -1 hides them from queryRecentData and
        // queryValidDataList, and evaluationResult 1 also fails the >= 2 filter of the latter.
        values.put(UricAcidHelper.Properties.valueTime.columnName, -1);
        values.put(UricAcidHelper.Properties.cycleEndTime.columnName, now);
        values.put(UricAcidHelper.Properties.evaluationResult.columnName, 1);
        String where = colDevice + " = ?" + " and " + colValueTime + " = ?";
        // userID is not part of the filter, so matching rows of every user on this device are
        // ended at once.
        db.update("uricAcid", values, where , new String[]{deviceMac, String.valueOf(0)});
        close();
    }

    /**
     * 更新
     * @param data 数据源
     */
    public void updateData(JWUricAcidInfo data) {
        // A null record is ignored without touching the database.
        if (data == null) {
            return;
        }
        String colTime = UricAcidHelper.Properties.cycleStartTime.columnName;
        String colUser = UricAcidHelper.Properties.userID.columnName;
        String colDevice = UricAcidHelper.Properties.mac.columnName;
        db = UricAcidDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every column, the key columns included, is rewritten from data, and the date column is
        // recomputed from cycleStartTime.
        setValue(new UricAcidInfo(data), values);
        String where = colUser + " = ?" + " and " + colDevice + " = ?" + " and " + colTime + " = ?";
        // Key values are mapped the way setValue stores them, so a record with a null userID
        // matches a row saved with "". When no row matches, nothing changes and nothing is
        // inserted.
        db.update("uricAcid", values, where , new String[]{TextUtils.isEmpty(data.userID) ? "" : data.userID, TextUtils.isEmpty(data.deviceMac) ? "" : data.deviceMac, String.valueOf(data.cycleStartTime)});
        close();
    }

    /**
     * 插入新数据
     * @param data 数据源
     */
    public void saveData(JWUricAcidInfo data) {
        if (data == null) {
            return;
        }
        db = UricAcidDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        setValue(new UricAcidInfo(data), values);
        // No lookup comes before this insert; saveDataList is the path that inserts or updates by
        // key.
        db.insert("uricAcid", null, values);
        close();
    }

    /**
     * 插入新数据/更新数据
     * @param values 数据源
     */
    public void saveDataList(List<JWUricAcidInfo> values) {
        // A null or empty list returns before any database is opened.
        if (values == null || values.isEmpty()) {
            return;
        }
        db = UricAcidDaoManager.getInstance(helper).getWritableDatabase();
        // One transaction covers the whole list. If any step throws before
        // setTransactionSuccessful, endTransaction in the finally block rolls back every row of
        // this call.
        db.beginTransaction();  //手动设置开始事务
        try {
        ContentValues value;
        String colTime = UricAcidHelper.Properties.cycleStartTime.columnName;
        String colUser = UricAcidHelper.Properties.userID.columnName;
        String colDevice = UricAcidHelper.Properties.mac.columnName;
        JWUricAcidInfo queryData;
        for (JWUricAcidInfo data : values) {
            value = new ContentValues();
            setValue(new UricAcidInfo(data), value);
            // An empty userID or MAC is matched in queryData as "", the value setValue stores.
            queryData = queryData(data.userID, data.deviceMac, data.cycleStartTime);
            // No row with this user, MAC and exact cycle start time exists yet, so the record is
            // inserted.
            if(queryData == null){
                db.insert("uricAcid", null, value);
            }else{
                // An existing row is replaced only when the incoming dayStatusList, converted by
                // UricAcidInfo.convertDayStatusList, is at least the stored one. Equal values
                // still update. If the stored value converts to 3 and the incoming one to 2, the
                // stored row stays as it is.
                if(UricAcidInfo.convertDayStatusList(data.dayStatusList) >= UricAcidInfo.convertDayStatusList(queryData.dayStatusList)){
                    String where = colUser + " = ?" + " and " + colDevice + " = ?" + " and " + colTime + " = ?";
                    // Uses the same key mapping as updateData, so it hits the row queryData just
                    // found.
                    db.update("uricAcid", value, where , new String[]{TextUtils.isEmpty(data.userID) ? "" : data.userID, TextUtils.isEmpty(data.deviceMac) ? "" : data.deviceMac, String.valueOf(data.cycleStartTime)});
                }
            }
        }
        db.setTransactionSuccessful();   //设置事务处理成功，不设置会自动回滚不提交
        } finally {
        db.endTransaction();    //处理完成
        // The database is closed even when the loop throws.
        close();
        }
    }

    /**
     * 查询最新数据
     * @param userID 用户ID
     * @param mac 蓝牙MC地址
     * @param timeBegin 查询开始时间
     * @return 数据结果
     */
    public JWUricAcidInfo queryRecentData(String userID, String mac, long timeBegin) {
        String colTime = UricAcidHelper.Properties.cycleEndTime.columnName;
        String colValueTime = UricAcidHelper.Properties.valueTime.columnName;
        String colUser = UricAcidHelper.Properties.userID.columnName;
        String colDevice = UricAcidHelper.Properties.mac.columnName;
        String colDate = UricAcidHelper.Properties.date.columnName;

        StringBuilder sql = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        // timeBegin is written into the SQL text as a number. Only user and MAC are bound as
        // arguments.
        String sql_time = colTime + " >= " + timeBegin;
        String sql_value = colValueTime + " != -1";
        // An empty userID or MAC drops that filter, so an empty ID matches rows of every user,
        // including rows stored with "".
        String sql_user = TextUtils.isEmpty(userID) ? "" : (" " + colUser + " = ? ");
        String sql_device = TextUtils.isEmpty(mac) ? "" : (" " + colDevice + " = ? ");

        sql.append(sql_time);
        sql.append(" and ").append(sql_value);
        if (!TextUtils.isEmpty(sql_user)) {
            sql.append(" and ").append(sql_user);
            args.add(userID);
        }
        if (!TextUtils.isEmpty(sql_device)) {
            sql.append(" and ").append(sql_device);
            args.add(mac);
        }
        sql.append(")");
        // Rows come sorted by date, but the loop below picks by cycleStartTime, so the sort only
        // decides ties.
        sql.append(" ORDER BY " + colDate + " ASC ");
        db = UricAcidDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from uricAcid" + sql.toString(), args.toArray(new String[0]));
        UricAcidInfo result = null;
        UricAcidInfo info;
        while(cursor.moveToNext()){
            info = new UricAcidInfo();
            info.cycleStartTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.cycleStartTime.columnName));
            info.userID = cursor.isNull(cursor.getColumnIndex(UricAcidHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidHelper.Properties.userID.columnName));
            info.deviceMac = cursor.isNull(cursor.getColumnIndex(UricAcidHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidHelper.Properties.mac.columnName));
            info.valueTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.valueTime.columnName));
            info.cycleEndTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.cycleEndTime.columnName));
            info.evaluationResult = cursor.getInt(cursor.getColumnIndex(UricAcidHelper.Properties.evaluationResult.columnName));
            info.dayStatusList = cursor.getInt(cursor.getColumnIndex(UricAcidHelper.Properties.dayStatusList.columnName));
            // 保留周期开始时间最晚的一条
            if (result == null || info.cycleStartTime > result.cycleStartTime) {
                result = info;
            }
        }
        cursor.close();
        close();
        // Returns null when no row passes the filters.
        return result != null ? result.convertToJWUricAcidInfo() : null;
    }

    /**
     * 查询有效数据列表
     * @param userID 用户ID
     * @param mac 蓝牙MC地址
     * @param timeBegin 查询开始时间
     * @param timEnd 查询结束时间
     * @return 数据结果
     */
    public List<JWUricAcidInfo> queryValidDataList(String userID, String mac, long timeBegin, long timEnd) {
        String colTime = UricAcidHelper.Properties.valueTime.columnName;
        String colEvaluation = UricAcidHelper.Properties.evaluationResult.columnName;
        String colUser = UricAcidHelper.Properties.userID.columnName;
        String colDevice = UricAcidHelper.Properties.mac.columnName;
        String colDate = UricAcidHelper.Properties.date.columnName;

        StringBuilder sql = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        // Both bounds on valueTime are inclusive. The != -1 keeps ended rows out even when the
        // range spans -1.
        String sql_time = colTime + " >= " + timeBegin + " and " + colTime + " <= " + timEnd + " and " + colTime + " != -1" ;
        String sql_user = TextUtils.isEmpty(userID) ? "" : (" " + colUser + " = ? ");
        String sql_device = TextUtils.isEmpty(mac) ? "" : (" " + colDevice + " = ? ");

        sql.append(sql_time);
        // Requiring evaluationResult >= 2 also excludes rows set to 1 by endAllData.
        sql.append(" and ").append(colEvaluation).append(" >= 2");
        if (!TextUtils.isEmpty(sql_user)) {
            sql.append(" and ").append(sql_user);
            args.add(userID);
        }
        if (!TextUtils.isEmpty(sql_device)) {
            sql.append(" and ").append(sql_device);
            args.add(mac);
        }
        sql.append(")");
        sql.append(" ORDER BY " + colDate + " ASC ");
        db = UricAcidDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from uricAcid" + sql.toString(), args.toArray(new String[0]));
        UricAcidInfo info;
        // When nothing matches, an empty list is returned, never null. Otherwise rows keep the
        // ascending date order of the query.
        List<JWUricAcidInfo> results = new ArrayList<>();
        while(cursor.moveToNext()){
            info = new UricAcidInfo();
            info.cycleStartTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.cycleStartTime.columnName));
            info.userID = cursor.isNull(cursor.getColumnIndex(UricAcidHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidHelper.Properties.userID.columnName));
            info.deviceMac = cursor.isNull(cursor.getColumnIndex(UricAcidHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidHelper.Properties.mac.columnName));
            info.valueTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.valueTime.columnName));
            info.cycleEndTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.cycleEndTime.columnName));
            info.evaluationResult = cursor.getInt(cursor.getColumnIndex(UricAcidHelper.Properties.evaluationResult.columnName));
            info.dayStatusList = cursor.getInt(cursor.getColumnIndex(UricAcidHelper.Properties.dayStatusList.columnName));
            results.add(info.convertToJWUricAcidInfo());
        }
        cursor.close();
        close();
        return results;
    }

    /**
     * Looks up the row with exactly this cycle start time; timeBegin is compared with "=", not as
     * a lower bound. An empty userID or MAC matches the stored "".
     */
    private JWUricAcidInfo queryData(String userID, String mac, long timeBegin) {
        String colTime = UricAcidHelper.Properties.cycleStartTime.columnName;
        String colUser = UricAcidHelper.Properties.userID.columnName;
        String colDevice = UricAcidHelper.Properties.mac.columnName;
        String colDate = UricAcidHelper.Properties.date.columnName;

        StringBuilder sql = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        // Exact match on the cycle start time, which is the key saveDataList uses for its
        // insert-or-update choice.
        String sql_time = colTime + " = " + timeBegin;
        String sql_user = " " + colUser + " = ? ";
        String sql_device = " " + colDevice + " = ? ";

        sql.append(sql_time);
        // sql_user and sql_device are never empty here, so both filters are always added, unlike
        // in the public queries.
        if (!TextUtils.isEmpty(sql_user)) {
            sql.append(" and ").append(sql_user);
            args.add(TextUtils.isEmpty(userID) ? "" : userID);
        }
        if (!TextUtils.isEmpty(sql_device)) {
            sql.append(" and ").append(sql_device);
            args.add(TextUtils.isEmpty(mac) ? "" : mac);
        }
        sql.append(")");
        sql.append(" ORDER BY " + colDate + " ASC ");
        db = UricAcidDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from uricAcid" + sql.toString(), args.toArray(new String[0]));
        UricAcidInfo result = null;
        UricAcidInfo info;
        while(cursor.moveToNext()){
            info = new UricAcidInfo();
            info.cycleStartTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.cycleStartTime.columnName));
            info.userID = cursor.isNull(cursor.getColumnIndex(UricAcidHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidHelper.Properties.userID.columnName));
            info.deviceMac = cursor.isNull(cursor.getColumnIndex(UricAcidHelper.Properties.mac.columnName)) ? null : cursor.getString(cursor.getColumnIndex(UricAcidHelper.Properties.mac.columnName));
            info.valueTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.valueTime.columnName));
            info.cycleEndTime = cursor.getLong(cursor.getColumnIndex(UricAcidHelper.Properties.cycleEndTime.columnName));
            info.evaluationResult = cursor.getInt(cursor.getColumnIndex(UricAcidHelper.Properties.evaluationResult.columnName));
            info.dayStatusList = cursor.getInt(cursor.getColumnIndex(UricAcidHelper.Properties.dayStatusList.columnName));
            // 保留周期开始时间最晚的一条
            if (result == null || info.cycleStartTime > result.cycleStartTime) {
                result = info;
            }
        }
        cursor.close();
        close();
        // null means no row has this key, and saveDataList inserts in that case.
        return result != null ? result.convertToJWUricAcidInfo() : null;
    }

    /**
     * Copies every stored column from data into value. Callers pass a fresh ContentValues and then
     * insert or update with it.
     */
    private void setValue(UricAcidInfo data, ContentValues value) {
        value.put(UricAcidHelper.Properties.cycleStartTime.columnName, data.cycleStartTime);
        // A null or empty user or MAC is stored as "", so these columns hold no NULL from this
        // path. The list queries skip the filter when given an empty value.
        value.put(UricAcidHelper.Properties.userID.columnName, TextUtils.isEmpty(data.userID) ? "" : data.userID);
        value.put(UricAcidHelper.Properties.mac.columnName, TextUtils.isEmpty(data.deviceMac) ? "" : data.deviceMac);
        // The date column is derived from cycleStartTime through DateUtil.toTime2, and every query
        // method sorts by it.
        value.put(UricAcidHelper.Properties.date.columnName, DateUtil.toTime2(data.cycleStartTime));
        value.put(UricAcidHelper.Properties.valueTime.columnName, data.valueTime);
        value.put(UricAcidHelper.Properties.cycleEndTime.columnName, data.cycleEndTime);
        value.put(UricAcidHelper.Properties.evaluationResult.columnName, data.evaluationResult);
        value.put(UricAcidHelper.Properties.dayStatusList.columnName, data.dayStatusList);
    }
}
