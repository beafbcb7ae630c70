/*
 * Stores the device list in the deviceList table of deviceList.db, and every read and write is
 * limited to rows whose userID is the current user from UserManager. Each public method opens a
 * database through DeviceListDaoManager with the shared helper, runs its statement and ends with
 * close(), which calls that manager's closeDatabase, so callers need no open or close step of
 * their own. insert adds a row or fills in a missing device number. update, delete and deleteAll
 * change rows matched by user and MAC. query returns the rows newest first with duplicates
 * removed.
 */
package com.eltavel.fitup.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.db.DeviceListHelper;
import com.eltavel.fitup.device.model.DeviceInfoBean;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListDao {
    /**
     * Holds the application context rather than the caller's, so the DAO does not keep an Activity
     * alive.
     */
    private final Context context;
    /**
     * Reassigned at the start of each public method rather than kept open between calls.
     */
    private SQLiteDatabase db;
    private DeviceListHelper helper;
    private UserInfoResultDao uid;

    public DeviceListDao(Context context){
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Opens version 4 of deviceList.db. This single helper instance is passed to
        // DeviceListDaoManager on every call.
        helper = new DeviceListHelper(context,"deviceList.db",null,4);
    }

    public void insert(DeviceInfoBean deviceInfoBean) {
        String mac = deviceInfoBean.getMac();
        // A device without a MAC is never stored, so the method returns before it opens the
        // database.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        db = DeviceListDaoManager.getInstance(helper).getWritableDatabase();
        String name = deviceInfoBean.getName();
        // In SQL, '=' never matches NULL, so a null name needs 'is null', and the argument array
        // then leaves the name out so the placeholders line up. For user "u1", a null name and MAC
        // "AA:BB", the args are {"u1", "AA:BB"}.
        String selection = name == null ? "userID=? and name is null and mac=?" : "userID=? and name = ? and mac=?";
        String[] selectionArgs = name == null
                ? new String[]{UserManager.getInstance(context).getUserID(), deviceInfoBean.getMac()}
                : new String[]{UserManager.getInstance(context).getUserID(), name, deviceInfoBean.getMac()};
        Cursor cursor = db.query("deviceList",new String[]{"_id","userID","name","rssi","mac","devNum","appearance"},
                selection,selectionArgs,
                null,null,null);
        // An existing row matched on user, name and MAC is kept, and only its devNum can change. A
        // stored 0 is replaced by a non-zero new value: stored 0 with new 7 gives 7, while stored
        // 5 with new 7 stays 5.
        if (cursor.moveToFirst()){
            int devNum = cursor.getInt(cursor.getColumnIndex("devNum"));
            if (devNum == 0 && deviceInfoBean.getDevNum() != 0) {
                ContentValues values = new ContentValues();
                values.put("devNum",deviceInfoBean.getDevNum());
                db.update("deviceList",values,selection,selectionArgs);
            }
        }else{
            // With no match, a new row is inserted with every field of the bean, so the same MAC
            // under a different name becomes a row of its own.
            ContentValues values = new ContentValues();
            values.put("userID",UserManager.getInstance(context).getUserID());
            values.put("name",deviceInfoBean.getName());
            values.put("rssi",deviceInfoBean.getRssi());
            values.put("mac", mac);
            values.put("devNum", deviceInfoBean.getDevNum());
            values.put("appearance", deviceInfoBean.getAppearance());
            db.insert("deviceList",null,values);
        }
        // The cursor is closed before close() hands the database back to the manager.
        cursor.close();
        close();
    }

    public void update(DeviceInfoBean deviceInfoBean){
        db = DeviceListDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name",deviceInfoBean.getName());
        values.put("rssi",deviceInfoBean.getRssi());
        // Matches on user and MAC only, so every row with this MAC gets the new name and rssi,
        // whatever name it had stored.
        db.update("deviceList",values,"userID=? and mac=?",new String[]{UserManager.getInstance(context).getUserID(),deviceInfoBean.getMac()+""});
        close();
    }

    /**
     * 清空列表
     */
    public void deleteAll(){
        db = DeviceListDaoManager.getInstance(helper).getWritableDatabase();
        // Removes only the current user's rows; other users' devices in the same table stay.
        db.delete("deviceList","userID=? ",new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public void delete(String mac) {
        db = DeviceListDaoManager.getInstance(helper).getWritableDatabase();
        db.delete("deviceList", "userID=? and mac=?", new String[]{UserManager.getInstance(context).getUserID(), mac});
        close();
    }

    /**
     * 查询并返回数据
     */
    public List<DeviceInfoBean> query(){
        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        db = DeviceListDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("deviceList",new String[]{"_id","userID","name","rssi","mac","devNum","appearance"},
                "userID=?",new String[]{UserManager.getInstance(context).getUserID()},null,null,"_id desc");
        int i = 0;
        Map<String, Boolean> map = new HashMap<>();
        while(cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setRssi(cursor.getInt(cursor.getColumnIndex("rssi")));
            String mac = cursor.getString(cursor.getColumnIndex("mac"));
            bean.setMac(mac);
            int devNum = cursor.getInt(cursor.getColumnIndex("devNum"));
            bean.setDevNum(devNum);
            bean.setAppearance(cursor.getInt(cursor.getColumnIndex("appearance")));
            Logger.d("AAAA", "query device, mac :  " + mac + ", devNum = " + devNum);
            // A row without a MAC is skipped after its bean is built, so it never reaches the
            // result.
            if (TextUtils.isEmpty(mac)) {
                continue;
            }
            // The key is the upper-cased MAC plus the device number. "aa:bb" with devNum 3 and
            // "AA:BB" with devNum 3 both give "AA:BB3", so only the first (newest) one is kept,
            // while the same MAC with devNum 4 stays a separate entry.
            String key = mac.toUpperCase() + bean.getDevNum();
            if (!map.containsKey(key)) {
                // i counts the beans kept so far, so adding at index i appends them in cursor
                // order.
                deviceInfoBeans.add(i++, bean);
            }
            map.put(key, true);
        }
        Logger.d("AAAA", "userID =" + UserManager.getInstance(context).getUserID() + ", device list = " + deviceInfoBeans);
        map.clear();
        cursor.close();
        close();
        return deviceInfoBeans;
    }

    private void close() {
        DeviceListDaoManager.getInstance(helper).closeDatabase();
    }
}
