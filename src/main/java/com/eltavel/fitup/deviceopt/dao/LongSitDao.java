/*
 * Stores one long-sit reminder per signed-in user in the longSit table of longSit.db, using the
 * LongSeat model and the user ID from UserManager as the row key. Every public method opens the
 * database via the helper, runs a single statement and closes it before returning. Inserts and
 * updates share setValue for the column mapping; query rebuilds a LongSeat from the first matching
 * row or returns null. update affects nothing until insert has created the user's row.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.LongSitHelper;
import com.eltavel.fitup.deviceopt.model.LongSeat;

public class LongSitDao {
    private SQLiteDatabase db;

    private final Context context;
    private final LongSitHelper helper;

    public LongSitDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new LongSitHelper(context,"longSit.db",null,1);
    }

    /**
     * 添加
     *
     * @param longSeat
     */
    public void insert(LongSeat longSeat) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(longSeat, cv);
        db.insert("longSit", null, cv);
        close();
    }

    /**
     * Times and threshold are written unchecked; isOpen is stored as 1 or 0.
     */
    private void setValue(LongSeat longSeat, ContentValues cv) {
        cv.put("startHour", longSeat.getStartHour());
        cv.put("startMinute", longSeat.getStartMinute());
        cv.put("endHour", longSeat.getEndHour());
        cv.put("endMinute", longSeat.getEndMinute());
        cv.put("threshold", longSeat.getThreshold());
        cv.put("isOpen", longSeat.isOpen() ? 1 : 0);
    }

    /**
     * 删除久坐提醒
     */
    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("longSit", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 修改
     *
     * @param longSeat
     */
    public void update(LongSeat longSeat) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // userID is not part of the values, so the key of the row is never changed here.
        setValue(longSeat, cv);
        db.update("longSit", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public LongSeat query() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("longSit", new String[]{"userID", "startHour", "startMinute", "endHour", "endMinute", "threshold", "isOpen"}
                , "userID=?", new String[]{UserManager.getInstance(context).getUserID()}, null, null, null);
        if (cursor.moveToFirst()) {
            LongSeat longSeat = new LongSeat();
            longSeat.setStartHour(cursor.getInt(cursor.getColumnIndex("startHour")));
            longSeat.setStartMinute(cursor.getInt(cursor.getColumnIndex("startMinute")));
            longSeat.setEndHour(cursor.getInt(cursor.getColumnIndex("endHour")));
            longSeat.setEndMinute(cursor.getInt(cursor.getColumnIndex("endMinute")));
            longSeat.setThreshold(cursor.getInt(cursor.getColumnIndex("threshold")));
            // Only a stored 1 counts as open.
            longSeat.setOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 1);
            // supportMinute has no column; every LongSeat read back is marked true regardless of
            // what was saved.
            longSeat.setSupportMinute(true);
            cursor.close();
            close();
            return longSeat;
        }
        cursor.close();
        close();
        return null;
    }

    /**
     * db stays null until the first operation; each caller assigns it before closing.
     */
    private void close() {
        if (db != null) {
            db.close();
        }
    }

}
