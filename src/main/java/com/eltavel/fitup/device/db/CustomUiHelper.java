/*
 * Creates and upgrades a database with two tables. customUi holds rows of a user ID, a file path
 * and a type. customUiDownload holds one wide row of string columns per style item. onCreate
 * builds the current layout, and onUpgrade adds the columns that older layouts lack, so both paths
 * end with the same columns.
 */
package com.eltavel.fitup.device.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CustomUiHelper extends SQLiteOpenHelper {

    public static final String BD_NAME = "customUi.db";
    public static final String TABLE_NAME = "customUi";
    public static final String TABLE_NAME_DOWNLOAD = "customUiDownload";
    /**
     * SQLiteOpenHelper calls onUpgrade when the version passed to the constructor is higher than
     * the stored one. The constructor takes both the name and the version from its caller rather
     * than from these constants.
     */
    public static final int DB_VERSION = 5;

    public CustomUiHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is declared varchar, so SQLite gives them text affinity and numeric values
        // such as sizes or flags are held as text.
        db.execSQL("create table "+TABLE_NAME+"(" +
                "_id integer primary key autoincrement," +
                "userID varchar, " +
                "filePath varchar," +
                "type varchar" +
                ")");

        // This table already has watchVersion and watchID, so a fresh install at version 5 needs
        // none of the upgrade steps.
        db.execSQL("create table "+TABLE_NAME_DOWNLOAD+"(" +
                "_id integer primary key autoincrement," +
                "itemShowType varchar," +
                "styleType varchar," +
                "binPath varchar," +
                "timePosition varchar," +
                "color varchar," +
                "imgPath varchar," +
                "imgPathBlack varchar," +
                "deviceImage varchar," +
                "timeImage varchar," +
                "dateImage varchar," +
                "timeImage_black varchar," +
                "dateImage_black varchar," +
                "timeImage_android varchar," +
                "timeImage_android_black varchar," +
                "supportPositionType varchar," +
                "physicsWidth varchar," +
                "physicsHeight varchar," +
                "selectBorder varchar," +
                "topSpan varchar," +
                "bottomSpan varchar," +
                "leftSpan varchar," +
                "rightSpan varchar," +
                "radius varchar," +
                "grayBGRadius varchar," +
                "imageW_android varchar," +
                "imageH_android varchar," +
                "dateImgW_android varchar," +
                "dateImgH_android varchar," +
                "timeImgW_android varchar," +
                "timeImgH_android varchar," +
                "deviceImgW_android varchar," +
                "deviceImgH_android varchar," +
                "deviceStyleImgW_android varchar," +
                "deviceStyleImgH_android varchar," +
                "isLocalImage varchar," +
                "devicePreviewImgW_android varchar," +
                "devicePreviewImgH_android varchar," +
                "devicePreviewImgRadius_android varchar," +
                "devicePreviewImgBoarder_android varchar," +
                "devicePreviewImgBoarderColor_android varchar," +
                "singleTimeColorInt varchar," +
                "deviceName varchar," +
                "deviceNumber varchar," +
                "watchVersion varchar," +
                "watchID varchar" +
                ")");
        Log.d("CustomUiHelper","onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //升级数据库加字段

        try {
            // Only versions 1 and 2 lack the type column; every version below 5 lacks watchVersion
            // and watchID. Going from 2 to 5 runs all three ALTERs, and going from 4 to 5 runs
            // two. Any exception, for example from adding a column that already exists, is caught
            // and dropped. Because the statements share one try block, a failure stops the ones
            // after it, and the upgrade still finishes.
            if (oldVersion == 1 || oldVersion == 2) {
                db.execSQL("alter table " + TABLE_NAME + " add column type varchar");
            }
            if (oldVersion <5) {
                db.execSQL("alter table " + TABLE_NAME_DOWNLOAD +" add column watchVersion varchar");
                db.execSQL("alter table " + TABLE_NAME_DOWNLOAD +" add column watchID varchar");
            }
        }catch (Exception e){
        }
        Log.d("CustomUiHelper","onUpgrade");
    }
}
