/*
 * Keeps ECG recordings in a local SQLite table "ecg" inside ecg.db, with every query, update and
 * delete filtered by the current user's ID from UserManager. The database methods fetch a handle
 * from the EcgManager singleton built on the helper, run one statement or one batch, and hand the
 * handle back through close(). setValue flattens an EcgData into column values and setModel
 * rebuilds one from a cursor row. Integer lists are stored as comma-joined strings and the
 * belt-data list as Gson JSON. The db field is overwritten by each call, so it holds only the
 * handle from the most recent operation.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.EcgHelper;
import com.eltavel.fitup.health.model.EcgBeltData;
import com.eltavel.fitup.health.model.EcgData;
import com.eltavel.fitup.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电
 */
public class EcgDao {

    /**
     * Reassigned at the start of every database method from EcgManager and released through
     * close() at the end, so no handle is meant to stay open between calls.
     */
    private SQLiteDatabase db;
    /**
     * The application context rather than the caller's, so the DAO does not pin a short-lived
     * component; it is used to build the helper and to look up the user ID.
     */
    private final Context context;
    /**
     * Built once by initHelper and passed to EcgManager.getInstance on every database call.
     */
    private EcgHelper helper;


    /**
     * The context must be non-null because getApplicationContext is called on it before the helper
     * is created.
     */
    public EcgDao(Context context) {
        this.context = context.getApplicationContext();
        initHelper();
    }

    /**
     * Creates the helper for file ecg.db with schema version 6; calling it again replaces the
     * field, and later calls pass the new helper to EcgManager.getInstance.
     */
    public void initHelper() {
        //数据库版本
        int VERSION = 6;
        String name = "ecg.db";
        helper = new EcgHelper(context, name, null, VERSION);
    }


    /**
     * Inserts one record tagged with the current user and returns the new row id narrowed to int;
     * SQLiteDatabase.insert gives -1 when the row could not be written.
     */
    public int insert(EcgData ecgData) {
        db = EcgManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", getUserID());
        // Unlike insert2, the time is stored unscaled and the upload flag is 0.
        setValue(ecgData, cv, ecgData.getT(), 0);
        long ret = db.insert("ecg", null, cv);
        close();
        return (int) ret;
    }

    /**
     * Overwrites every column set by setValue on the row matching this user and ecgData.id; userID
     * itself is not rewritten, and if no row matches nothing changes and nothing is reported.
     */
    public void updateBeltData(EcgData ecgData) {
        db = EcgManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Passing upload 0 here resets the upload flag of the updated row, and result8 is cleared
        // to an empty string as on every write.
        setValue(ecgData, cv, ecgData.getT(), 0);

        db.update("ecg", cv,
                "userID=? and _id=?",
                new String[]{UserManager.getInstance(context).getUserID(), String.valueOf(ecgData.id)});
        close();
    }

    /**
     * Copies the model into column values; t is passed separately so insert2 can scale it, and
     * upload sets the flag column. Because result8 is always written as "", setModel always reads
     * it back as an empty list.
     */
    private void setValue(EcgData ecgData, ContentValues cv, long t, int upload) {
        cv.put("dataType", ecgData.getDataType());
        cv.put("datestr", ecgData.getDateStr());
        cv.put("t", t);
        cv.put("endTime", ecgData.endTime);
        cv.put("frequency", ecgData.getFrequency());
        cv.put("drawFrequency", ecgData.getDrawFrequency());
        cv.put("type", ecgData.getType());
        cv.put("duration", ecgData.getDuration());
        cv.put("leadSign", ecgData.getLeadSign());
        cv.put("avgHr", ecgData.getAvgHr());
        cv.put("avgResRate", ecgData.getAvgResRate());
        cv.put("avgQt", ecgData.getAvgQt());
        cv.put("avgHrv", ecgData.getAvgHrv());
        // A null or empty filterSigns list is stored as "", which reads back as an empty list.
        cv.put("filterSigns", convertIntegerListToStr(ecgData.getFilterSigns()));
        cv.put("result8", "");
        cv.put("upload", upload);
        cv.put("appName", ecgData.getAppName());
        cv.put("appVersion", ecgData.getAppVersion());
        cv.put("deviceName", ecgData.getDeviceName());
        cv.put("deviceVersion", ecgData.getDeviceVersion());
        cv.put("phoneType", ecgData.getPhoneType());
        cv.put("phoneSystemVersion", ecgData.getPhoneSystemVersion());
        cv.put("remarks", ecgData.getRemarks());
        cv.put("sdkType", ecgData.getSdkType());
        // Must run before the put below so the generated JSON is what gets stored; it also changes
        // the caller's EcgData object.
        if(TextUtils.isEmpty(ecgData.getEcgSimulatedDataJson())){
            ecgData.generateSimulatedData();
        }
        cv.put("ecgSimulatedDataJson", ecgData.getEcgSimulatedDataJson());

        cv.put("heartRateList", convertIntegerListToStr(ecgData.heartRateList));
        cv.put("hrvList", convertIntegerListToStr(ecgData.hrvList));
        cv.put("qtList", convertIntegerListToStr(ecgData.qtList));
        // The column is only written when the list is non-null, so on an update a null list leaves
        // the old stored JSON in place.
        if(ecgData.ecgBeltDataList!=null){
            String json = new Gson().toJson(ecgData.ecgBeltDataList);
            cv.put("ecgBeltDataList",json);
        }
    }


    /**
     * Inserts a batch for the current user with upload set to 1 and each time multiplied by 1000,
     * e.g. getT() 1234 is stored as t 1234000.
     */
    public void insert2(List<EcgData> list) {
        db = EcgManager.getInstance(helper).getWritableDatabase();
        // All rows are committed together when endTransaction follows setTransactionSuccessful;
        // db.insert reports a failed row as -1 instead of throwing, so such a row is skipped and
        // the rest still commit.
        db.beginTransaction();
        for (EcgData data : list) {
            ContentValues cv = new ContentValues();
            cv.put("userID", getUserID());
            setValue(data, cv, data.getT() * 1000L, 1);
            db.insert("ecg", null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        close();
    }

    /**
     * Removes every row of the current user whose stored t equals the argument exactly, so for
     * rows written by insert2 the caller must pass the scaled value (1234000, not 1234).
     */
    public void delete(long t) {
        db = EcgManager.getInstance(helper).getWritableDatabase();
        db.delete("ecg", "userID = ? and t = ?",
                new String[]{getUserID(), t + ""});
        close();
    }

    /**
     * Returns each distinct datestr of the current user once, sorted as text, and an empty list
     * when the user has no rows.
     */
    public List<String> queryHasDataDate(){
        List<String> list = new ArrayList<>();
        db = EcgManager.getInstance(helper).getReadableDatabase();
        // The alias is the name getColumnIndex looks up below, so both must change together.
        Cursor cursor = db.rawQuery("select distinct datestr as hasDataDate from ecg where userID=? order by datestr",new String[]{getUserID()});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("hasDataDate")));
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Returns the record with the highest t for the given date string, or null when none matches
     * or any exception is raised inside the try.
     */
    public EcgData queryLast(String date) {
        try {
            db = EcgManager.getInstance(helper).getReadableDatabase();
            Cursor cursor = db.query("ecg",
                    new String[]{
                            "_id",
                            "userID",
                            "dataType",
                            "datestr",
                            "t",
                            "endTime",
                            "frequency",
                            "drawFrequency",
                            "type",
                            "duration",
                            "leadSign",
                            "avgHr",
                            "avgResRate",
                            "avgQt",
                            "avgHrv",
                            "originSigns",
                            "filterSigns",
                            "result8",
                            "upload",
                            "appName",
                            "appVersion",
                            "deviceName",
                            "deviceVersion",
                            "phoneType",
                            "phoneSystemVersion",
                            "remarks",
                            "sdkType",
                            "ecgSimulatedDataJson",
                            "heartRateList",
                            "hrvList",
                            "qtList",
                            "ecgBeltDataList"
                    },
                    "userID=? and datestr=?",
                    new String[]{getUserID(), date}, null, null, "t desc");
            // Only the first row of the "t desc" ordering is read, so older records of that date
            // are ignored.
            if (cursor.moveToFirst()) {
                EcgData data = new EcgData();
                setModel(cursor, data);
                cursor.close();
                close();
                return data;
            }
            cursor.close();
            close();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Looks columns up by name, so the cursor must include every column read here; the three
     * projections below do, and their userID, originSigns and upload columns are selected but
     * never read.
     */
    private void setModel(Cursor cursor, EcgData model) {
        model.id = cursor.getInt(cursor.getColumnIndex("_id"));
        model.setDataType(cursor.getString(cursor.getColumnIndex("dataType")));
        model.setDateStr(cursor.getString(cursor.getColumnIndex("datestr")));
        // The stored value is returned as is, so rows from insert2 come back with the multiplied
        // time.
        model.setT(cursor.getLong(cursor.getColumnIndex("t")));
        model.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        model.setFrequency(cursor.getInt(cursor.getColumnIndex("frequency")));
        model.setDrawFrequency(cursor.getInt(cursor.getColumnIndex("drawFrequency")));
        model.setType(cursor.getInt(cursor.getColumnIndex("type")));
        model.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        model.setLeadSign(cursor.getInt(cursor.getColumnIndex("leadSign")));
        model.setAvgHr(cursor.getInt(cursor.getColumnIndex("avgHr")));
        model.setAvgResRate(cursor.getInt(cursor.getColumnIndex("avgResRate")));
        model.setAvgQt(cursor.getInt(cursor.getColumnIndex("avgQt")));
        model.setAvgHrv(cursor.getInt(cursor.getColumnIndex("avgHrv")));
        // A piece that is not an integer makes convertStrToIntegerList throw
        // NumberFormatException, which stops the row from being built.
        List<Integer> filterSigns = convertStrToIntegerList(cursor.getString(cursor.getColumnIndex("filterSigns")));
        model.setFilterSigns(filterSigns);
        List<Integer> result8 = convertStrToIntegerList(cursor.getString(cursor.getColumnIndex("result8")));
        model.setResult8(result8);
        model.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        model.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));
        model.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        model.setDeviceVersion(cursor.getString(cursor.getColumnIndex("deviceVersion")));
        model.setPhoneType(cursor.getString(cursor.getColumnIndex(("phoneType"))));
        model.setPhoneSystemVersion(cursor.getString(cursor.getColumnIndex("phoneSystemVersion")));
        model.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
        model.setSdkType(cursor.getInt(cursor.getColumnIndex("sdkType")));
        model.setEcgSimulatedDataJson(cursor.getString(cursor.getColumnIndex("ecgSimulatedDataJson")));

        List<Integer> heartRates = convertStrToIntegerList(cursor.getString(cursor.getColumnIndex("heartRateList")));
        model.heartRateList = heartRates;
        List<Integer> hrvList = convertStrToIntegerList(cursor.getString(cursor.getColumnIndex("hrvList")));
        model.hrvList = hrvList;
        List<Integer> qtList = convertStrToIntegerList(cursor.getString(cursor.getColumnIndex("qtList")));
        model.qtList = qtList;
        String ecgBeltDataJson = cursor.getString(cursor.getColumnIndex("ecgBeltDataList"));
        // With a null or empty JSON column the model keeps whatever ecgBeltDataList it was
        // constructed with.
        if(!TextUtils.isEmpty(ecgBeltDataJson)){
            List<EcgBeltData> ecgBeltDataList = new Gson().fromJson(ecgBeltDataJson, new TypeToken<List<EcgBeltData>>() {}.getType());
            model.ecgBeltDataList = ecgBeltDataList;
        }
    }

    /**
     * Filters on both user and id, so an id that belongs to another user returns null just like a
     * missing one.
     */
    public EcgData queryByID(int id) {
        db = EcgManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("ecg",
                new String[]{
                        "_id",
                        "userID",
                        "dataType",
                        "datestr",
                        "t",
                        "endTime",
                        "frequency",
                        "drawFrequency",
                        "type",
                        "duration",
                        "leadSign",
                        "avgHr",
                        "avgResRate",
                        "avgQt",
                        "avgHrv",
                        "originSigns",
                        "filterSigns",
                        "result8",
                        "upload",
                        "appName",
                        "appVersion",
                        "deviceName",
                        "deviceVersion",
                        "phoneType",
                        "phoneSystemVersion",
                        "remarks",
                        "sdkType",
                        "ecgSimulatedDataJson",
                        "heartRateList",
                        "hrvList",
                        "qtList",
                        "ecgBeltDataList"
                },
                "userID=? and _id=?",
                new String[]{getUserID(), String.valueOf(id)}, null, null, "t desc");
        if (cursor.moveToFirst()) {
            EcgData model = new EcgData();
            setModel(cursor, model);
            cursor.close();
            close();
            return model;
        }
        cursor.close();
        close();
        return null;
    }


    /**
     * Returns every record of the current user on the given date string, newest t first, or an
     * empty list.
     */
    public List<EcgData> query(String dateStr) {
        db = EcgManager.getInstance(helper).getReadableDatabase();
        List<EcgData> modelList = new ArrayList<>();
        Cursor cursor = db.query("ecg", new String[]{
                        "_id",
                        "userID",
                        "dataType",
                        "datestr",
                        "t",
                        "endTime",
                        "frequency",
                        "drawFrequency",
                        "type",
                        "duration",
                        "leadSign",
                        "avgHr",
                        "avgResRate",
                        "avgQt",
                        "avgHrv",
                        "originSigns",
                        "filterSigns",
                        "result8",
                        "upload",
                        "appName",
                        "appVersion",
                        "deviceName",
                        "deviceVersion",
                        "phoneType",
                        "phoneSystemVersion",
                        "remarks",
                        "sdkType",
                        "ecgSimulatedDataJson",
                        "heartRateList",
                        "hrvList",
                        "qtList",
                        "ecgBeltDataList"
                },
                "userID=? and datestr=?",
                new String[]{getUserID(), dateStr}, null, null, "t desc");
        while (cursor.moveToNext()) {
            EcgData model = new EcgData();
            setModel(cursor, model);
            modelList.add(model);
        }
        cursor.close();
        close();
        return modelList;
    }

    /**
     * Returns all records of the current user across every date, newest t first, or an empty list.
     */
    public List<EcgData> query() {
        db = EcgManager.getInstance(helper).getReadableDatabase();
        List<EcgData> modelList = new ArrayList<>();
        Cursor cursor = db.query("ecg", new String[]{
                        "_id",
                        "userID",
                        "dataType",
                        "datestr",
                        "t",
                        "endTime",
                        "frequency",
                        "drawFrequency",
                        "type",
                        "duration",
                        "leadSign",
                        "avgHr",
                        "avgResRate",
                        "avgQt",
                        "avgHrv",
                        "originSigns",
                        "filterSigns",
                        "result8",
                        "upload",
                        "appName",
                        "appVersion",
                        "deviceName",
                        "deviceVersion",
                        "phoneType",
                        "phoneSystemVersion",
                        "remarks",
                        "sdkType",
                        "ecgSimulatedDataJson",
                        "heartRateList",
                        "hrvList",
                        "qtList",
                        "ecgBeltDataList"
                },
                "userID=?",
                new String[]{getUserID()}, null, null, "t desc");
        while (cursor.moveToNext()) {
            EcgData model = new EcgData();
            setModel(cursor, model);
            modelList.add(model);
        }
        cursor.close();
        close();
        return modelList;
    }


    /**
     * Deletes the current user's rows with begin <= t <= end, because SQL BETWEEN includes both
     * bounds.
     */
    public void deleteBetweenDate(long begin, long end) {
        if (helper == null) return;
        Logger.d("EcgDao", "EcgDao deleteBetweenDate() begin=" + begin + "\tend=" + end);
        db = EcgManager.getInstance(helper).getWritableDatabase();
        // Returning here skips close(), since no handle was obtained.
        if (db == null) return;
        db.delete("ecg", "userID=? and t between ? and ?",
                new String[]{getUserID(), begin + "", end + ""});
        close();
    }


    /**
     * Looked up on every call, so if the signed-in user changes, the next operation sees that
     * user's rows.
     */
    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }

    /**
     * Hands the handle back through EcgManager.closeDatabase; every database method except the
     * early returns in deleteBetweenDate ends by calling this.
     */
    private void close() {
        EcgManager.getInstance(helper).closeDatabase();
    }

    /**
     * 转换str为list，例如："1,2,3"转化为：[1,2,3]
     */
    private List<Integer> convertStrToIntegerList(String strData) {
        // null or "" yields an empty list. "1,2," parses to [1,2] because split drops trailing
        // empty pieces, but "1,,2" or "1, 2" throws NumberFormatException.
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(strData)) {
            return list;
        }
        String[] split = strData.split(",");
        for (String s : split) {
            list.add(Integer.parseInt(s));
        }
        return list;
    }

    /**
     * 转换list为str，例如：[1,2,3]转化为"1,2,3"
     */
    public String convertIntegerListToStr(List<Integer> dataList) {
        // null and empty lists both become "", so a null list read back through
        // convertStrToIntegerList returns as an empty list, not null.
        if (dataList == null || dataList.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer data : dataList) {
            // A null element throws NullPointerException at intValue, so lists must hold no nulls.
            stringBuilder.append(data.intValue()).append(",");
        }
        // Drops the trailing separator: [1,2,3] builds "1,2,3," and deleting index 5 leaves
        // "1,2,3"; the list is non-empty here, so a comma is always found.
        int lastIndexOf = stringBuilder.lastIndexOf(",");
        if (lastIndexOf != -1) {
            stringBuilder.deleteCharAt(lastIndexOf);
        }
        return stringBuilder.toString();
    }
}
