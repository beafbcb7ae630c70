package com.eltavel.fitup.login.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.login.db.UserInfoHelper;
import com.eltavel.fitup.login.model.UserInfo;
import com.google.gson.Gson;

/**
 * The profile of the local visitor (used without an account), one row in userInfo.db.
 */
public class VisitInfoDao {

    private static final String TABLE = "visitInfo";

    private final UserInfoHelper helper;
    private final Gson gson = new Gson();

    public VisitInfoDao(Context context) {
        helper = new UserInfoHelper(context.getApplicationContext());
    }

    /**
     * Stores the visitor profile, replacing the one stored before.
     */
    public void insert(UserInfo info) {
        if (info == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        ContentValues cv = new ContentValues();
        cv.put("info", gson.toJson(info));
        db.insert(TABLE, null, cv);
        db.close();
    }

    /**
     * Writes a changed visitor profile; it is stored when none was.
     */
    public void update(UserInfo info) {
        if (info == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("info", gson.toJson(info));
        if (db.update(TABLE, cv, null, null) == 0) {
            db.insert(TABLE, null, cv);
        }
        db.close();
    }

    /**
     * The visitor profile, or null when there is no visitor.
     */
    public UserInfo query() {
        SQLiteDatabase db = helper.getReadableDatabase();
        UserInfo info = null;
        Cursor c = db.query(TABLE, new String[]{"info"}, null, null, null, null, "_id desc", "1");
        if (c.moveToFirst()) {
            info = gson.fromJson(c.getString(c.getColumnIndex("info")), UserInfo.class);
        }
        c.close();
        db.close();
        return info;
    }

    public void delete() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        db.close();
    }
}
