package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.WeightListHelper;
import com.eltavel.fitup.health.model.WeightInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the weightList table: the weights a user recorded, t in seconds. Methods
 * without a userID argument work on the current user from UserManager. Each public call gets the
 * database from WeightDaoManager and calls close() when done.
 */
public class WeightListDao {
    private static final String TABLE = "weightList";

    private final Context context;
    private WeightListHelper helper;
    private SQLiteDatabase db;

    public WeightListDao(Context context) {
        // The application context is kept so this DAO does not hold an Activity alive.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        helper = new WeightListHelper(context, "weightList.db", null, 1);
    }

    private void setModel(Cursor cursor, WeightInfoBean bean) {
        bean.setWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
        bean.setDatestr(cursor.getString(cursor.getColumnIndex("datestr")));
        bean.setT(cursor.getLong(cursor.getColumnIndex("t")));
    }

    /**
     * 保存当前用户的一条体重记录
     */
    public void save(WeightInfoBean bean) {
        save2(bean, getUserID());
    }

    /**
     * Saves a weight of the given user. A record already stored at the same time is replaced.
     */
    public void save2(WeightInfoBean bean, String userID) {
        if (bean == null) return;
        db = WeightDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userID", userID);
        values.put("weight", bean.getWeight());
        values.put("datestr", bean.getDatestr());
        values.put("t", bean.getT());
        int updated = db.update(TABLE, values, "userID = ? and t = ?", new String[]{userID, bean.getT() + ""});
        if (updated <= 0) {
            db.insert(TABLE, null, values);
        }
        close();
    }

    /**
     * The newest weight recorded before endStamp (seconds), or null.
     */
    public WeightInfoBean queryLast(long endStamp) {
        db = WeightDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "userID = ? and t < ?", new String[]{getUserID(), endStamp + ""}, null, null, "t desc", "1");
        WeightInfoBean bean = null;
        if (cursor.moveToFirst()) {
            bean = new WeightInfoBean();
            setModel(cursor, bean);
        }
        cursor.close();
        close();
        return bean;
    }

    /**
     * Every weight recorded before endStamp (seconds), oldest first.
     */
    public List<WeightInfoBean> queryUnitEnd(long endStamp) {
        List<WeightInfoBean> list = new ArrayList<>();
        db = WeightDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "userID = ? and t < ?", new String[]{getUserID(), endStamp + ""}, null, null, "t");
        while (cursor.moveToNext()) {
            WeightInfoBean bean = new WeightInfoBean();
            setModel(cursor, bean);
            list.add(bean);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * 清空当前用户的体重记录
     */
    public void deleteAll() {
        deleteAll2(getUserID());
    }

    public void deleteAll2(String userID) {
        db = WeightDaoManager.getInstance(helper).getWritableDatabase();
        db.delete(TABLE, "userID = ?", new String[]{userID});
        close();
    }

    private void close() {
        WeightDaoManager.getInstance(helper).closeDatabase();
    }

    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
