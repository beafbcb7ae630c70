/*
 * Maps JWSleepInfo records to the SLEEP_DATA_2 table through greenDAO, keyed in SQL by the pair
 * (TIME, USER_ID). createTable builds the schema and addMacAddressCol adds the MAC column to an
 * older table. queryDataList and deleteByTime build raw WHERE clauses from a time window plus
 * optional user and MAC filters, passing the user and MAC as bound arguments. bindValues writes
 * all five columns, deriving DATE from time, and the readEntity overloads read time, user, MAC and
 * mode back by ordinal plus the cursor offset.
 */
package com.renrilin.ukprotocollibary.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renrilin.ukprotocollibary.util.DateUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWSleepInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SleepData2Dao extends AbstractDao<JWSleepInfo, Long> {

    public static final String TABLENAME = "SLEEP_DATA_2";

    /**
     * Properties of entity JWSleepInfo.<br/>
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 follow the column order in createTable; readEntity adds them to the
         * cursor offset and bindValues adds one for 1-based binding.
         */
        public final static Property time = new Property(0, Long.class, "time", true, "TIME");

        public final static Property userID = new Property(1, String.class, "userID", true, "USER_ID");

        public final static Property mac = new Property(2, String.class, "mac", false, "MAC");

        public final static Property date = new Property(3, Date.class, "date", false, "DATE");

        public final static Property mode = new Property(4, int.class, "mode", false, "MODE");
    }


    public SleepData2Dao(DaoConfig config) {
        super(config);
    }

    public SleepData2Dao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Example: startTime 1000, span 500, userId "u", empty mac, limit 0 gives " where (TIME >=
     * 1000 and TIME <= 1500 and  USER_ID = ? ) ORDER BY DATE ASC " with args ["u"], with no LIMIT
     * clause.
     */
    public List<JWSleepInfo> queryDataList(String userId, String mac, long startTime, long spanTimeStamp, int limit) {
        String time = Properties.time.columnName;
        String userIDStr = Properties.userID.columnName;
        String macStr = Properties.mac.columnName;
        String dateStr = Properties.date.columnName;

        StringBuilder where = new StringBuilder(" where (");
        String timeStr = "";
        // A startTime of 0 means no lower bound: every row up to the current clock is matched and
        // spanTimeStamp is ignored.
        if (startTime == 0) {
            timeStr = "" + time + " <= " + System.currentTimeMillis();
        } else {
            timeStr = "" + time + " >= " + startTime + " and " + time + " <= " + (startTime + spanTimeStamp);
        }

        List<String> args = new ArrayList<>();
        String useridWhere = TextUtils.isEmpty(userId) ? "" : " " + userIDStr + " = ? ";
        String deviceMacWhere = TextUtils.isEmpty(mac) ? "" : " " + macStr + " = ? ";

        where.append(timeStr);
        // Placeholders and args are appended in the same order, user then MAC, so positional
        // binding lines up.
        if (!TextUtils.isEmpty(useridWhere)) {
            where.append(" and ").append(useridWhere);
            args.add(userId);
        }
        if (!TextUtils.isEmpty(deviceMacWhere)) {
            where.append(" and ").append(deviceMacWhere);
            args.add(mac);
        }

        where.append(")");
        String order = " ORDER BY " + dateStr + " ASC ";
        // A limit of 0 leaves the result unbounded.
        String limitStr = limit == 0 ? "" : " LIMIT " + limit;

        return queryRaw(where.append(order).append(limitStr).toString(), args.toArray(new String[0]));
    }

    public void deleteByTime(String userId, String mac, long startTime, long spanTimeStamp) {
        String time = Properties.time.columnName;
        String userIDStr = Properties.userID.columnName;
        String macStr = Properties.mac.columnName;

        // Both bounds are inclusive; unlike queryDataList, a startTime of 0 is not special here
        // and selects 0 to spanTimeStamp.
        String timeStr = "" + time + " >= " + startTime + " and " + time + " <= " + (startTime + spanTimeStamp);
        StringBuilder where = new StringBuilder("DELETE FROM " + TABLENAME + " WHERE ");
        where.append(timeStr);
        List<Object> args = new ArrayList<>();
        if (!TextUtils.isEmpty(userId)) {
            where.append(" and ").append(userIDStr).append(" = ? ");
            args.add(userId);
        }
        if (!TextUtils.isEmpty(mac)) {
            where.append(" and ").append(macStr).append(" = ? ");
            args.add(mac);
        }
        // Runs on the database held by the GlobalGreenDAO singleton rather than one passed in,
        // binding userId then mac to the placeholders in order.
        GlobalGreenDAO.getInstance().getSQLDatabase().execSQL(where.toString(), args.toArray());
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        StringBuilder createTableSql = new StringBuilder();
        createTableSql.append("create table IF NOT EXISTS ")
                .append(TABLENAME)
                .append("\n")
                .append("(\n")
        ;
        // TIME, USER_ID, DATE and MODE are NOT NULL, so bindValues must supply a value for each of
        // them.
        createTableSql.append(Properties.time.columnName).append(" bigint not null ,\n");
        createTableSql.append(Properties.userID.columnName).append(" varchar(256) not null ,\n");
        createTableSql.append(Properties.mac.columnName).append(" varchar(256) ,\n");
        createTableSql.append(Properties.date.columnName).append(" varchar(50) not null ,\n");
        createTableSql.append(Properties.mode.columnName).append(" int not null ,\n");


        // The composite key lets the same time exist once per user, and inserting a duplicate pair
        // fails the constraint.
        createTableSql.append(" primary key (").append(Properties.time.columnName).append(", ").append(Properties.userID.columnName).append(")\n");
        createTableSql.append(");");
        db.execSQL(createTableSql.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS " + TABLENAME;
        db.execSQL(sql);
    }

    /**
     * Adds MAC as a nullable column to a table created without it; because any failure is
     * swallowed, it can be called on every upgrade.
     */
    public static void addMacAddressCol(Database db) {
        try {
            String sql = "AlTER TABLE " + TABLENAME + " Add COLUMN " + Properties.mac.columnName + " varchar(256)";

            db.execSQL(sql);
        } catch (Exception e) {
            // ignored, e.g. when the column already exists
        }
    }

    @Override
    protected JWSleepInfo readEntity(Cursor cursor, int offset) {
        JWSleepInfo p = new JWSleepInfo();
        // The DATE column is not read back; only time, user, MAC and mode are filled.
        int item = offset + Properties.time.ordinal;
        p.time = cursor.getLong(item);
        item = offset + Properties.userID.ordinal;
        // Columns are read as null only when the cursor holds SQL NULL.
        p.userID = cursor.isNull(item) ? null : cursor.getString(item);

        item = offset + Properties.mac.ordinal;
        p.deviceMac = cursor.isNull(item) ? null : cursor.getString(item);

        item = Properties.mode.ordinal + offset;
        p.mode = cursor.getInt(item);

        return p;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JWSleepInfo entity) {
        stmt.clearBindings();
        int item = Properties.time.ordinal + 1;
        stmt.bindLong(item, entity.time);
        item = Properties.userID.ordinal + 1;
        // A null or empty userID is stored as an empty string so the NOT NULL constraint on
        // USER_ID is met.
        stmt.bindString(item, TextUtils.isEmpty(entity.userID) ? "" : entity.userID);

        item = Properties.mac.ordinal + 1;
        stmt.bindString(item, TextUtils.isEmpty(entity.deviceMac) ? "" : entity.deviceMac);

        item = Properties.date.ordinal + 1;
        // DATE is always recomputed from the entity's time via DateUtil.toTime2, so it cannot
        // diverge from TIME; queryDataList orders rows by this stored text.
        stmt.bindString(item, DateUtil.toTime2(entity.time));

        item = Properties.mode.ordinal + 1;
        // mode is an int widened to long for binding.
        stmt.bindLong(item, entity.mode);

    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, JWSleepInfo entity) {
    }

    @Override
    protected Long updateKeyAfterInsert(JWSleepInfo entity, long rowId) {
        // The key handed back after insert is the entity's time, not the SQLite rowId, so greenDAO
        // identifies rows by time alone, without the user.
        return entity.time;
    }

    @Override
    protected Long getKey(JWSleepInfo entity) {
        return entity.time;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean hasKey(JWSleepInfo entity) {
        // Returning false makes greenDAO treat every entity as lacking a key.
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // TIME has ordinal 0, so the key is the column at the offset itself.
        return cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, JWSleepInfo entity, int offset) {
        // Same mapping as the other readEntity, but it fills an existing entity instead of
        // allocating one.
        entity.time = cursor.getLong(offset + Properties.time.ordinal);
        entity.userID = cursor.isNull(offset + Properties.userID.ordinal) ? null : cursor.getString(offset + Properties.userID.ordinal);

        entity.deviceMac = cursor.isNull(offset + Properties.mac.ordinal) ? null : cursor.getString(offset + Properties.mac.ordinal);

        int item = offset + Properties.mode.ordinal;
        entity.mode = cursor.getInt(item);

    }
}
