// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the SDK's stored configuration
// (SharedPreferences). WristbandManager keeps it in step with what is written to the watch.
package com.renrilin.ukprotocollibary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Getters read and setters write keys of one private preferences file, reached through the
 * application context so every Context of the app sees the same values; a key never written gives
 * the getter's default, such as 120/80 for private blood pressure, a 30-minute heart-rate interval
 * or quiet hours from 22:00 to 07:00. Setters use apply(), which updates memory at once and writes
 * to disk in the background.
 */
public class SPWristbandConfigInfo {

    private static final String NAME = "uk_wristband_config";

    private static final String BP_MEASURE = "bp_measure";
    private static final String BP_PRIVATE_MODE = "bp_private_mode";
    private static final String BP_PRIVATE_HIGH = "bp_private_high";
    private static final String BP_PRIVATE_LOW = "bp_private_low";
    private static final String CONTINUE_HRP_CONTROL = "continue_hrp_control";
    private static final String CONTINUE_HRP_INTERVAL = "continue_hrp_interval";
    private static final String DISTURB = "disturb";
    private static final String DISTURB_START_HOUR = "disturb_start_hour";
    private static final String DISTURB_START_MINUTE = "disturb_start_minute";
    private static final String DISTURB_END_HOUR = "disturb_end_hour";
    private static final String DISTURB_END_MINUTE = "disturb_end_minute";
    private static final String FIRST_INITIAL = "first_initial";
    private static final String TEMP_MEASURE = "temp_measure";
    private static final String TEMP_UNIT = "temp_unit";
    private static final String USER_ID = "user_id";
    private static final String TURN_OVER_WRIST = "turn_over_wrist";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the watch measures blood pressure automatically.
     */
    public static boolean getBpMeasure(Context context) {
        return sp(context).getBoolean(BP_MEASURE, false);
    }

    public static void setBpMeasure(Context context, boolean measure) {
        sp(context).edit().putBoolean(BP_MEASURE, measure).apply();
    }

    public static boolean getBpPrivateMode(Context context) {
        return sp(context).getBoolean(BP_PRIVATE_MODE, false);
    }

    public static int getBpPrivateHigh(Context context) {
        return sp(context).getInt(BP_PRIVATE_HIGH, 120);
    }

    public static int getBpPrivateLow(Context context) {
        return sp(context).getInt(BP_PRIVATE_LOW, 80);
    }

    /**
     * All three values go through one editor and one apply(), so a reader never sees the mode
     * without its limits.
     */
    public static void setBpPrivate(Context context, boolean mode, int high, int low) {
        sp(context).edit().putBoolean(BP_PRIVATE_MODE, mode).putInt(BP_PRIVATE_HIGH, high)
                .putInt(BP_PRIVATE_LOW, low).apply();
    }

    /**
     * Whether the watch measures heart rate automatically, every getContinueHrpControlInterval
     * minutes.
     */
    public static boolean getContinueHrpControl(Context context) {
        return sp(context).getBoolean(CONTINUE_HRP_CONTROL, false);
    }

    public static void setContinueHrpControl(Context context, boolean open) {
        sp(context).edit().putBoolean(CONTINUE_HRP_CONTROL, open).apply();
    }

    public static int getContinueHrpControlInterval(Context context) {
        return sp(context).getInt(CONTINUE_HRP_INTERVAL, 30);
    }

    public static void setContinueHrpControlInterval(Context context, int minutes) {
        sp(context).edit().putInt(CONTINUE_HRP_INTERVAL, minutes).apply();
    }

    public static boolean getDisturb(Context context) {
        return sp(context).getBoolean(DISTURB, false);
    }

    public static int getDisturbStartHour(Context context) {
        return sp(context).getInt(DISTURB_START_HOUR, 22);
    }

    public static int getDisturbStartMinute(Context context) {
        return sp(context).getInt(DISTURB_START_MINUTE, 0);
    }

    public static int getDisturbEndHour(Context context) {
        return sp(context).getInt(DISTURB_END_HOUR, 7);
    }

    public static int getDisturbEndMinute(Context context) {
        return sp(context).getInt(DISTURB_END_MINUTE, 0);
    }

    public static void setDisturb(Context context, boolean open, int startHour, int startMinute, int endHour,
                                  int endMinute) {
        // The switch and all four times are written in one apply(), so they always change
        // together.
        sp(context).edit().putBoolean(DISTURB, open).putInt(DISTURB_START_HOUR, startHour)
                .putInt(DISTURB_START_MINUTE, startMinute).putInt(DISTURB_END_HOUR, endHour)
                .putInt(DISTURB_END_MINUTE, endMinute).apply();
    }

    /**
     * False until the first full data sync with a watch has finished.
     */
    public static boolean getFirstInitialFlag(Context context) {
        return sp(context).getBoolean(FIRST_INITIAL, false);
    }

    public static void setFirstInitialFlag(Context context, boolean flag) {
        sp(context).edit().putBoolean(FIRST_INITIAL, flag).apply();
    }

    /**
     * Whether the watch measures the temperature automatically.
     */
    public static boolean getTempMeasure(Context context) {
        return sp(context).getBoolean(TEMP_MEASURE, false);
    }

    public static void setTempMeasure(Context context, boolean measure) {
        sp(context).edit().putBoolean(TEMP_MEASURE, measure).apply();
    }

    public static void setTempUnit(Context context, boolean celsius) {
        sp(context).edit().putBoolean(TEMP_UNIT, celsius).apply();
    }

    /**
     * The user the watch is bound to (WristbandManager.startLoginProcess).
     */
    public static String getUserId(Context context) {
        return sp(context).getString(USER_ID, "");
    }

    public static void setUserId(Context context, String userId) {
        sp(context).edit().putString(USER_ID, userId).apply();
    }

    public static void setControlSwitchTurnOverWrist(Context context, boolean open) {
        sp(context).edit().putBoolean(TURN_OVER_WRIST, open).apply();
    }
}
