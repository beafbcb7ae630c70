/*
 * Stores and reads pressure values in one greenDAO-managed SQLite table whose rows are unique per
 * time and user. The static schema methods build the table from the Properties column names.
 * bindValues writes an entity into a statement and readEntity reads it back from a cursor, both by
 * Properties ordinal, so the column order in createTable, the ordinals and the bind indices must
 * stay in step. Reads filter on the TIME column and sort by the DATE text column. deleteByTime
 * removes rows through the database held by GlobalGreenDAO.
 */
package com.renrilin.ukprotocollibary.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWPressureInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PressureDataDao extends AbstractDao<JWPressureInfo, Long> {
    public static final String TABLENAME = "PRESSURE_DATA";
    public PressureDataDao(DaoConfig config) {
        super(config);
    }

    public PressureDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }




    /**
     * Selects rows whose TIME lies in the inclusive range from startTime to startTime plus
     * interval, passed as bound arguments. For example, startTime 2000 and interval 100 cover 2000
     * through 2100. Rows are sorted by the DATE text.
     */
    public List<JWPressureInfo> queryDataList(long startTime, long interval) {
        String time = PressureDataDao.Properties.time.columnName;
        String date = PressureDataDao.Properties.date.columnName;
        String sql = "where (" + time + ">=? and " + time + "<=?)";
        sql += " ORDER BY " + date + " ASC ";
        String[] timeStrings = new String[]{String.valueOf(startTime), String.valueOf(startTime + interval)};
        return queryRaw(sql, timeStrings);
    }

    /**
     * Each optional filter adds its placeholder and its value together, user first and then MAC,
     * so the arguments match the "?" order.
     */
    public List<JWPressureInfo> queryDataList(String userID, String deviceMac, long startTime, long interval, int pageSize) {
        String time = PressureDataDao.Properties.time.columnName;
        String uid = PressureDataDao.Properties.userID.columnName;
        String mac = PressureDataDao.Properties.mac.columnName;
        String date = PressureDataDao.Properties.date.columnName;
        StringBuilder sb = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        String filterDate = "";
        // A startTime of 0 selects everything up to the current clock time and ignores interval.
        if (startTime == 0){
            filterDate = time + " <= " + System.currentTimeMillis();
        }else {
            filterDate = time + " >= " + startTime + " and " + time + " <= " + (startTime + interval);
        }
        String filterUser = TextUtils.isEmpty(userID) ? "" : (" " + uid + " = ? ");
        // A null or empty value leaves out the MAC filter rather than matching rows with an empty
        // MAC.
        String filterMac = TextUtils.isEmpty(deviceMac) ? "":(" " + mac + " = ? ");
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
        // A pageSize of 0 returns every match. Any other value caps the count, for example " LIMIT
        // 20".
        sb.append(pageSize != 0 ? " LIMIT " + pageSize : "");
        return queryRaw(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * 删除数据接口
     */
    public void deleteByTime(String userID,String deviceMac,long startTime, long interval){
        String time = PressureDataDao.Properties.time.columnName;
        String uid = PressureDataDao.Properties.userID.columnName;
        String mac = PressureDataDao.Properties.mac.columnName;

        String filterDate = "";
        // No special case for startTime 0: the range is always startTime to startTime plus
        // interval, both inclusive.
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
        // Runs on GlobalGreenDAO's database. Only the user and MAC values are bound, in the same
        // order as their placeholders.
        GlobalGreenDAO.getInstance().getSQLDatabase().execSQL(sb.toString(), args.toArray());

    }


    /**
     * Properties of entity JWPressureInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by readEntity, and ordinal plus one is the bind
         * index used by bindValues. The time and userID entries are flagged as parts of the
         * composite key.
         */
        public final static Property time = new Property(0, Long.class, "time", true, "TIME");
        public final static Property userID = new Property(1, String.class, "userID", true, "USER_ID");
        public final static Property mac = new Property(2, String.class, "mac", false, "MAC");
        /**
         * Typed as Date, but stored as varchar text made from entity.time, and not read back into
         * the entity.
         */
        public final static Property date = new Property(3, Date.class, "date", false, "DATE");
        public final static Property value = new Property(4, int.class, "value", false, "VALUE");
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // IF NOT EXISTS leaves an existing table unchanged. The (TIME, USER_ID) key lets different
        // users share a timestamp.
        db.execSQL("create table IF NOT EXISTS " + TABLENAME + "\n" +
                "(\n" +
                Properties.time.columnName + " bigint not null ,\n" +
                Properties.userID.columnName + " varchar(256) not null ,\n" +
                Properties.mac.columnName + " varchar(256) ,\n" +
                Properties.date.columnName + " varchar(50) not null ,\n" +
                Properties.value.columnName +" int not null ,\n" +
                " primary key (" + Properties.time.columnName + ", " + Properties.userID.columnName + ")\n" +
                ");");

    }

    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
    }


    /**
     * Adds the MAC column to a table that lacks it. Errors, such as the column already existing,
     * are swallowed.
     */
    public static void addMacAddressCol(Database db){
        try {
            db.execSQL("AlTER TABLE " + TABLENAME + " Add COLUMN " + Properties.mac.columnName + " varchar(256)");
        }catch (Exception ignore){
            // the column may already exist
        }
    }

    @Override
    protected JWPressureInfo readEntity(Cursor cursor, int offset) {
        JWPressureInfo info = new JWPressureInfo();
        info.time = cursor.getLong(offset + Properties.time.ordinal);
        info.userID = cursor.isNull(offset + Properties.userID.ordinal) ? null : cursor.getString(offset + Properties.userID.ordinal);
        info.deviceMac = cursor.isNull(offset + Properties.mac.ordinal)? null: cursor.getString(offset + Properties.mac.ordinal);
        info.value = cursor.getInt(offset + Properties.value.ordinal);
        return info;
    }

    @Override
    protected void readEntity(Cursor cursor, JWPressureInfo entity, int offset) {
        entity.time = cursor.getLong(offset + Properties.time.ordinal);
        entity.userID = cursor.isNull(offset + Properties.userID.ordinal) ? null :cursor.getString(offset + Properties.userID.ordinal);
        entity.deviceMac = cursor.isNull(offset + Properties.mac.ordinal) ? null:cursor.getString(offset + Properties.mac.ordinal);
        entity.value = cursor.getInt(offset + Properties.value.ordinal);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only TIME, at ordinal 0, as the Long key, so the user is not part of it.
        return cursor.getLong(offset);
    }

    @Override
    protected Long updateKeyAfterInsert(JWPressureInfo entity, long rowId) {
        // The key comes from the entity's time; the SQLite rowId is ignored.
        return entity.time;
    }

    @Override
    protected Long getKey(JWPressureInfo entity) {
        return entity.time;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, JWPressureInfo entity) {

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JWPressureInfo entity) {
        // Clears values from any earlier use of the statement before the new ones are bound.
        stmt.clearBindings();
        stmt.bindLong(Properties.time.ordinal + 1, entity.time);
        // A null or empty user ID or MAC is bound as "" so the not-null USER_ID column accepts it.
        stmt.bindString(Properties.userID.ordinal + 1,TextUtils.isEmpty(entity.userID) ? "" : entity.userID);
        stmt.bindString(Properties.mac.ordinal + 1, TextUtils.isEmpty(entity.deviceMac) ? "":entity.deviceMac);
        // DATE text is derived from time through DateUtil.toTime2 on every write.
        stmt.bindString(Properties.date.ordinal + 1, DateUtil.toTime2(entity.time));
        stmt.bindLong(Properties.value.ordinal + 1, entity.value);
    }

    @Override
    protected boolean hasKey(JWPressureInfo entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
