/*
 * Saves one meeting reminder per signed-in user in the meeting table as separate year, month, day,
 * hour and minute columns plus an on/off flag, keyed by the user ID from UserManager. Every public
 * method opens the database via the helper, runs one statement and closes it before returning.
 * insert and update share setValue, and query rebuilds a Meeting from the first matching row or
 * returns null. update changes nothing until insert has created the user's row.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.MeetingHelper;
import com.eltavel.fitup.deviceopt.model.Meeting;

public class MeetingDao {
    private SQLiteDatabase db;

    private final Context context;
    private final MeetingHelper helper;

    public MeetingDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new MeetingHelper(context,"meeting.db",null,1);
    }

    /**
     * 添加会议提醒
     *
     * @param meeting
     */
    public void insert(Meeting meeting) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(meeting, cv);
        db.insert("meeting", null, cv);
        close();
    }

    /**
     * Date parts are stored exactly as the model holds them, with no validation and no combining
     * into one timestamp.
     */
    private void setValue(Meeting meeting, ContentValues cv) {
        cv.put("year", meeting.getYear());
        cv.put("month", meeting.getMonth());
        cv.put("day", meeting.getDay());
        cv.put("hour", meeting.getHour());
        cv.put("minute", meeting.getMinute());
        cv.put("isOpen", meeting.isOpen() ? 1 : 0);
    }

    /**
     * 删除会议提醒
     */
    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("meeting", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 修改会议提醒
     *
     * @param meeting
     */
    public void update(Meeting meeting) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        setValue(meeting, cv);
        // Matches on the current user ID only; no row for that user means zero rows change and no
        // error.
        db.update("meeting", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public Meeting query() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("meeting", new String[]{"userID", "year", "month", "day", "hour", "minute", "isOpen"}
                , "userID=?", new String[]{UserManager.getInstance(context).getUserID()}, null, null, null);
        if (cursor.moveToFirst()) {
            Meeting meeting = new Meeting();
            meeting.setYear(cursor.getInt(cursor.getColumnIndex("year")));
            meeting.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
            meeting.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            meeting.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
            meeting.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
            // Only a stored 1 reads as open.
            meeting.setOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 1);
            cursor.close();
            close();
            return meeting;
        }
        cursor.close();
        close();
        return null;
    }

    /**
     * db is null only before the first operation; each public method assigns it first.
     */
    private void close() {
        if (db != null) {
            db.close();
        }
    }

}
