/*
 * Stores and reads uric acid continuous-monitoring readings in a single SQLite table through
 * greenDAO. createTable builds the table with a composite key of time and user ID, and dropTable
 * removes it. queryDataList and deleteByTime build WHERE clauses as text and add "?" placeholders
 * only for filters that are given. The bind and read overrides map entity fields to columns by
 * each Property's ordinal, and getKey, updateKeyAfterInsert and readKey all take the key from the
 * time column.
 */
package com.renrilin.ukprotocollibary.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UricAcidContinuousMonitoringDataDao extends AbstractDao<JWUricAcidContinuousMonitoringInfo,java.lang.Long> {

    public static final String TABLENAME = "URIC_ACID_CONTINUOUS_MONITORING_DATA";


    public UricAcidContinuousMonitoringDataDao(DaoConfig config) {
        super(config);
    }

    public UricAcidContinuousMonitoringDataDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The ordinal of each Property is its column position. Binding adds 1 because SQLite bind
     * indexes start at 1, and reading adds the cursor offset.
     */
    public static class Properties
    {
        public final static Property time = new Property(0, java.lang.Long.class, "time", true, "TIME");
        public final static Property userID = new Property(1, String.class, "userID", true, "USER_ID");
        public final static Property mac = new Property(2, String.class, "mac", true, "MAC");
        public final static Property date = new Property(3, Date.class, "date", false, "DATE");
        public final static Property value = new Property(4, int.class, "value", false, "VALUE");
    }

    /**
     * 从数据库获取尿酸持续监测数据
     */
    public List<JWUricAcidContinuousMonitoringInfo> queryDataList(String userID,
                                                                  String mac, long startTime, long range, int max)
    {
        final String TIME       = Properties.time.columnName;
        final String DEVICE_ID  = Properties.userID.columnName;
        final String MAC        = Properties.mac.columnName;
        final String DATE       = Properties.date.columnName;
        StringBuilder  constraint = new StringBuilder(" where (");
        List<String> args = new ArrayList<>();
        // A startTime of 0 means every reading up to the current clock. Otherwise the range is
        // closed at both ends: startTime 1000 with range 500 gives TIME >= 1000 and TIME <= 1500.
        String  where_1 = startTime == 0
                ? TIME + " <= " + System.currentTimeMillis()
                : TIME + " >= " + startTime + " and " + TIME + " <= " +(startTime+range);

        // An empty or null userID or mac drops that filter. The arguments are added to args in the
        // same order as their placeholders, so each "?" binds to the right value.
        String  where_2 = TextUtils.isEmpty(userID) ? "" : " " + DEVICE_ID + " = ? ";
        String  where_3 = TextUtils.isEmpty(mac)    ? "" : " " + MAC    + " = ? ";

        constraint.append(where_1);
        if(!TextUtils.isEmpty(where_2)) {
            constraint.append(" and ").append(where_2);
            args.add(userID);
        }

        if(!TextUtils.isEmpty(where_3)) {
            constraint.append(" and ").append(where_3);
            args.add(mac);
        }

        constraint.append(")");
        constraint.append(" ORDER BY ").append(DATE).append(" ASC ");
        // A max of 0 means no LIMIT clause.
        constraint.append(max == 0 ? "" : " LIMIT " + max);
        // The constraint already starts with "where (". queryRaw receives only this clause plus
        // the arguments for any placeholders that were added.
        return queryRaw(constraint.toString(), args.toArray(new String[0]));
    }

    /**
     * 根据时间段删除数据库数据
     */
    public void deleteByTime(String userID,
                             String mac, long startTime, long range)
    {
        final String TIME      = Properties.time.columnName;
        final String DEVICE_ID = Properties.userID.columnName;
        final String MAC       = Properties.mac.columnName;

        // Unlike queryDataList, there is no special case for startTime 0. A start of 0 with range
        // 100 deletes rows whose time is from 0 to 100.
        String  where_1 = TIME + " >= " + startTime + " and " + TIME + " <= " +(startTime+range);
        String  where_2 = TextUtils.isEmpty(userID) ? "" : " " + DEVICE_ID + " = ? ";
        String  where_3 = TextUtils.isEmpty(mac) ? "" : " " + MAC  + " = ? ";

        StringBuilder  constraint = new StringBuilder();
        List<String> args = new ArrayList<>();
        constraint.append("DELETE FROM " + TABLENAME + " WHERE ");
        constraint.append(where_1);
        if(!TextUtils.isEmpty(where_2)) {
            constraint.append(" and ").append(where_2).append(" ");
            args.add(userID);
        }
        if(!TextUtils.isEmpty(where_3)) {
            constraint.append(" and ").append(where_3).append(" ");
            args.add(mac);
        }
        // The statement runs on the database from GlobalGreenDAO, not on this DAO's own
        // connection. args holds one value per "?" placeholder, in the order the placeholders were
        // added.
        GlobalGreenDAO.getInstance().getSQLDatabase().execSQL(constraint.toString(), args.toArray());
    }

    /**
     * @param sqLiteDatabase 建持续检测表（尿酸）
     */
    public static void createTable(Database sqLiteDatabase) {

        // Rows are unique per (time, userID) pair, and mac is the only nullable column. The date
        // is stored as text, built from time when a row is bound.
        String createTableFormat = "create table IF NOT EXISTS " + TABLENAME + "\n"
                + "(\n"
                + Properties.time.columnName   + " bigint not null ,\n"
                + Properties.userID.columnName + " varchar(256) not null ,\n"
                + Properties.mac.columnName    + " varchar(256) ,\n"
                + Properties.date.columnName   + " varchar(50) not null ,\n"
                + Properties.value.columnName +" int not null ,\n"
                + " primary key (" + Properties.time.columnName + ", " + Properties.userID.columnName + ")\n"
                + ");";

        sqLiteDatabase.execSQL(createTableFormat);
    }

    /**
     * 删持续监测表（尿酸）
     */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
    }

    /**
     * This overload binds nothing. Only the SQLiteStatement overload below writes column values.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, JWUricAcidContinuousMonitoringInfo entity) {

    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JWUricAcidContinuousMonitoringInfo obj)
    {
        // Bindings are cleared first so that no value from a previous entity stays bound. Empty or
        // null userID and mac are written as empty strings, never as SQL NULL.
        stmt.clearBindings();
        stmt.bindLong(Properties.time.ordinal+1,obj.time);
        stmt.bindString(Properties.userID.ordinal+1, TextUtils.isEmpty(obj.userID) ? "" : obj.userID);
        stmt.bindString(Properties.mac.ordinal+1, TextUtils.isEmpty(obj.deviceMac) ? "" : obj.deviceMac);
        // The date column is derived from time through DateUtil.toTime2 rather than taken from an
        // entity field, so it always matches time.
        stmt.bindString(Properties.date.ordinal+1,   DateUtil.toTime2(obj.time));
        stmt.bindLong(Properties.value.ordinal+1,obj.value);

    }

    @Override
    protected java.lang.Long updateKeyAfterInsert(JWUricAcidContinuousMonitoringInfo continuous_monitoring, long id)
    {
        // The row id passed in by the insert is ignored, and the key returned is the entity's
        // time.
        return continuous_monitoring.time;
    }

    @Override
    protected java.lang.Long getKey(JWUricAcidContinuousMonitoringInfo continuous_monitoring)
    {
        return continuous_monitoring.time;
    }

    @Override
    protected boolean hasKey(JWUricAcidContinuousMonitoringInfo continuous_monitoring)
    {
        // Returns false for every entity, whatever its time value.
        return false;
    }

    @Override
    protected JWUricAcidContinuousMonitoringInfo readEntity(Cursor cursor, int offset)
    {
        // The date column is never read back, so entities read from the database get only time,
        // userID, deviceMac and value. value is taken from column ordinal 4.
        long time = cursor.getLong(Properties.time.ordinal + offset);
        String userID = cursor.isNull(Properties.userID.ordinal + offset) ? null : cursor.getString(Properties.userID.ordinal + offset);
        String deviceMac = cursor.isNull(Properties.mac.ordinal + offset) ? null : cursor.getString(Properties.mac.ordinal + offset);
        int value = cursor.getInt(offset + Properties.value.ordinal);
        JWUricAcidContinuousMonitoringInfo entity = new JWUricAcidContinuousMonitoringInfo();
        entity.setTime(time);
        entity.setUserID(userID);
        entity.setDeviceMac(deviceMac);
        entity.value = value;

        return entity;
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, JWUricAcidContinuousMonitoringInfo entity, int offset)
    {
        // Same mapping as the method above, but it fills an existing entity in place instead of
        // creating a new one.
        entity.time = cursor.getLong(Properties.time.ordinal + offset);
        entity.userID = cursor.isNull(Properties.userID.ordinal + offset) ? null : cursor.getString(Properties.userID.ordinal + offset);
        entity.deviceMac = cursor.isNull(Properties.mac.ordinal + offset) ? null : cursor.getString(Properties.mac.ordinal + offset);
        entity.value = cursor.getInt(offset + Properties.value.ordinal);
    }

    /** @inheritdoc */
    @Override
    protected java.lang.Long readKey(Cursor cursor, int offset)
    {
        // The key is the column at the offset itself, which is TIME because time has ordinal 0.
        return cursor.getLong(offset);
    }
}
