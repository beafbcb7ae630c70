/*
 * Keeps the account name and password typed at login in the userAccount table. Each insert adds a
 * row, and query returns only the newest row, so a caller that wants a single stored account must
 * call deleteAll before insert.
 */
package com.eltavel.fitup.login.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.login.db.UserInfoHelper;
import com.eltavel.fitup.login.model.UserRequestBean;

/**
 * The account name (and password) last used to log in, so the login screen can fill it in again.
 */
public class UserInfoDao {

    private static final String TABLE = "userAccount";

    private final UserInfoHelper helper;

    public UserInfoDao(Context context) {
        helper = new UserInfoHelper(context.getApplicationContext());
    }

    /**
     * Nothing is removed here; every call adds another row to the table.
     */
    public void insert(String username, String password) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("username", username);
        cv.put("password", password);
        db.insert(TABLE, null, cv);
        db.close();
    }

    public void deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        db.close();
    }

    /**
     * The account stored last, or null.
     */
    public UserRequestBean query() {
        SQLiteDatabase db = helper.getReadableDatabase();
        UserRequestBean bean = null;
        // The order "_id desc" with limit "1" picks the row inserted last, since _id is an
        // autoincrement key that grows with each insert.
        Cursor c = db.query(TABLE, new String[]{"username", "password"}, null, null, null, null, "_id desc", "1");
        if (c.moveToFirst()) {
            bean = new UserRequestBean(c.getString(c.getColumnIndex("username")),
                    c.getString(c.getColumnIndex("password")));
        }
        c.close();
        db.close();
        return bean;
    }
}
