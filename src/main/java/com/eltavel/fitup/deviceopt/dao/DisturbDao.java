/*
 * Saves and loads a single do-not-disturb on/off flag per signed-in user in the disturb table,
 * with rows selected by the user ID from UserManager. Every public method opens the database via
 * the helper, runs one statement and closes it again. The flag is stored as 1 or 0 and query turns
 * it back into a boolean, returning null when the user has no row.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.DisturbHelper;
import com.eltavel.fitup.deviceopt.model.Disturb;

public class DisturbDao {
    private SQLiteDatabase db;
    private final Context context;
    private final DisturbHelper helper;

    public DisturbDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new DisturbHelper(context,"disturb.db",null,1);
    }

    /**
     * 添加免打扰
     *
     * @param disturb
     */
    public void insert(Disturb disturb) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        // Only the flag is stored; 1 means open, 0 closed.
        cv.put("isOpen",disturb.isOpen()?1:0);
        db.insert("disturb", null, cv);
        close();
    }

    /**
     * 删除免打扰
     */
    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("disturb", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 修改免打扰
     *
     * @param  disturb
     */
    public void update(Disturb disturb) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isOpen",disturb.isOpen()?1:0);
        // Affects zero rows if insert has not yet run for the current user.
        db.update("disturb", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public Disturb query() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("disturb", new String[]{"userID", "isOpen"}
                , "userID=?", new String[]{UserManager.getInstance(context).getUserID()}, null, null, null);
        if (cursor.moveToFirst()) {
            Disturb disturb = new Disturb();
            // Any value other than 1 reads as false.
            disturb.setOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 1);
            cursor.close();
            close();
            return disturb;
        }
        cursor.close();
        close();
        return null;
    }

    /**
     * db is null only before the first operation; every public method assigns it before calling
     * here.
     */
    private void close() {
        if (db != null) {
            db.close();
        }
    }


}
