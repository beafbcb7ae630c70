/*
 * Keeps one drink-water reminder per signed-in user in the drinkWater table, holding a start time,
 * end time, threshold and on/off flag, keyed by the user ID from UserManager. Each public method
 * opens the database through the helper, runs one statement and closes it, so calls never leave a
 * handle open. setValue is the single column mapping for insert and update, and query reads the
 * same columns back into a new DrinkWater. Because update changes only an existing row, insert has
 * to run first.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.DrinkWaterHelper;
import com.eltavel.fitup.deviceopt.model.DrinkWater;

public class DrinkWaterDao {
    private SQLiteDatabase db;

    private final Context context;
    private final DrinkWaterHelper helper;

    public DrinkWaterDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new DrinkWaterHelper(context,"drinkWater.db",null,1);
    }

    /**
     * 添加
     *
     * @param drinkWater
     */
    public void insert(DrinkWater drinkWater) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(drinkWater, cv);
        db.insert("drinkWater", null, cv);
        close();
    }

    /**
     * Hours, minutes and threshold are stored as given with no range check; isOpen becomes 1 or 0.
     */
    private void setValue(DrinkWater drinkWater, ContentValues cv) {
        cv.put("startHour", drinkWater.getStartHour());
        cv.put("startMinute", drinkWater.getStartMinute());
        cv.put("endHour", drinkWater.getEndHour());
        cv.put("endMinute", drinkWater.getEndMinute());
        cv.put("threshold", drinkWater.getThreshold());
        cv.put("isOpen", drinkWater.isOpen() ? 1 : 0);
    }

    /**
     * 删除喝水提醒
     */
    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("drinkWater", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 修改喝水提醒
     *
     * @param drinkWater
     */
    public void update(DrinkWater drinkWater) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Sets userID to the same value the where clause matches, so the key of the row stays
        // unchanged.
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(drinkWater, cv);
        db.update("drinkWater", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public DrinkWater query() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("drinkWater", new String[]{"userID", "startHour", "startMinute", "endHour", "endMinute", "threshold", "isOpen"}
                , "userID=?", new String[]{UserManager.getInstance(context).getUserID()}, null, null, null);
        // A missing row yields null; otherwise only the first match is read, and userID, though
        // selected, is not copied into the result.
        if (cursor.moveToFirst()) {
            DrinkWater drinkWater = new DrinkWater();
            drinkWater.setStartHour(cursor.getInt(cursor.getColumnIndex("startHour")));
            drinkWater.setStartMinute(cursor.getInt(cursor.getColumnIndex("startMinute")));
            drinkWater.setEndHour(cursor.getInt(cursor.getColumnIndex("endHour")));
            drinkWater.setEndMinute(cursor.getInt(cursor.getColumnIndex("endMinute")));
            drinkWater.setThreshold(cursor.getInt(cursor.getColumnIndex("threshold")));
            // A stored 1 reads as true and every other value as false.
            drinkWater.setOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 1);
            cursor.close();
            close();
            return drinkWater;
        }
        cursor.close();
        close();
        return null;
    }

    private void close() {
        if (db != null) {
            db.close();
        }
    }

}
