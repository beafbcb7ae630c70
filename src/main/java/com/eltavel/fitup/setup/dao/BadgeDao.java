/*
 * Each public method gets a database from BadgeDaoManager for the current helper, runs one insert,
 * update, delete or query, and then calls close(), so no handle is kept between calls. Rows map to
 * Badge through setModel, which reads badgeID, datestr and t. Most queries sort by t ascending.
 * The no-argument query() is the exception and returns the newest first.
 */
package com.eltavel.fitup.setup.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.setup.db.BadgeHelper;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the badge table in badge.db. Every query, update and delete is limited to the current
 * user from UserManager. Only insert2 and deleteAll2 take the userID as an argument.
 */
public class BadgeDao {

    private final Context context;

    /**
     * Not final because close() replaces it with a new BadgeHelper on every call.
     */
    private BadgeHelper helper;

    /**
     * Holds only the handle for the call in progress; each method assigns it before use.
     */
    private SQLiteDatabase db;

    public BadgeDao(Context context) {
        // The application context is kept so the DAO does not hold on to an Activity.
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Opens badge.db at schema version 1 with the default cursor factory.
        helper = new BadgeHelper(context, "badge.db", null, 1);
    }

    public void insert(Badge badge) {
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        setValue(badge, cv);
        // SQLiteDatabase.insert returns -1 on failure; the result is not checked, so a failed
        // insert gives no signal to the caller.
        db.insert("badge", null, cv);
        close();
    }

    private void setValue(Badge badge, ContentValues cv) {
        cv.put("userID", UserManager.getInstance(context).getUserID());
        cv.put("badgeID", badge.getBadgeID());
        cv.put("datestr", badge.getDatestr());
        cv.put("t", badge.getT());
    }

    public void insert2(Badge badge, String userID) {
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", userID);
        cv.put("badgeID", badge.getBadgeID());
        cv.put("datestr", badge.getDatestr());
        cv.put("t", badge.getT());
        db.insert("badge", null, cv);
        close();
    }

    public void update(Badge b) {
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("datestr", b.getDatestr());
        cv.put("t", b.getT());
        // Rows match on user and badgeID only, so every row of that badge for the user gets the
        // same datestr and t.
        db.update("badge", cv, "userID=? and badgeID=?", new String[]{
                UserManager.getInstance(context).getUserID(), b.getBadgeID() + ""});
        close();
    }

    public void deleteAll() {
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        db.delete("badge", "userID=? ", new String[]{
                UserManager.getInstance(context).getUserID()});
        close();
    }

    public void deleteAll2(String userID) {
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        db.delete("badge", "userID=? ", new String[]{userID});
        close();
    }

    public void delete(int badgeID, String datestr) {
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        // All three values must match; a datestr in a different format from the stored one deletes
        // nothing.
        db.delete("badge", "userID=? and badgeID=? and datestr=?",
                new String[]{UserManager.getInstance(context).getUserID(), badgeID + "", datestr});
        close();
    }

    /**
     * Returns the current user's badges newest first; the list is empty when there are none.
     */
    public List<Badge> query() {
        List<Badge> list = new ArrayList<Badge>();
        db = BadgeDaoManager.getInstance(helper).getReadableDatabase();
        // userID is selected, but setModel does not read it, so returned badges carry no user.
        Cursor cursor = db.query("badge", new String[]{"userID", "badgeID", "datestr", "t"},
                "userID=?", new String[]{UserManager.getInstance(context).getUserID()}, null, null,
                "t desc");
        Badge b = null;
        while (cursor.moveToNext()) {
            b = new Badge();
            setModel(cursor, b);
            list.add(b);
        }
        cursor.close();
        close();
        return list;
    }

    private void setModel(Cursor cursor, Badge b) {
        // The column indexes are valid because all three columns are in the projection;
        // getColumnIndex would return -1 otherwise.
        b.setBadgeID(cursor.getInt(cursor.getColumnIndex("badgeID")));
        b.setDatestr(cursor.getString(cursor.getColumnIndex("datestr")));
        b.setT(cursor.getLong(cursor.getColumnIndex("t")));
    }

    /**
     * Matches datestr as an exact string, so the argument must use the same format that was
     * stored.
     */
    public List<Badge> query(String datestr) {
        List<Badge> list = new ArrayList<Badge>();
        db = BadgeDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("badge", new String[]{"userID", "badgeID", "datestr", "t"},
                "userID=? and datestr=?",
                new String[]{UserManager.getInstance(context).getUserID(), datestr}, null, null,
                "t");
        Badge b = null;
        while (cursor.moveToNext()) {
            b = new Badge();
            setModel(cursor, b);
            list.add(b);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Returns one entry per distinct datestr that has the badge with t in the inclusive range
     * start to end. For example, two rows on the same day yield a single value. Each date string
     * is converted to a long by DateUtil.getDate.
     */
    public List<Long> queryDate(int badgeID, long start, long end) {
        List<Long> dateList = new ArrayList<Long>();
        db = BadgeDaoManager.getInstance(helper).getReadableDatabase();
        Cursor c = db.rawQuery(
                "select distinct datestr from badge where userID=? and badgeID=? and t between ? and ? order by t",
                new String[]{UserManager.getInstance(context).getUserID(), badgeID + "",
                        start + "", end + ""});
        while (c.moveToNext()) {
            String datestr = c.getString(c.getColumnIndex("datestr"));
            dateList.add(DateUtil.getDate(datestr));
        }
        c.close();
        close();
        return dateList;
    }

    public List<Badge> query(int badgeID) {
        List<Badge> list = new ArrayList<Badge>();
        db = BadgeDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("badge", new String[]{"userID", "badgeID", "datestr", "t"},
                "userID=? and badgeID=?",
                new String[]{UserManager.getInstance(context).getUserID(), badgeID + ""}, null,
                null, "t");
        Badge b = null;
        while (cursor.moveToNext()) {
            b = new Badge();
            setModel(cursor, b);
            list.add(b);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * BETWEEN includes both ends, so rows with t equal to begin or end are returned.
     */
    public List<Badge> query(int badgeID, long begin, long end) {
        List<Badge> list = new ArrayList<Badge>();
        db = BadgeDaoManager.getInstance(helper).getReadableDatabase();
        Cursor cursor = db.query("badge", new String[]{"userID", "badgeID", "datestr", "t"},
                "userID=? and badgeID=? and t between ? and ?",
                new String[]{UserManager.getInstance(context).getUserID(), badgeID + "",
                        begin + "", end + ""}, null, null, "t");
        Badge b = null;
        while (cursor.moveToNext()) {
            b = new Badge();
            setModel(cursor, b);
            list.add(b);
        }
        cursor.close();
        close();
        return list;
    }


    /**
     * 删除时间段内的数据
     */
    public void deleteBetweenTime(long sTime, long eTime) {
        if (helper == null) return;
        db = BadgeDaoManager.getInstance(helper).getWritableDatabase();
        if (db == null) return;
        // Removes the current user's rows of every badge whose t lies in the inclusive range sTime
        // to eTime.
        db.delete("badge","userID = ? and t between ? and ?", new String[]{getUserID(), sTime+"", eTime+""});
        close();
    }

    private void close() {
        initHelper();
        BadgeDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * Gives the same user lookup that the other methods make inline.
     */
    private String getUserID() {
        return UserManager.getInstance(context).getUserID();
    }
}
