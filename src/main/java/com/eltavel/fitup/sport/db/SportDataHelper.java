/*
 * Creates and migrates the SQLite table that stores one row per sport session: summary numbers,
 * per-segment and per-km/per-mile arrays kept as text, weather and an upload mark.
 * SQLiteOpenHelper calls onCreate for a new database file, which builds the full current layout in
 * one statement. It calls onUpgrade when the stored version is lower than the one passed to the
 * constructor, and onUpgrade brings an older table to that same layout by appending the missing
 * columns. The column list in onCreate and the union of the upgrade steps must therefore stay in
 * step.
 */
package com.eltavel.fitup.sport.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.login.dao.UserInfoResultDao;

public class SportDataHelper extends SQLiteOpenHelper {

    /**
     * Table and file names, plus the schema version whose layout onCreate builds. The constructor
     * takes the name and version as arguments rather than reading DB_NAME or DB_VERSION, so these
     * constants apply only where callers pass them. onUpgrade handles stored versions 1 through
     * 10, the full range a version of 11 can upgrade from.
     */
    public static final String TABLE_NAME = "sportData";
    public static final String DB_NAME = "sportData.db";
    public static final int DB_VERSION = 11;
    /**
     * Held as the application context so the helper does not pin whatever context was passed in;
     * onUpgrade uses it to read the current user ID when migrating from version 1.
     */
    private final Context context;
    private UserInfoResultDao uid;

    /**
     * Passes everything to SQLiteOpenHelper, which opens no file until a database is first
     * requested; onCreate or onUpgrade runs on that first open.
     */
    public SportDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context.getApplicationContext();
    }

    /**
     * Runs only when the database file has no schema yet. Seven columns are not null (sportType,
     * datestr, t, length, duration, speed, energy), so any insert that omits one of them fails,
     * while the remaining columns accept null.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // 创建表
        String CREATE_TABLE = "create table " + TABLE_NAME + "("
                + "_id integer primary key autoincrement,"
                + "userID varchar,"         // 用戶id
                + "sportType varchar not null," // 运动类型
                + "datestr varchar not null," // 起始时间
                + "t integer not null," // 持续时间(秒)
                + "length float not null," // 距离(米)
                + "duration int not null," // 持续时间
                + "speed int not null," // 平均速度
                + "energy int not null," // 能量(千卡)
                + "avgHB int," // 平均心率
                + "path varchar," // 约定的点轨迹逗号分隔
                + "picture varchar," // 约定的点wkt
                + "extension varchar," // 扩展信息
                + "steps int," // 步数
                + "pauses int," // 暂停的次数
                + "durAe int," // 有效时间（即点前面已经过滤过的了）
                + "durPause int," // 暂停时间
                + "joule int," // kaka能的数量
                + "arrSteps varchar," // 分段步数
                + "arrLen varchar," // 分段距离
                + "arrCal varchar," // 分段卡路里
                + "arrHB varchar," // 分段心率
                + "arrJo varchar," // 分段kaka
                + "dmKey varchar," // dm使用到的数据key
                + "uploadFlag integer,"     //上传标记
                + "sportModel int," // 运动模式
                + "stepsPerKm varchar," // 每KM步数
                + "secondsPerKm varchar," // 每KM秒数
                + "stepsPerMi varchar," // 每Mi步数
                + "secondsPerMi varchar," // 每Mi秒数
                + "altitudePerKm varchar," // 每KM海波 指海平面高度
                + "altitudePerMi varchar," // 每Mi海波
                + "city varchar," // 城市
                + "weatherTemp int," // 天气温度
                + "weatherType int," // 天气类型
                + "rateArrayType int," // 心率分段类型 按距离分还是按时间分
                + "mapType int," // 地图切换类型
                + "weatherCode varchar," // 天气标识
                + "weatherStr varchar," // 天气描述
                + "respirationRate int," // 平均呼吸率
                + "respirationRateMinute int," // 平均呼吸每分钟
                + "qcDeviceJsonStr text"    //qc运动时候的运动状态 用于qc设备绘制
                + ")";
        // Any column added here must also be added in every matching branch of onUpgrade,
        // otherwise upgraded installs lack a column that fresh installs have.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    /**
     * Only oldVersion selects the work. The branches are exclusive, so each one lists every column
     * added after its version, not just the next step: a stored version 5 runs its six statements
     * and then the qcDeviceJsonStr step below, seven columns in all. A version outside 1 to 10
     * matches nothing and leaves the table as is. SQLite rejects adding a column that already
     * exists, so a column added twice for one version makes the upgrade throw, and the helper's
     * transaction then leaves the stored version unchanged. Added columns go after the existing
     * ones, so upgraded tables order their columns differently from fresh ones; reads by column
     * name are unaffected.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Version 1 also lacks userID, so this branch adds 18 columns in all. SQLite fills an
        // added column with its default in every existing row, so all older sessions get whatever
        // ID UserManager returns at the moment of the upgrade. The other added columns are null in
        // existing rows.
        if (oldVersion == 1) {
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column userID varchar default '" + UserManager.getInstance(context).getUserID() + "'");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column sportModel int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column avgHB int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column city varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherTemp int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column rateArrayType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column mapType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 2) {
            // Version 2 already has userID, so this is the version 1 list without it: 17 columns.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column sportModel int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column avgHB int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column city varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherTemp int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column rateArrayType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column mapType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 3) {
            // Version 3 already has sportModel; 16 columns from avgHB on.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column avgHB int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column city varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherTemp int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column rateArrayType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column mapType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 4) {
            // Version 4 already has avgHB; 15 columns from stepsPerKm on.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column stepsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column secondsPerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerKm varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column altitudePerMi varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column city varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherTemp int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column rateArrayType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column mapType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 5) {
            // Version 5 already has the per-km and per-mile arrays, city, and the weather
            // temperature and type; six columns from rateArrayType on.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column rateArrayType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column mapType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 6) {
            // Version 6 has rateArrayType; five columns from mapType on.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column mapType int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 7) {
            // Version 7 has mapType; four columns from weatherCode on.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherCode varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column weatherStr varchar ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 8) {
            // Version 8 has both weather text columns; only the two respiration columns remain.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRate int ");
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 9) {
            // Version 9 has respirationRate; only the per-minute column remains.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column respirationRateMinute int ");

        } else if (oldVersion == 10) {
            // Version 10 lacks only qcDeviceJsonStr. It is added here, which is why the range
            // check below stops at 9.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column qcDeviceJsonStr text ");

        }

        // 旧版本也需要补上 qcDeviceJsonStr 列
        if (oldVersion >= 1 && oldVersion <= 9) {
            // Versions 1 to 9 each reach this point without qcDeviceJsonStr, since none of their
            // branches adds it. Version 10 is left out because its branch above has already added
            // the column, and a second add would fail.
            sqLiteDatabase.execSQL("alter table " + TABLE_NAME + " add column qcDeviceJsonStr text ");
        }
    }
}
