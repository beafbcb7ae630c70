/*
 * Holds app-wide constants and shared mutable state: version values, arrays of device type numbers
 * grouped per band model, name and number lists, package names, event and service strings, and
 * fields that record the current device connection and login state. Nothing here computes
 * anything. Other code reads the arrays and reads or assigns the public static fields directly, so
 * every writer in the process shares one copy.
 */
package com.eltavel.fitup.common;

public class AppConstants {
    /**
     * Kept separately from BuildConfig.VERSION_CODE, which holds the same 816, so a version change
     * has to update both.
     */
    public static final int VERSIONCODE = 816;//应用版本号
    public static final String VERSIONNAME = "8.1.6";//应用版本名称
    public static final String SPLIT_STRING = "_JWAPP_";

    //手环类型：V05C
    public final static Integer[] V05CNum = {201};

    //手环类型：V06S
    public final static Integer[] V06SNum = {221, 234, 163, 164};

    //手环类型：V06Pro
    public final static Integer[] V06ProNum = {502};

    //手环类型：V06C
    public final static Integer[] V06CNum = {860, 948, 3256, 3288};

    //手环类型：V07
    public final static Integer[] V07Num = {151, 187};

    //手环类型：V07S
    public final static Integer[] V07SNum = {169, 184, 222};

    /**
     * Each array is final only as a reference, so its elements can still be reassigned at run time
     * and every reader sees the change.
     */
    public final static Integer[] V08Num = {501, 505};
    public final static Integer[] V08SNum = {507};

    public final static Integer[] V09Num = {301};

    public final static Integer[] V09SNum = {309, 323, 332, 335};

    /**
     * Its two numbers, 323 and 332, are also in V09SNum, so one device number can be found in a
     * model array and in this list at once.
     */
    public final static Integer[] FullHourSpo2 = {323, 332};

    public final static Integer[] V10Num = {350, 362, 369, 408, 802, 883};

    public final static Integer[] V11Num = {374, 404, 884, 832, 3066};

    public final static Integer[] V12Num = {318, 315};

    public final static Integer[] V12CNum = {407, 933, 3031, 3204, 3251};

    public final static Integer[] V15Num = {95, 14, 45, 166, 165, 237};

    public final static Integer[] V16Num = {834, 855};

    /**
     * V16Num, V17Num and V18Num hold the same two numbers, 834 and 855, so a lookup by membership
     * alone cannot tell these three apart.
     */
    public final static Integer[] V17Num = {834, 855};

    public final static Integer[] V18Num = {834, 855};

    public final static Integer[] V19Num = {1011, 1034, 1039, 1070, 1080, 1084};

    public final static Integer[] GT1Num = {121};

    public final static Integer[] GT1ProNum = {20145, 20149, 20156, 20160, 20167};

    public final static Integer[] V08ProNum = {124, 125, 20130, 20138, 20139};

    /**
     * 125 is also in V08ProNum, so a device numbered 125 matches both arrays.
     */
    public final static Integer[] BKNum = {125};

    public final static Integer[] V15CNum = {126, 20129, 20146, 20230};

    public final static Integer[] V100Num = {127};

    public final static Integer[] V200Num = {20127, 20154, 20159, 20204};

    public final static Integer[] V200ProNum = {20128};

    /**
     * 20155 is also listed in V101Num.
     */
    public final static Integer[] GT5Num = {20152, 20155, 20157, 20161};

    public final static Integer[] GT2Num = {1057, 1081, 1090};

    public final static Integer[] V10SNum = {20131, 20194, 20212};

    public final static Integer[] V11SNum = {20132};

    public final static Integer[] V16SNum = {20133};

    public final static Integer[] V17SNum = {20134, 20153, 20184, 20223, 20229};

    public final static Integer[] V18SNum = {20135};

    public final static Integer[] V100SNum = {20136, 20141, 20142, 20143, 20147, 20148, 20150, 20158, 20164, 20216};

    public final static Integer[] GT3Num = {20137};

    public final static Integer[] V101Num = {20140, 20151, 20155, 20165, 20177, 20180, 20190, 20200};

    public final static Integer[] V102Num = {20162, 20169, 20181, 20187};
    /**
     * Multiplying a value by this scales it by 18, so 5.5 becomes 99.0, and dividing by it
     * reverses the step.
     */
    public static final float GLU_UNIT_MUL = 18.0f;

    public static final String[] zhNamePre = {"V15", "WK03", "SW51V"};

    /**
     * ukNames has 27 entries and ukNums has 24, so positions in the two lists do not pair up. Both
     * "V08Pro" and "V08pro" are listed, so an exact, case-sensitive comparison matches either
     * spelling.
     */
    public static final String[] ukNames = {
            "GT1",
            "Turu GT1",
            "W1Pro",
            "V08Pro",
            "Turu W18 Pro",
            "V08pro",
            "贝刻手环",
            "V15C",
            "V100",
            "Turu S10",
            "V200",
            "V200Pro",
            "T1",
            "dido F3",
            "dido F6",
            "V10S",
            "V11S",
            "V16S",
            "V17S",
            "V18S",
            "V100S",
            "SW001S",
            "GT3",
            "LANGCO Band",
            "SW80V",
            "V101",
            "GT1Pro"
    };
    public static final Integer[] ukNums = {
            121,    // GT1
            124,    // V08PRO
            20130,
            125,
            126, 20129, 20146,      // V15C
            127,//V100
            20127,
            20128,
            20131,
            20132,
            20133,
            20134,
            20135,
            20136,
            20141,
            20142,
            20143,
            20137,
            20138,
            20139,
            20140,
            20145
    };

    /**
     * A separate list that is not built from the per-model arrays above, so adding a number to one
     * of those arrays does not add it here.
     */
    public final static Integer[] deviceNums = new Integer[]{
            201,//V05C

            221, 234, 163,//V06S

            502,//V06PRO

            860, 948,//V06C

            151, 187,//V07

            169, 184, 222,//V07S

            501, 505,//V08

            507,//V08S

            301,//V09

            309, 323, 332, 335,//V09S

            350, 362, 369, 408, 802, 883,//V10

            374, 404, 884, 832, 3066,//V11

            315, 318,//V12

            407, 933, 3031, 3204, 3251,//V12C

            95, 14, 45, 166, 165, 237,//V15

            834, 855,//V16

            1011, 1034, 1039, 1070, 1080, 1084,//V19

            121,//GT1

            124, 20130, 125,//V08Pro

            126, 127, 20127, 20128, 20129, 20146,//V15C,V100,V200,V200Pro

            326,

            1057, 1081, 1090,//GT2

            20131, 20132, 20133, 20134, 20135, 20136, 20141, 20142, 20143, 20137, 20138, 20139, 20140,
            20145,

    };

    public static final int CHARTTOUCHDELAY = 501;


    /**
     * Both start as "0" and are not final, so any code can assign them, and readers get whatever
     * value was stored last.
     */
    public static String privaceUrlVersion = "0";
    public static String userAgreementVersion = "0";


    /**
     * PKG_WOFIT has the same value as BuildConfig.APPLICATION_ID, so in this build a comparison
     * against the application id matches it.
     */
    public static final String PKG_WOFIT = "com.eltavel.fitup";
    public static final String PKG_DEEP_FIT = "com.hl.deepfit";
    public static final String PKG_WOFIT_ULTRA = "com.solmelix.wofit";


    public static String LOG_NAME = "appLog";
    // 当前连接的手环芯片类型
    public static int deviceChipType = 0;
    public final static String EVENT_UPDATE_TAB = "event_update_tab";
    public final static String EVENT_CHANGE_LANGUAGE = "event_change_language";


    public final static String EVENT_RESET_DEVICE = "event_reset_device";

    /**
     * A compile-time constant, so javac inlines it into callers and removes branches it disables;
     * changing it means recompiling the code that reads it.
     */
    public static final boolean AVOID_LOGIN = false;

    /**
     * Five distinct strings, so an equals comparison can tell the services apart.
     */
    public final static String SERVICE_IS_UK = "service is UK";
    public final static String SERVICE_IS_VEP = "service is VEP";
    public final static String SERVICE_IS_ZH = "service is ZH";
    public final static String SERVICE_IS_MY = "service is MY";
    public final static String SERVICE_IS_QC = "service is QC";
    public static int showSubEarDialog = 0;
    /**
     * Starts as null, so a read before any assignment gets null.
     */
    public static byte[] otaDeviceInfo = null;

    // -1 表示没登录
    public static int loginType = -1;
    public static int deviceDisType = 0;
    public static String deviceName = "";//蓝牙的名称
    public static String deviceMac = "";//蓝牙的mac地址
    public static int connectStatus = -1;//与设备的连接状态，-1 默认值
    public static int ecgTestToDevice = 0;//用于记录是否触发任意设备的心电测量
    public static int ecgBeltTestToDevice = 0;//用于记录是否触发任意设备的心带功能

}
