/*
 * Persists one default pager configuration per signed-in user in the defaultPager table, keyed by
 * the user ID that UserManager returns at call time. Each public method opens the database through
 * the helper, runs one statement, then closes it, so no handle outlives a call. setValue maps the
 * config onto columns for both insert and update, and query maps them back. update only touches an
 * existing row, so insert must run first for a user.
 */
package com.eltavel.fitup.deviceopt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.db.DefaultPagerHelper;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;

public class DefaultPagerDao {
    private SQLiteDatabase db;

    private final Context context;
    private final DefaultPagerHelper helper;

    public DefaultPagerDao(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new DefaultPagerHelper(context, "defaultPager.db", null, 1);
    }

    /**
     * 添加默认表盘
     *
     * @param defaultPagerConfig
     */
    public void insert(DefaultPagerConfig defaultPagerConfig) {
        // db holds the handle only for this call; close releases it before returning.
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userID", UserManager.getInstance(context).getUserID());
        setValue(defaultPagerConfig, cv);
        db.insert("defaultPager", null, cv);
        close();
    }

    /**
     * Writes color, x, y and isOpen as 1 or 0; userID is left to the caller.
     */
    private void setValue(DefaultPagerConfig defaultPagerConfig, ContentValues cv) {
        cv.put("color", defaultPagerConfig.getColor());
        cv.put("x", defaultPagerConfig.getX());
        cv.put("y", defaultPagerConfig.getY());
        cv.put("isOpen", defaultPagerConfig.isOpen() ? 1 : 0);
    }

    /**
     * 删除默认表盘
     */
    public void delete() {
        db = helper.getWritableDatabase();
        db.delete("defaultPager", "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    /**
     * 修改默认表盘
     *
     * @param defaultPagerConfig
     */
    public void update(DefaultPagerConfig defaultPagerConfig) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        setValue(defaultPagerConfig, cv);
        // When no row matches the current user, SQLite changes nothing and reports no error.
        db.update("defaultPager", cv, "userID=?", new String[]{UserManager.getInstance(context).getUserID()});
        close();
    }

    public DefaultPagerConfig query() {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query("defaultPager", new String[]{"userID", "color", "x", "y", "isOpen"},
                "userID=?", new String[]{UserManager.getInstance(context).getUserID()}
                , null, null, null);
        // Only the first matching row is read; with none, the cursor and database are still closed
        // and null is returned.
        if (cursor.moveToFirst()) {
            DefaultPagerConfig defaultPagerConfig = new DefaultPagerConfig();
            defaultPagerConfig.setColor(cursor.getInt(cursor.getColumnIndex("color")));
            defaultPagerConfig.setX(cursor.getInt(cursor.getColumnIndex("x")));
            defaultPagerConfig.setY(cursor.getInt(cursor.getColumnIndex("y")));
            // Any stored value other than 1 reads back as false.
            defaultPagerConfig.setOpen(cursor.getInt(cursor.getColumnIndex("isOpen")) == 1);
            cursor.close();
            close();
            return defaultPagerConfig;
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
