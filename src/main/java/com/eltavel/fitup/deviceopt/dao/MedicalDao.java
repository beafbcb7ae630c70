/*
 * Keeps one medicine reminder per signed-in user in the medical table, storing start and end hour
 * and minute, a threshold and an on/off flag under the user ID from UserManager. Each public
 * method opens the database through the helper, runs one statement and closes it again, so the db
 * field only holds a handle during a call. setValue is shared by insert and update, and query maps
 * the columns back into a new Medical. An update before any insert for the user changes zero rows.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.MedicalHelper;
import com.eltavel.fitup.deviceopt.model.Medical;

public class MedicalDao {
    private SQLiteDatabase db;
    private final Context context;
    private final MedicalHelper helper;

    public MedicalDao(Context context) {
        // The application context is kept and used only to reach UserManager; the helper is built
        // for medical.db at version 1.
        this.context = context.getApplicationContext();
        this.helper = new MedicalHelper(context,"medical.db",null,1);
    }

    /**
     * 添加吃药提醒
     *
     * @param medical
     */
    public void insert(Medical medical) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(medical, cv);
        db.insert("medical", null, cv);
        close();
    }

    /**
     * Writes six columns; userID is added by insert only.
     */
    private void setValue(Medical medical, ContentValues cv) {
        cv.put("startHour", medical.getStartHour());
        cv.put("startMinute", medical.getStartMinute());
        cv.put("endHour", medical.getEndHour());
        cv.put("endMinute", medical.getEndMinute());
        cv.put("threshold", medical.getThreshold());
        cv.put("isOpen", medical.isOpen() ? 1 : 0);
    }

    /**
     * 删除吃药提醒
     */
    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("medical", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 修改吃药提醒
     *
     * @param medical
     */
    public void update(Medical medical) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        setValue(medical, cv);
        db.update("medical", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public Medical query() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("medical", new String[]{"userID", "startHour", "startMinute", "endHour", "endMinute", "threshold", "isOpen"}
                , "userID=?", new String[]{UserManager.getInstance(context).getUserID()}, null, null, null);
        // Only the first matching row is used; no match releases the cursor and database and
        // returns null.
        if (cursor.moveToFirst()) {
            Medical medical = new Medical();
            medical.setStartHour(cursor.getInt(cursor.getColumnIndex("startHour")));
            medical.setStartMinute(cursor.getInt(cursor.getColumnIndex("startMinute")));
            medical.setEndHour(cursor.getInt(cursor.getColumnIndex("endHour")));
            medical.setEndMinute(cursor.getInt(cursor.getColumnIndex("endMinute")));
            medical.setThreshold(cursor.getInt(cursor.getColumnIndex("threshold")));
            // A stored 1 becomes true and any other value false.
            medical.setOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 1);
            cursor.close();
            close();
            return medical;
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
