/*
 * Stores one night-turn setting per signed-in user in the nightTurn table: whether custom setting
 * time is supported and whether the status is open, each as 1 or 0, keyed by the user ID from
 * UserManager. Every public method opens the database through the helper, runs one statement and
 * closes it. update changes nothing until insert has made the user's row, and queryNightTurn
 * returns null when there is none.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.NightTurnHelper;
import com.eltavel.fitup.deviceopt.model.NightTurn;

public class NightTurnDao {
    private SQLiteDatabase db;
    private final Context context;
    private final NightTurnHelper helper;
    public NightTurnDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new NightTurnHelper(context, "nightTurn.db",null,1);
    }

    public void insert(NightTurn nightTurn) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(nightTurn,cv);
        db.insert("nightTurn", null, cv);
        close();
    }

    private void setValue(NightTurn nightTurn, ContentValues cv) {
        // Both flags are stored as 1 for true and 0 for false; userID is added by insert only.
        cv.put("supportCustom",nightTurn.isSupportCustomSettingTime()?1:0);
        cv.put("isOpen",nightTurn.isNightTureWirsteStatusOpen()?1:0);
    }

    public void update(NightTurn nightTurn) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        setValue(nightTurn,cv);
        db.update("nightTurn", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("nightTurn", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 查询
     */
    public NightTurn queryNightTurn() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("nightTurn", new String[]{"userID", "supportCustom","isOpen"}
                , "userID=?", new String[]{UserManager.getInstance(context).getUserID()}
                , null, null, null);
        // Only the first matching row is read; userID is selected but not copied into the result.
        if (cursor.moveToFirst()) {
            NightTurn nightTurn = new NightTurn();
            // Here any nonzero value reads as true, not only 1.
            nightTurn.setSupportCustomSettingTime(cursor.getInt(cursor.getColumnIndex("supportCustom")) == 0 ? false : true);
            nightTurn.setNightTureWirsteStatusOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 0 ? false : true);
            cursor.close();
            close();
            return nightTurn;
        }
        cursor.close();
        close();
        return null;
    }

    /**
     * db is null only before the first operation.
     */
    private void close() {
        if (db != null) {
            db.close();
        }
    }
}
