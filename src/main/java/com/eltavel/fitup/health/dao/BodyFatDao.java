/*
 * Keeps body-composition readings (JWBodyFatInfo) in the SQLite table "bodyFat" and reads them
 * back by time, user and device. Each public method gets a database through
 * BodyFatDaoManager.getInstance(helper), runs its statement and finishes by calling close()
 * through the same manager. setValue and getValue are mirror images: setValue stores every
 * measurement multiplied by 10 as an int, and getValue divides by 10 again, so one decimal place
 * survives a round trip. saveData calls queryData to decide between insert and update, and the
 * three read methods build the same kind of where clause, with optional user and device filters,
 * sorted by the date column.
 */
package com.eltavel.fitup.health.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltavel.fitup.health.db.BodyFatHelper;
import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance owns its own BodyFatHelper; all database access goes through the shared db field,
 * which each method assigns before use.
 */
public class BodyFatDao {
    /**
     * Holds the application context rather than the caller's context, so the DAO does not keep a
     * reference to whatever component created it.
     */
    private final Context context;
    private BodyFatHelper helper;
    /**
     * Reassigned by every public method and by queryData, so its value is only meaningful inside
     * the method that last set it.
     */
    private SQLiteDatabase db;

    public BodyFatDao(Context context) {
        this.context = context.getApplicationContext();
        initHelper();
    }

    private void initHelper() {
        // Opens "bodyFat.db" at schema version 1 with the default cursor factory.
        helper = new BodyFatHelper(context, "bodyFat.db", null, 1);
    }

    private void close() {
        // Every public path that reaches the database calls this after its cursor is closed,
        // pairing each getReadableDatabase or getWritableDatabase call on the manager.
        BodyFatDaoManager.getInstance(helper).closeDatabase();
    }

    /**
     * Inserts the record, or updates it in place when a row with the same time, userID and mac
     * (empty ones stored as "") already exists. A null record is ignored.
     */
    public void saveData(JWBodyFatInfo cl30BodyFatEntity) {
        if (cl30BodyFatEntity == null)
            return;
        String timeKeyName = BodyFatHelper.Properties.time.columnName;
        String userIDKeyName = BodyFatHelper.Properties.userID.columnName;
        String macKeyName = BodyFatHelper.Properties.mac.columnName;
        db = BodyFatDaoManager.getInstance(helper).getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The values are built once so that the same row content is used whether the record ends
        // up inserted or updated.
        setValue(cl30BodyFatEntity, cv);

        // queryData drops the user or device filter when that value is empty, so a lookup can
        // match a row that belongs to another user or device at the same time.
        JWBodyFatInfo temp = queryData(cl30BodyFatEntity.userID, cl30BodyFatEntity.deviceMac, cl30BodyFatEntity.time);
        if (temp == null) {
            db.insert("bodyFat", null, cv);
        } else {
            String wherrClause = userIDKeyName + " = ? and " +
                    macKeyName + " = ? and " +
                    timeKeyName + " = ?";
            // empty values are stored as "", see setValue
            String[] whereArgs = new String[]{
                    TextUtils.isEmpty(cl30BodyFatEntity.userID) ? "" : cl30BodyFatEntity.userID,
                    TextUtils.isEmpty(cl30BodyFatEntity.deviceMac) ? "" : cl30BodyFatEntity.deviceMac,
                    String.valueOf(cl30BodyFatEntity.time)
            };
            // Covers the case where the lookup matched only because a filter was dropped. Example:
            // saving time 1000, userID "" and mac "AA" finds an existing row with userID "u1", mac
            // "AA" and time 1000. The update with userID = "" then changes 0 rows, and the record
            // is inserted as a new row.
            if (db.update("bodyFat", cv, wherrClause, whereArgs) == 0) {
                db.insert("bodyFat", null, cv);
            }
        }

        close();
    }

    /**
     * Returns the first row with exactly this time, in ascending date order, also filtered by
     * userID and mac when they are non-empty. Returns null when no row matches.
     */
    private JWBodyFatInfo queryData(String userID, String mac, long time) {

        String timeKeyName = BodyFatHelper.Properties.time.columnName;
        String userIDKeyName = BodyFatHelper.Properties.userID.columnName;
        String macKeyName = BodyFatHelper.Properties.mac.columnName;
        String dateKeyName = BodyFatHelper.Properties.date.columnName;

        StringBuilder selectionKeyBuilder = new StringBuilder(" where (");
        // The time is written into the SQL as a numeric literal. The string keys are bound as ?
        // parameters, so selectionArgs must be filled in the same order in which their clauses are
        // appended below.
        String timeKey = timeKeyName + " = " +
                time;
        String userIDKey = TextUtils.isEmpty(userID) ? "" :
                " " + userIDKeyName + " = ? ";

        String macKey = TextUtils.isEmpty(mac) ? "" :
                " " + macKeyName + " = ? ";

        List<String> selectionArgs = new ArrayList<>();
        selectionKeyBuilder.append(timeKey);
        if (!TextUtils.isEmpty(userIDKey)) {
            selectionKeyBuilder.append(" and ").append(userIDKey);
            selectionArgs.add(userID);
        }
        if (!TextUtils.isEmpty(macKey)) {
            selectionKeyBuilder.append(" and ").append(macKey);
            selectionArgs.add(mac);
        }

        // Closes the parenthesis opened in " where (" before the sort clause is added, so the
        // resulting statement reads like "select * from bodyFat where (<time> = 1000 and <userID>
        // = ? ) ORDER BY <date> ASC".
        selectionKeyBuilder.append(")")
                .append(" ORDER BY " + dateKeyName + " ASC ");
        db = BodyFatDaoManager.getInstance(helper).getReadableDatabase();

        String sql = "select * from bodyFat" + selectionKeyBuilder.toString();

        Cursor cursor = db.rawQuery(sql, selectionArgs.toArray(new String[0]));

        JWBodyFatInfo item = null;

        // Only the first row of the result is read, and any further matches are ignored.
        if (cursor.moveToFirst()) {
            item = new JWBodyFatInfo();
            getValue(cursor, item);
        }

        cursor.close();

        close();
        return item;
    }

    /**
     * @param userID   为空时不按用户筛选
     * @param mac      为空时不按设备筛选
     * @param timeBase 起始时间
     * @param interval 时间段长度
     * @return 获取时间戳最大的记录
     */
    public JWBodyFatInfo queryRecentData(String userID, String mac, long timeBase, long interval) {

        String timeKeyName = BodyFatHelper.Properties.time.columnName;
        String userIDKeyName = BodyFatHelper.Properties.userID.columnName;
        String macKeyName = BodyFatHelper.Properties.mac.columnName;
        String dateKeyName = BodyFatHelper.Properties.date.columnName;

        StringBuilder selectionKeyBuilder = new StringBuilder(" where (");
        // The range is inclusive at both ends. For example, timeBase 1000 with interval 500
        // selects times 1000 through 1500. If timeBase + interval overflows a long, the upper
        // bound wraps to a negative number and nothing matches.
        String timeKey = timeKeyName + " >= " +
                timeBase + " and " +
                timeKeyName + " <= " +
                (timeBase + interval);

        String userIDKey = TextUtils.isEmpty(userID) ? "" :
                " " + userIDKeyName + " = ? ";

        String macKey = TextUtils.isEmpty(mac) ? "" :
                " " + macKeyName + " = ? ";

        List<String> selectionArgs = new ArrayList<>();
        selectionKeyBuilder.append(timeKey);
        if (!TextUtils.isEmpty(userIDKey)) {
            selectionKeyBuilder.append(" and ").append(userIDKey);
            selectionArgs.add(userID);
        }
        if (!TextUtils.isEmpty(macKey)) {
            selectionKeyBuilder.append(" and ").append(macKey);
            selectionArgs.add(mac);
        }

        selectionKeyBuilder.append(")")
                .append(" ORDER BY " + dateKeyName + " ASC ");
        db = BodyFatDaoManager.getInstance(helper).getReadableDatabase();

        String sql = "select * from bodyFat" + selectionKeyBuilder.toString();

        Cursor cursor = db.rawQuery(sql, selectionArgs.toArray(new String[0]));

        JWBodyFatInfo cl30BodyFatInfo = null;
        JWBodyFatInfo item;

        // The result is sorted by date, not by time, so the newest record is found by scanning
        // every row rather than by taking the last one.
        while (cursor.moveToNext()) {
            item = new JWBodyFatInfo();
            getValue(cursor, item);

            // The strict comparison keeps the first row seen when several rows share the largest
            // time, which is the one with the earliest date.
            if (cl30BodyFatInfo == null || item.time > cl30BodyFatInfo.time) {
                cl30BodyFatInfo = item;
            }
        }

        cursor.close();

        close();

        return cl30BodyFatInfo;
    }

    /**
     * @param userID   为空时不按用户筛选
     * @param mac      为空时不按设备筛选
     * @param timeBase 起始时间，为0时查询当前时间之前的所有记录
     * @param interval 时间段长度
     * @return 所有纪录
     */
    public List<JWBodyFatInfo> queryDataList(String userID, String mac, long timeBase, long interval) {

        String timeKeyName = BodyFatHelper.Properties.time.columnName;
        String userIDKeyName = BodyFatHelper.Properties.userID.columnName;
        String macKeyName = BodyFatHelper.Properties.mac.columnName;
        String dateKeyName = BodyFatHelper.Properties.date.columnName;
        StringBuilder selectionKeyBuilder = new StringBuilder(" where (");
        String timeKey;
        // A timeBase of 0 ignores interval completely and selects every row stamped at or before
        // the current clock, so rows with a future time are left out.
        if (timeBase == 0) {
            timeKey = timeKeyName + " <= " + System.currentTimeMillis();
        } else {
            timeKey = timeKeyName + " >= " +
                    timeBase + " and " +
                    timeKeyName + " <= " +
                    (timeBase + interval);
        }
        String userIDKey = TextUtils.isEmpty(userID) ? "" :
                " " + userIDKeyName + " = ? ";

        String macKey = TextUtils.isEmpty(mac) ? "" :
                " " + macKeyName + " = ? ";

        List<String> selectionArgs = new ArrayList<>();
        selectionKeyBuilder.append(timeKey);
        if (!TextUtils.isEmpty(userIDKey)) {
            selectionKeyBuilder.append(" and ").append(userIDKey);
            selectionArgs.add(userID);
        }
        if (!TextUtils.isEmpty(macKey)) {
            selectionKeyBuilder.append(" and ").append(macKey);
            selectionArgs.add(mac);
        }

        selectionKeyBuilder.append(")")
                .append(" ORDER BY " + dateKeyName + " ASC ");

        db = BodyFatDaoManager.getInstance(helper).getReadableDatabase();

        String sql = "select * from bodyFat" + selectionKeyBuilder.toString();

        Cursor cursor = db.rawQuery(sql, selectionArgs.toArray(new String[0]));

        // Returns an empty list, never null, when no row matches.
        List<JWBodyFatInfo> list = new ArrayList<>();
        JWBodyFatInfo item;

        while (cursor.moveToNext()) {
            item = new JWBodyFatInfo();
            getValue(cursor, item);

            list.add(item);
        }

        cursor.close();

        close();

        return list;
    }

    /**
     * 将指定设备在指定时间段的数据删除
     */
    public void deleteBetweenDate(String mac, long start, long end) {
        if (helper == null) {
            return;
        }
        // Takes the writable database because this method removes rows.
        db = BodyFatDaoManager.getInstance(helper).getWritableDatabase();
        if (db == null) {
            return;
        }

        String timeKeyName = BodyFatHelper.Properties.time.columnName;
        String macKeyName = BodyFatHelper.Properties.mac.columnName;
        // Unlike the queries, mac is always applied as a filter. An empty mac matches rows that
        // were saved without a device, because setValue stores those as "". start and end are
        // passed as strings and both bounds are inclusive.
        db.delete("bodyFat",
                macKeyName + " = ? and (" +
                        timeKeyName + " >= ? and " +
                        timeKeyName + " <= ?)",
                new String[]{mac, start + "", end + ""}
        );

        close();
    }


    /**
     * Copies one cursor row into item, looking up each column by the name that
     * BodyFatHelper.Properties gives it. A NULL userID or mac becomes null, although rows written
     * by setValue hold "" there instead. Level and max-level columns are copied unchanged.
     */
    private void getValue(Cursor cursor, JWBodyFatInfo item) {
        item.time = cursor.getLong(cursor.getColumnIndex(BodyFatHelper.Properties.time.columnName));
        item.userID = cursor.isNull(cursor.getColumnIndex(BodyFatHelper.Properties.userID.columnName)) ?
                null : cursor.getString(cursor.getColumnIndex(BodyFatHelper.Properties.userID.columnName));
        item.deviceMac = cursor.isNull(cursor.getColumnIndex(BodyFatHelper.Properties.mac.columnName)) ?
                null : cursor.getString(cursor.getColumnIndex(BodyFatHelper.Properties.mac.columnName));

        int weight = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.weight.columnName));
        int weightLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.weightLevel.columnName));
        int weightMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.weightMaxLevel.columnName));
        int bmi = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bmi.columnName));
        int bmiLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bmiLevel.columnName));
        int bmiMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bmiMaxLevel.columnName));
        int bmr = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bmr.columnName));
        int bmrLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bmrLevel.columnName));
        int bmrMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bmrMaxLevel.columnName));
        int bodyFat = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bodyFat.columnName));
        int bodyFatLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bodyFatLevel.columnName));
        int bodyFatMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bodyFatMaxLevel.columnName));
        int bodyWater = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bodyWater.columnName));
        int bodyWaterLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bodyWaterLevel.columnName));
        int bodyWaterMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.bodyWaterMaxLevel.columnName));
        int protein = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.protein.columnName));
        int proteinLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.proteinLevel.columnName));
        int proteinMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.proteinMaxLevel.columnName));
        int boneMass = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.boneMass.columnName));
        int boneMassLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.boneMassLevel.columnName));
        int boneMassMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.boneMassMaxLevel.columnName));
        int muscle = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.muscle.columnName));
        int muscleLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.muscleLevel.columnName));
        int muscleMaxLevel = cursor.getInt(cursor.getColumnIndex(BodyFatHelper.Properties.muscleMaxLevel.columnName));

        // Stored ints are tenths: a stored weight of 655 becomes 655 / 10f = 65.5 before it goes
        // through JWUtils.parserRound. The other measurements below follow the same pattern.
        item.weight = JWUtils.parserRound(1, weight / 10f);
        item.weightLevel = weightLevel;
        item.weightMaxLevel = weightMaxLevel;
        item.bmi = JWUtils.parserRound(1, bmi / 10f);
        item.bmiLevel = bmiLevel;
        item.bmiMaxLevel = bmiMaxLevel;
        item.bmr = JWUtils.parserRound(1, bmr / 10f);
        item.bmrLevel = bmrLevel;
        item.bmrMaxLevel = bmrMaxLevel;
        item.bodyFat = JWUtils.parserRound(1, bodyFat / 10f);
        item.bodyFatLevel = bodyFatLevel;
        item.bodyFatMaxLevel = bodyFatMaxLevel;
        item.bodyWater = JWUtils.parserRound(1, bodyWater / 10f);
        item.bodyWaterLevel = bodyWaterLevel;
        item.bodyWaterMaxLevel = bodyWaterMaxLevel;
        item.protein = JWUtils.parserRound(1, protein / 10f);
        item.proteinLevel = proteinLevel;
        item.proteinMaxLevel = proteinMaxLevel;
        item.boneMass = JWUtils.parserRound(1, boneMass / 10f);
        item.boneMassLevel = boneMassLevel;
        item.boneMassMaxLevel = boneMassMaxLevel;
        item.muscle = JWUtils.parserRound(1, muscle / 10f);
        item.muscleLevel = muscleLevel;
        item.muscleMaxLevel = muscleMaxLevel;
    }

    /**
     * Fills cv with every column of a row from item. The saveData lookup and all three queries
     * depend on the key columns written here.
     */
    private void setValue(JWBodyFatInfo item, ContentValues cv) {
        cv.put(BodyFatHelper.Properties.time.columnName, item.time);
        // An empty or null userID is stored as "", and the same is done for mac on the next line.
        // saveData's update arguments apply the same substitution so that they match.
        cv.put(BodyFatHelper.Properties.userID.columnName, TextUtils.isEmpty(item.userID) ? "" : item.userID);
        cv.put(BodyFatHelper.Properties.mac.columnName, TextUtils.isEmpty(item.deviceMac) ? "" : item.deviceMac);

        // The date column is derived from time through DateUtil.toTime2. The queries sort by this
        // column, not by time.
        cv.put(BodyFatHelper.Properties.date.columnName, DateUtil.toTime2(item.time));

        // Multiplying by 10 and casting truncates toward zero, so any second decimal is lost. For
        // example, 65.57 becomes 655.7, which is stored as 655 and read back as 65.5. Every
        // measurement below is stored this way.
        cv.put(BodyFatHelper.Properties.weight.columnName, (int) (item.weight * 10));
        cv.put(BodyFatHelper.Properties.weightLevel.columnName, item.weightLevel);
        cv.put(BodyFatHelper.Properties.weightMaxLevel.columnName, item.weightMaxLevel);
        cv.put(BodyFatHelper.Properties.bmi.columnName, (int) (item.bmi * 10));
        cv.put(BodyFatHelper.Properties.bmiLevel.columnName, item.bmiLevel);
        cv.put(BodyFatHelper.Properties.bmiMaxLevel.columnName, item.bmiMaxLevel);
        cv.put(BodyFatHelper.Properties.bmr.columnName, (int) (item.bmr * 10));
        cv.put(BodyFatHelper.Properties.bmrLevel.columnName, item.bmrLevel);
        cv.put(BodyFatHelper.Properties.bmrMaxLevel.columnName, item.bmrMaxLevel);
        cv.put(BodyFatHelper.Properties.bodyFat.columnName, (int) (item.bodyFat * 10));
        cv.put(BodyFatHelper.Properties.bodyFatLevel.columnName, item.bodyFatLevel);
        cv.put(BodyFatHelper.Properties.bodyFatMaxLevel.columnName, item.bodyFatMaxLevel);
        cv.put(BodyFatHelper.Properties.bodyWater.columnName, (int) (item.bodyWater * 10));
        cv.put(BodyFatHelper.Properties.bodyWaterLevel.columnName, item.bodyWaterLevel);
        cv.put(BodyFatHelper.Properties.bodyWaterMaxLevel.columnName, item.bodyWaterMaxLevel);
        cv.put(BodyFatHelper.Properties.protein.columnName, (int) (item.protein * 10));
        cv.put(BodyFatHelper.Properties.proteinLevel.columnName, item.proteinLevel);
        cv.put(BodyFatHelper.Properties.proteinMaxLevel.columnName, item.proteinMaxLevel);
        cv.put(BodyFatHelper.Properties.boneMass.columnName, (int) (item.boneMass * 10));
        cv.put(BodyFatHelper.Properties.boneMassLevel.columnName, item.boneMassLevel);
        cv.put(BodyFatHelper.Properties.boneMassMaxLevel.columnName, item.boneMassMaxLevel);
        cv.put(BodyFatHelper.Properties.muscle.columnName, (int) (item.muscle * 10));
        cv.put(BodyFatHelper.Properties.muscleLevel.columnName, item.muscleLevel);
        cv.put(BodyFatHelper.Properties.muscleMaxLevel.columnName, item.muscleMaxLevel);
    }
}
