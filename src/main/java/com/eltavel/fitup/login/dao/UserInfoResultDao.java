package com.eltavel.fitup.login.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.login.db.UserInfoHelper;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.google.gson.Gson;

/**
 * The account of the legacy login (session, user ID and profile), one row in userInfo.db. A new
 * login replaces the stored account.
 */
public class UserInfoResultDao {

    private static final String TABLE = "userInfoResult";

    private final UserInfoHelper helper;
    private final Gson gson = new Gson();

    public UserInfoResultDao(Context context) {
        helper = new UserInfoHelper(context.getApplicationContext());
    }

    /**
     * Stores the account of a login, replacing the one stored before.
     */
    public void insert(UserInfoResultBean bean) {
        if (bean == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        db.insert(TABLE, null, toValues(bean));
        db.close();
    }

    /**
     * Writes a changed account: the stored row of the same user is rewritten; when another account
     * or none is stored, this one takes its place.
     */
    public void update(UserInfoResultBean bean) {
        if (bean == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        int rows = db.update(TABLE, toValues(bean), "userID=?", new String[]{String.valueOf(bean.getUserID())});
        if (rows == 0) {
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, toValues(bean));
        }
        db.close();
    }

    /**
     * The stored account, or null when none is stored.
     */
    public UserInfoResultBean query() {
        SQLiteDatabase db = helper.getReadableDatabase();
        UserInfoResultBean bean = null;
        Cursor c = db.query(TABLE, new String[]{"info"}, null, null, null, null, "_id desc", "1");
        if (c.moveToFirst()) {
            bean = gson.fromJson(c.getString(c.getColumnIndex("info")), UserInfoResultBean.class);
        }
        c.close();
        db.close();
        return bean;
    }

    public void delete() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        db.close();
    }

    private ContentValues toValues(UserInfoResultBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("userID", bean.getUserID());
        cv.put("sessionID", bean.getSessionID());
        cv.put("info", gson.toJson(bean));
        return cv;
    }
}
