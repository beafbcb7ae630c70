/*
 * Stores and reads heart-rate, temperature, label and movement samples in one greenDAO-managed
 * SQLite table whose rows are unique per time and user. The static schema methods build the table
 * from the Properties column names. bindValues writes an entity into a statement and readEntity
 * reads it back from a cursor, both by Properties ordinal, so the column order in createTable, the
 * ordinals and the bind indices must stay in step. Reads filter on the TIME column and sort by the
 * DATE text column. deleteByTime removes rows through the database held by GlobalGreenDAO.
 */
package com.renrilin.ukprotocollibary.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWHRMovementInfo;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HRMovementDataDao extends AbstractDao<JWHRMovementInfo, Long> {
    public static final String TABLENAME = "HR_Movement_DATA";
    public HRMovementDataDao(DaoConfig config) {
        super(config);
    }

    public HRMovementDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }




    /**
     * Both bounds are inclusive and passed as bound arguments. For example, startTime 1000 and
     * interval 500 select rows with TIME from 1000 to 1500. queryRaw puts greenDAO's own select in
     * front of this WHERE clause. DATE holds text from DateUtil.toTime2, so rows come back in the
     * text order of that column.
     */
    public List<JWHRMovementInfo> queryDataList(long startTime, long interval) {
        String time = HRMovementDataDao.Properties.time.columnName;
        String date = HRMovementDataDao.Properties.date.columnName;
        String sql = "where (" + time + ">=? and " + time + "<=?)";
        sql += " ORDER BY " + date + " ASC ";
        String[] timeStrings = new String[]{String.valueOf(startTime), String.valueOf(startTime + interval)};
        return queryRaw(sql, timeStrings);
    }

    /**
     * Builds the WHERE clause step by step. Each optional filter adds its "?" placeholder and its
     * value to args at the same time, user first and then MAC, so the placeholders and the
     * arguments always line up.
     */
    public List<JWHRMovementInfo> queryDataList(String userID, String deviceMac, long startTime, long interval, int pageSize) {
        String time = HRMovementDataDao.Properties.time.columnName;
        String uid = HRMovementDataDao.Properties.userID.columnName;
        String mac = HRMovementDataDao.Properties.mac.columnName;
        String date = HRMovementDataDao.Properties.date.columnName;
        StringBuilder sb = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        String filterDate = "";
        // A startTime of 0 means every row up to the current clock time, and interval is then
        // ignored. Any other value selects the inclusive range from startTime to startTime plus
        // interval.
        if (startTime == 0){
            filterDate = time + " <= " + System.currentTimeMillis();
        }else {
            filterDate = time + " >= " + startTime + " and " + time + " <= " + (startTime + interval);
        }
        // A null or empty userID or deviceMac drops that filter entirely, so it does not match
        // rows with an empty column.
        String filterUser = TextUtils.isEmpty(userID) ? "" : (" " + uid + " = ? ");
        String filterMac = TextUtils.isEmpty(deviceMac) ? "" : (" " + mac + " = ? ");
        sb.append(filterDate);
        if (!TextUtils.isEmpty(filterUser)){
            sb.append(" and ").append(filterUser);
            args.add(userID);
        }
        if (!TextUtils.isEmpty(filterMac)){
            sb.append(" and ").append(filterMac);
            args.add(deviceMac);
        }
        sb.append(")");

        sb.append(" ORDER BY " + date + " ASC ");
        // A pageSize of 0 means no limit. A pageSize of 50 appends " LIMIT 50" after the sort.
        sb.append(pageSize != 0 ? " LIMIT " + pageSize : "");
        return queryRaw(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * 删除数据接口
     */
    public void deleteByTime(String userID,String deviceMac,long startTime, long interval){
        String time = HRMovementDataDao.Properties.time.columnName;
        String uid = HRMovementDataDao.Properties.userID.columnName;
        String mac = HRMovementDataDao.Properties.mac.columnName;

        String filterDate = "";
        // Unlike the query, startTime 0 gets no special case here. With startTime 0 and interval
        // 1000, rows with TIME from 0 to 1000 are deleted.
        filterDate = time + " >= " + startTime + " and " + time + " <= " + (startTime + interval);

        StringBuilder sb = new StringBuilder("DELETE FROM " + TABLENAME + " WHERE ");
        List<Object> args = new ArrayList<>();
        sb.append(filterDate);
        if (!TextUtils.isEmpty(userID)){
            sb.append(" and ").append(uid).append(" = ? ");
            args.add(userID);
        }
        if (!TextUtils.isEmpty(deviceMac)){
            sb.append(" and ").append(mac).append(" = ? ");
            args.add(deviceMac);
        }
        // The SQL runs on the database from GlobalGreenDAO, not through this DAO. The args array
        // carries only the user and MAC values, in the same order as their placeholders.
        GlobalGreenDAO.getInstance().getSQLDatabase().execSQL(sb.toString(), args.toArray());

    }





    /**
     * Properties of entity JWHRMovementInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's position in createTable, which readEntity adds to the
         * cursor offset, and, plus one, its bind index in bindValues. The time and userID entries
         * are flagged as primary-key parts, matching the composite key in createTable.
         */
        public final static Property time = new Property(0, Long.class, "time", true, "TIME");
        public final static Property userID = new Property(1, String.class, "userID", true, "USER_ID");
        public final static Property mac = new Property(2, String.class, "mac", false, "MAC");
        /**
         * The Property type is Date, but the column is varchar text written from entity.time in
         * bindValues. readEntity never reads it back into the entity.
         */
        public final static Property date = new Property(3, Date.class, "date", false, "DATE");
        public final static Property heartRateValue = new Property(4, int.class, "heartRateValue", false, "HEART_RATE_VALUE");
        public final static Property temperature = new Property(5, int.class, "temperature", false, "TEMPERATURE");
        public final static Property label = new Property(6, int.class, "label", false, "LABEL");
        public final static Property movement = new Property(7,int.class,"movement",false,"MOVEMENT");

    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Because of IF NOT EXISTS, calling this again on an existing table leaves it unchanged.
        // The key is (TIME, USER_ID), so two users can each have a row at the same time.
        db.execSQL("create table IF NOT EXISTS " + TABLENAME  + "\n" +
                "(\n" +
                Properties.time.columnName + " bigint not null ,\n" +
                Properties.userID.columnName + " varchar(256) not null ,\n" +
                Properties.mac.columnName + " varchar(256) ,\n" +
                Properties.date.columnName + " varchar(50) not null ,\n" +
                Properties.heartRateValue.columnName + " int not null ,\n" +
                Properties.temperature.columnName + " int not null ,\n" +
                Properties.label.columnName + " int not null ,\n" +
                Properties.movement.columnName + " int not null ,\n" +
                " primary key (" + Properties.time.columnName + ", " + Properties.userID.columnName + ")\n" +
                ");");

    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
    }

    /**
     * Adds the MAC column to a table that lacks it. Any failure, such as the column already being
     * there, is swallowed so that setup continues.
     */
    public static void addMacAddressCol(Database db){
        try {
            db.execSQL("AlTER TABLE " + TABLENAME + " Add COLUMN " + Properties.mac.columnName + " varchar(256)");
        }catch (Exception ignore){
            // the column may already exist
        }
    }

    @Override
    protected JWHRMovementInfo readEntity(Cursor cursor, int offset) {
        JWHRMovementInfo info = new JWHRMovementInfo();
        info.time = cursor.getLong(offset + Properties.time.ordinal);
        info.userID = cursor.isNull(offset + Properties.userID.ordinal) ? null : cursor.getString(offset + Properties.userID.ordinal);
        info.deviceMac = cursor.isNull(offset + Properties.mac.ordinal) ? null : cursor.getString(offset + Properties.mac.ordinal);
        info.heartRateValue = cursor.getInt(offset + Properties.heartRateValue.ordinal);
        // The column stores tenths as an integer. A stored 365 becomes 36.5f before it goes
        // through JWUtils.parserRound with 1.
        info.temperature = JWUtils.parserRound(1,cursor.getInt(offset + Properties.temperature.ordinal)/10f);
        info.label = cursor.getInt(offset + Properties.label.ordinal);
        info.movement = cursor.getInt(offset + Properties.movement.ordinal);

        return info;
    }

    @Override
    protected void readEntity(Cursor cursor, JWHRMovementInfo entity, int offset) {
        entity.time = cursor.getLong(offset + Properties.time.ordinal);
        entity.userID = cursor.isNull(offset + Properties.userID.ordinal) ? null :cursor.getString(offset + Properties.userID.ordinal);
        entity.deviceMac = cursor.isNull(offset + Properties.mac.ordinal) ? null:cursor.getString(offset + Properties.mac.ordinal);
        entity.heartRateValue = cursor.getInt(offset + Properties.heartRateValue.ordinal);
        entity.temperature = JWUtils.parserRound(1,cursor.getInt(offset + Properties.temperature.ordinal)/10f);
        entity.label = cursor.getInt(offset + Properties.label.ordinal);
        entity.movement = cursor.getInt(offset + Properties.movement.ordinal);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the column at offset, which is TIME at ordinal 0, so the Long key is the time
        // alone, without the user.
        return cursor.getLong(offset);
    }

    @Override
    protected Long updateKeyAfterInsert(JWHRMovementInfo entity, long rowId) {
        // Returns the entity's time as the key and ignores the SQLite rowId.
        return entity.time;
    }

    @Override
    protected Long getKey(JWHRMovementInfo entity) {
        return entity.time;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, JWHRMovementInfo entity) {

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JWHRMovementInfo entity) {
        // Clears any values left from an earlier use of the statement before the new values are
        // bound.
        stmt.clearBindings();
        stmt.bindLong(Properties.time.ordinal + 1, entity.time);
        // A null or empty user ID or MAC is bound as "" so the not-null USER_ID column accepts the
        // row.
        stmt.bindString(Properties.userID.ordinal + 1,TextUtils.isEmpty(entity.userID) ? "" : entity.userID);
        stmt.bindString(Properties.mac.ordinal + 1, TextUtils.isEmpty(entity.deviceMac) ? "":entity.deviceMac);
        // DATE is derived from the entity's time rather than taken from an entity field.
        stmt.bindString(Properties.date.ordinal + 1, DateUtil.toTime2(entity.time));
        stmt.bindLong(Properties.heartRateValue.ordinal + 1, entity.heartRateValue);
        // Temperature is scaled to tenths and truncated by the cast. For example, 36.57f becomes
        // 365.7 and is stored as 365, so it reads back as 36.5.
        stmt.bindLong(Properties.temperature.ordinal + 1,(long)(entity.temperature*10f));
        stmt.bindLong(Properties.label.ordinal + 1, entity.label);
        stmt.bindLong(Properties.movement.ordinal + 1, entity.movement);
    }

    @Override
    protected boolean hasKey(JWHRMovementInfo entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
