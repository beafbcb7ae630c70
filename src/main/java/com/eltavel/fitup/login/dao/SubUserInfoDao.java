package com.eltavel.fitup.login.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.login.db.UserInfoHelper;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-users (family members) of an account in userInfo.db, keyed by the account's user ID
 * ("visitor" for the sub-users of the local visitor) and their own sub-user ID.
 */
public class SubUserInfoDao {

    private static final String TABLE = "subUserInfo";

    private final UserInfoHelper helper;
    private final Gson gson = new Gson();

    public SubUserInfoDao(Context context) {
        helper = new UserInfoHelper(context.getApplicationContext());
    }

    /**
     * Stores a sub-user under its account; a stored one with the same IDs is replaced.
     */
    public void insert(SubUserInfo info) {
        if (info == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, "userID=? and subUserID=?",
                new String[]{String.valueOf(info.getUserID()), String.valueOf(info.getSubUserID())});
        ContentValues cv = new ContentValues();
        cv.put("userID", info.getUserID());
        cv.put("subUserID", info.getSubUserID());
        cv.put("info", gson.toJson(info));
        db.insert(TABLE, null, cv);
        db.close();
    }

    /**
     * The sub-users of an account in the order they were stored.
     */
    public List<SubUserInfo> query(String userID) {
        List<SubUserInfo> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(TABLE, new String[]{"info"}, "userID=?", new String[]{String.valueOf(userID)},
                null, null, "_id");
        while (c.moveToNext()) {
            list.add(gson.fromJson(c.getString(c.getColumnIndex("info")), SubUserInfo.class));
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Removes one sub-user.
     */
    public void delete(String subUserID) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, "subUserID=?", new String[]{String.valueOf(subUserID)});
        db.close();
    }

    /**
     * Removes every sub-user of an account.
     */
    public void delete2(String userID) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, "userID=?", new String[]{String.valueOf(userID)});
        db.close();
    }
}
