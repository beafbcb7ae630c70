/*
 * Stores and reads blood-fat cycle records in a local SQLite table named bloodFat, keyed in
 * practice by user ID, device MAC and cycle start time. Each public method gets a database from
 * BloodFatDaoManager for the shared helper, does its work and calls close() before returning, so
 * the db field only holds the handle of the latest call. Writes go through setValue, which maps a
 * BloodFatInfo built from the caller's JWBloodFatInfo onto columns; reads rebuild a BloodFatInfo
 * from cursor columns and convert it back. A valueTime of -1 marks a cycle ended by endAllData,
 * and both public queries leave such rows out.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltavel.fitup.health.db.BloodFatHelper;
import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.db.entity.BloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;

import java.util.ArrayList;
import java.util.List;

public class BloodFatDao {
    /**
     * Created once in the constructor and passed to BloodFatDaoManager.getInstance on every call,
     * so all methods work against the same database file.
     */
    private BloodFatHelper helper;
    private final Context context;
    /**
     * Reassigned by every method before use; it carries no state between calls and is only valid
     * until that method's close().
     */
    private SQLiteDatabase db;

    public BloodFatDao(Context context) {
        // Keeps the application context rather than the one passed in, so the helper holds a
        // context that lives as long as the process.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Opens or creates the file bloodFat.db at schema version 1 with the default cursor
        // factory (null).
        helper = new BloodFatHelper(context, "bloodFat.db",null , 1);
    }

    /**
     * Must follow every getWritableDatabase or getReadableDatabase call in this class; each method
     * below calls it once its work is done.
     */
    private void close(){
        BloodFatDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * Ends every open cycle for one device: rows with this MAC whose valueTime is 0 get valueTime
     * -1 and cycleEndTime set to now. For example, a row with valueTime 0 becomes valueTime -1 and
     * then drops out of queryRecentData and queryValidDataList, which both filter on valueTime !=
     * -1. Rows of any user are touched, because the filter uses only the MAC.
     */
    public void endAllData(String deviceMac){
        long currentTimeMillis = System.currentTimeMillis();
        String valueTimeColumnName = BloodFatHelper.Properties.valueTime.columnName;
        String deviceMacColumnName = BloodFatHelper.Properties.mac.columnName;
        db = BloodFatDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(BloodFatHelper.Properties.valueTime.columnName,-1);
        cv.put(BloodFatHelper.Properties.cycleEndTime.columnName,currentTimeMillis);
        String whereClause = deviceMacColumnName + " = ? and " + valueTimeColumnName + " = ?";

        // The 0 is passed as the string "0"; it still matches rows whose valueTime holds the
        // integer 0.
        db.update("bloodFat",cv,whereClause,
                new String[]{deviceMac,String.valueOf(0)});
        close();
    }
    /***
     * 更新数据
     * @param info
     */
    public void updateData(JWBloodFatInfo info){
        // A null record is ignored silently rather than raising an error.
        if (info == null)
            return;
        String cycleStartTimeColumnName = BloodFatHelper.Properties.cycleStartTime.columnName;
        String userIDColumnName = BloodFatHelper.Properties.userID.columnName;
        String deviceMacColumnName = BloodFatHelper.Properties.mac.columnName;
        db = BloodFatDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Converting to BloodFatInfo before setValue means the stored columns come from that
        // entity's fields, not directly from the JWBloodFatInfo.
        BloodFatInfo bloodFatInfo = new BloodFatInfo(info);
        setValue(bloodFatInfo,cv);

        // Overwrites every column of the row for this user, device and cycle start; if no such row
        // exists nothing is written, because update never inserts.
        String whereClause = userIDColumnName + " = ? and " + deviceMacColumnName + " = ? and " + cycleStartTimeColumnName + " = ?";
        db.update("bloodFat",cv,whereClause,
                new String[]{info.userID,info.deviceMac,String.valueOf(info.cycleStartTime)});
        close();
    }
    /**
     * 插入数据
     * @param info
     */
    public void saveData(JWBloodFatInfo info){
        // Adds a new row without checking for an existing one with the same user, device and cycle
        // start; saveDataList is the method that checks first.
        if (info == null)
            return;
        db = BloodFatDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        BloodFatInfo bloodFatInfo = new BloodFatInfo(info);
        setValue(bloodFatInfo,cv);
        db.insert("bloodFat",null,cv);
        close();
    }
    /***
     * 插入数据列表
     * @param infoList
     */
    public void saveDataList(List<JWBloodFatInfo> infoList){
        // Null or empty input returns before any database is opened.
        if (infoList == null || infoList.isEmpty())
            return;
        db = BloodFatDaoManager.getInstance(helper).getWritableDatabase();
        // All inserts and updates of the list run in one transaction: if any statement throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls every
        // change back.
        db.beginTransaction();
        try {
        String cycleStartTimeColumnName = BloodFatHelper.Properties.cycleStartTime.columnName;
        String userIDColumnName = BloodFatHelper.Properties.userID.columnName;
        String deviceMacColumnName = BloodFatHelper.Properties.mac.columnName;
        for (JWBloodFatInfo jwBloodFatInfo : infoList) {
            ContentValues cv = new ContentValues();
            BloodFatInfo bloodFatInfo = new BloodFatInfo(jwBloodFatInfo);
            setValue(bloodFatInfo,cv);

            // queryData matches userID and MAC exactly, treating empty values as the stored empty
            // string, so an entry only matches its own user's and device's row.
            JWBloodFatInfo info = queryData(jwBloodFatInfo.userID,jwBloodFatInfo.deviceMac,jwBloodFatInfo.cycleStartTime);
            // No stored row for this user, device and cycle start, so the entry is inserted as a
            // new row.
            if (info == null)
                db.insert("bloodFat",null,cv);
            else{
                //数据库中的数据质量 <= 本次数据的质量
                int infoDayStatus = BloodFatInfo.convertDayStatusList(jwBloodFatInfo.dayStatusList);
                int dbDayStatus = BloodFatInfo.convertDayStatusList(info.dayStatusList);
                // The existing row is overwritten only when the new day-status score is at least
                // the stored one. For example, a new score of 3 against a stored 2 updates the
                // row, an equal score also updates it, and a new score of 1 against a stored 2
                // leaves the row as it is.
                if (infoDayStatus >= dbDayStatus){
                    String whereClause = userIDColumnName + " = ? and " + deviceMacColumnName + " = ? and " +
                            cycleStartTimeColumnName + " = ?";
                    // Binds the user ID and MAC from cv, which setValue has already turned from
                    // null or empty into the empty string, so the where clause matches the row as
                    // it was stored.
                    db.update("bloodFat",cv,whereClause,
                            new String[]{cv.getAsString(userIDColumnName),cv.getAsString(deviceMacColumnName),String.valueOf(jwBloodFatInfo.cycleStartTime)});
                }
            }
        }
        // Reached only if every entry was written without an exception; it marks the transaction
        // to be committed by endTransaction.
        db.setTransactionSuccessful();
        } finally {
        db.endTransaction();
        close();
        }
    }
    /**
     * 查询从某一时间开始最近的数据
     * @param userID
     * @param deviceMac
     * @param timeBegin
     * @return
     */
    public JWBloodFatInfo queryRecentData(String userID,String deviceMac,long timeBegin) {
        String cycleEndTimeColumnName = BloodFatHelper.Properties.cycleEndTime.columnName;
        String valueTimeColumnName = BloodFatHelper.Properties.valueTime.columnName;
        String userIDColumnName = BloodFatHelper.Properties.userID.columnName;
        String deviceMacColumnName = BloodFatHelper.Properties.mac.columnName;
        String dateColumn = BloodFatHelper.Properties.date.columnName;
        StringBuilder where = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        // timeBegin is written into the SQL as a number, while the user ID and MAC are bound as
        // arguments in the same order their placeholders are appended.
        String conditionStartTime = cycleEndTimeColumnName + " >= " + timeBegin;
        String conditionInvalidTime = valueTimeColumnName + " != -1";
        String conditionID = TextUtils.isEmpty(userID) ? "" : " " + userIDColumnName + " = ? ";
        String conditionDeviceMac = TextUtils.isEmpty(deviceMac) ? "" : " " + deviceMacColumnName + " = ? ";
        where.append(conditionStartTime);
        where.append(" and ").append(conditionInvalidTime);
        if (!TextUtils.isEmpty(conditionID)) {
            where.append(" and ").append(conditionID);
            args.add(userID);
        }
        if (!TextUtils.isEmpty(conditionDeviceMac)) {
            where.append(" and ").append(conditionDeviceMac);
            args.add(deviceMac);
        }
        where.append(")").append(" ORDER BY " + dateColumn + " ASC ");

        db = BloodFatDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from bloodFat" + where.toString();
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        BloodFatInfo info = null;
        while (cursor.moveToNext()) {
            BloodFatInfo infoTmp = new BloodFatInfo();
            long cycleStartTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.cycleStartTime.columnName));
            String userIDTmp = cursor.isNull(cursor.getColumnIndex(BloodFatHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatHelper.Properties.userID.columnName));
            String mac = cursor.isNull(cursor.getColumnIndex(BloodFatHelper.Properties.mac.columnName))?null:cursor.getString(cursor.getColumnIndex(BloodFatHelper.Properties.mac.columnName));
            long valueTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.valueTime.columnName));
            long cycleEndTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.cycleEndTime.columnName));
            int evaluationResult = cursor.getInt(cursor.getColumnIndex(BloodFatHelper.Properties.evaluationResult.columnName));
            int dayStatusList = cursor.getInt(cursor.getColumnIndex(BloodFatHelper.Properties.dayStatusList.columnName));
            infoTmp.cycleStartTime = cycleStartTime;
            infoTmp.userID = userIDTmp;
            infoTmp.deviceMac = mac;
            infoTmp.valueTime = valueTime;
            infoTmp.cycleEndTime = cycleEndTime;
            infoTmp.evaluationResult = evaluationResult;
            infoTmp.dayStatusList = dayStatusList;
            // The strict greater-than keeps the first row read when two rows share a cycle start,
            // so on a tie the earlier one in date order wins.
            if (info == null || infoTmp.cycleStartTime > info.cycleStartTime)
                info = infoTmp;
        }
        cursor.close();
        close();
        // The cursor and database are released before the conversion, which uses only the copied
        // fields.
        return info == null ? null : info.convertToJWBloodFatInfo();
    }
    /**
     * 查询某一段时间中的数据
     * @param userID
     * @param deviceMac
     * @param startTime
     * @param endTime
     * @return
     */
    public List<JWBloodFatInfo> queryValidDataList(String userID, String deviceMac, long startTime, long endTime) {
        String valueTimeColumnName = BloodFatHelper.Properties.valueTime.columnName;
        String evaluationResultColumnName = BloodFatHelper.Properties.evaluationResult.columnName;
        String userIDColumnName = BloodFatHelper.Properties.userID.columnName;
        String deviceMacColumnName = BloodFatHelper.Properties.mac.columnName;
        String dateColumn = BloodFatHelper.Properties.date.columnName;
        StringBuilder where = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        // The explicit != -1 check matters when startTime is -1 or lower, since ended cycles would
        // otherwise fall inside the range.
        String conditionTime = valueTimeColumnName + " >= " + startTime + " and " + valueTimeColumnName + " <= " + endTime +
                " and " + valueTimeColumnName + " != -1";
        String conditionID = TextUtils.isEmpty(userID) ? "" : " " + userIDColumnName + " = ? ";
        String conditionDeviceMac = TextUtils.isEmpty(deviceMac) ? "" : " " + deviceMacColumnName + " = ? ";
        where.append(conditionTime);
        where.append(" and ").append(evaluationResultColumnName).append(" >= 2");
        if (!TextUtils.isEmpty(conditionID)) {
            where.append(" and ").append(conditionID);
            args.add(userID);
        }
        if (!TextUtils.isEmpty(conditionDeviceMac)) {
            where.append(" and ").append(conditionDeviceMac);
            args.add(deviceMac);
        }
        where.append(")").append(" ORDER BY " + dateColumn + " ASC ");

        db = BloodFatDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from bloodFat" + where.toString();
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        List<JWBloodFatInfo> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            BloodFatInfo info = new BloodFatInfo();
            long cycleStartTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.cycleStartTime.columnName));
            String userIDTmp = cursor.isNull(cursor.getColumnIndex(BloodFatHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatHelper.Properties.userID.columnName));
            String mac = cursor.isNull(cursor.getColumnIndex(BloodFatHelper.Properties.mac.columnName))?null:cursor.getString(cursor.getColumnIndex(BloodFatHelper.Properties.mac.columnName));
            long valueTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.valueTime.columnName));
            long cycleEndTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.cycleEndTime.columnName));
            int evaluationResult = cursor.getInt(cursor.getColumnIndex(BloodFatHelper.Properties.evaluationResult.columnName));
            int dayStatusList = cursor.getInt(cursor.getColumnIndex(BloodFatHelper.Properties.dayStatusList.columnName));
            info.cycleStartTime = cycleStartTime;
            info.userID = userIDTmp;
            info.deviceMac = mac;
            info.valueTime = valueTime;
            info.cycleEndTime = cycleEndTime;
            info.evaluationResult = evaluationResult;
            info.dayStatusList = dayStatusList;
            // Each row is converted on its own and added in cursor order, so the list keeps the
            // ascending date order of the query.
            JWBloodFatInfo infoTmp = info.convertToJWBloodFatInfo();

            result.add(infoTmp);
        }
        cursor.close();
        close();
        return result;
    }
    /***
     * 是否存在数据
     * @param userID
     * @param deviceMac
     * @param timeBegin
     * @return
     */
    private JWBloodFatInfo queryData(String userID, String deviceMac, long timeBegin){
        String cycleStartTimeColumnName = BloodFatHelper.Properties.cycleStartTime.columnName;
        String userIDColumnName = BloodFatHelper.Properties.userID.columnName;
        String deviceMacColumnName = BloodFatHelper.Properties.mac.columnName;
        String dateColumn = BloodFatHelper.Properties.date.columnName;
        StringBuilder where = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        String conditionTime = cycleStartTimeColumnName + " = " + timeBegin;
        String conditionID = " " + userIDColumnName + " = ? ";
        String conditionDeviceMac = " " + deviceMacColumnName + " = ? ";
        where.append(conditionTime);
        // Both condition strings are fixed non-empty text, so the user and MAC filters are always
        // appended here, unlike in the public queries.
        if (!TextUtils.isEmpty(conditionID)) {
            where.append(" and ").append(conditionID);
            args.add(TextUtils.isEmpty(userID) ? "" : userID);
        }
        if (!TextUtils.isEmpty(conditionDeviceMac)) {
            where.append(" and ").append(conditionDeviceMac);
            args.add(TextUtils.isEmpty(deviceMac) ? "" : deviceMac);
        }
        where.append(")").append(" ORDER BY " + dateColumn + " ASC ");

        db = BloodFatDaoManager.getInstance(helper).getReadableDatabase();
        String sql = "select * from bloodFat" + where.toString();
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        BloodFatInfo info = null;
        while (cursor.moveToNext()) {
            BloodFatInfo infoTmp = new BloodFatInfo();
            long cycleStartTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.cycleStartTime.columnName));
            String userIDTmp = cursor.isNull(cursor.getColumnIndex(BloodFatHelper.Properties.userID.columnName)) ? null : cursor.getString(cursor.getColumnIndex(BloodFatHelper.Properties.userID.columnName));
            String mac = cursor.isNull(cursor.getColumnIndex(BloodFatHelper.Properties.mac.columnName))?null:cursor.getString(cursor.getColumnIndex(BloodFatHelper.Properties.mac.columnName));
            long valueTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.valueTime.columnName));
            long cycleEndTime = cursor.getLong(cursor.getColumnIndex(BloodFatHelper.Properties.cycleEndTime.columnName));
            int evaluationResult = cursor.getInt(cursor.getColumnIndex(BloodFatHelper.Properties.evaluationResult.columnName));
            int dayStatusList = cursor.getInt(cursor.getColumnIndex(BloodFatHelper.Properties.dayStatusList.columnName));
            infoTmp.cycleStartTime = cycleStartTime;
            infoTmp.userID = userIDTmp;
            infoTmp.deviceMac = mac;
            infoTmp.valueTime = valueTime;
            infoTmp.cycleEndTime = cycleEndTime;
            infoTmp.evaluationResult = evaluationResult;
            infoTmp.dayStatusList = dayStatusList;

            // Every matching row has the same cycleStartTime, so this keeps the first row in date
            // order when duplicates exist.
            if (info == null || infoTmp.cycleStartTime > info.cycleStartTime)
                info = infoTmp;
        }
        cursor.close();
        close();
        return info == null ? null : info.convertToJWBloodFatInfo();
    }
    /**
     * Fills cv with every column the table writes; both insert and update paths use it, so a
     * column added here is written by all of them.
     */
    private void setValue(BloodFatInfo info,ContentValues cv){
        cv.put(BloodFatHelper.Properties.cycleStartTime.columnName,info.cycleStartTime);
        // Null and empty user IDs are stored as the empty string so that queryData and the update
        // where clauses, which bind the empty string, can find the row.
        cv.put(BloodFatHelper.Properties.userID.columnName,TextUtils.isEmpty(info.userID) ? "" : info.userID);
        cv.put(BloodFatHelper.Properties.mac.columnName,TextUtils.isEmpty(info.deviceMac) ? "" : info.deviceMac);
        // The date column is derived from cycleStartTime by DateUtil.toTime2 and is the column
        // every query sorts on.
        cv.put(BloodFatHelper.Properties.date.columnName, DateUtil.toTime2(info.cycleStartTime));
        cv.put(BloodFatHelper.Properties.valueTime.columnName,info.valueTime);
        cv.put(BloodFatHelper.Properties.cycleEndTime.columnName,info.cycleEndTime);
        cv.put(BloodFatHelper.Properties.evaluationResult.columnName,info.evaluationResult);
        cv.put(BloodFatHelper.Properties.dayStatusList.columnName,info.dayStatusList);
    }
}
