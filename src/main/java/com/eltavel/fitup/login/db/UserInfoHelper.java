package com.eltavel.fitup.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of userInfo.db, the accounts of the legacy login: the logged-in account (userInfoResult),
 * the local visitor (visitInfo), the sub-users of an account (subUserInfo) and the account names
 * typed at login (userAccount). A profile is kept as the JSON of its bean.
 */
public class UserInfoHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "userInfo.db";
    public static final int DB_VERSION = 1;

    public UserInfoHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table userInfoResult("
                + "_id integer primary key autoincrement,"
                + "userID varchar,"
                + "sessionID varchar,"
                + "info text"           // UserInfoResultBean as JSON
                + ")");
        db.execSQL("create table visitInfo("
                + "_id integer primary key autoincrement,"
                + "info text"           // UserInfo as JSON
                + ")");
        db.execSQL("create table subUserInfo("
                + "_id integer primary key autoincrement,"
                + "userID varchar,"     // the account the sub-user belongs to ("visitor" for local ones)
                + "subUserID varchar,"
                + "info text"           // SubUserInfo as JSON
                + ")");
        db.execSQL("create table userAccount("
                + "_id integer primary key autoincrement,"
                + "username varchar,"
                + "password varchar"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds.
    }
}
