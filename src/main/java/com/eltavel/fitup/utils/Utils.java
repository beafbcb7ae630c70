package com.eltavel.fitup.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;

import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class Utils {
    /**
     * The broadcast that stops the sport location service.
     */
    public static final String ACTION_CLOSE_LOCATION_SERVICE = "com.eltavel.fitup.action.CLOSE_LOCATION_SERVICE";
    /**
     * The placeholder in string resources that replaceString fills.
     */
    public static final String PLACEHOLDER = "XXXXXX";

    /**
     * Fills the placeholders of a text in order: the first value replaces the first "XXXXXX", the
     * second value the next one.
     */
    public static String replaceString(String text, String... values) {
        if (text == null) {
            return "";
        }
        String result = text;
        for (String value : values) {
            int index = result.indexOf(PLACEHOLDER);
            if (index < 0) {
                break;
            }
            result = result.substring(0, index) + value + result.substring(index + PLACEHOLDER.length());
        }
        return result;
    }

    /**
     * Whether the glucose unit setting is mmol/L (else mg/dL).
     */
    public static boolean checkGluUnit(String unit) {
        if (TextUtils.isEmpty(unit)) {
            return true;
        }
        String mgUnit = MyApplication.getInstance().getString(R.string.app_blood_sugar_unit1);
        return !unit.equals(mgUnit) && !unit.toLowerCase(Locale.US).contains("mg");
    }

    /**
     * Whether the watch is busy with a measurement (any status not idle).
     */
    public static boolean checkHealthStatus(ApplicationLayerReadHealthPacket packet) {
        if (packet == null) {
            return true;
        }
        return packet.getHeartRateStatus() != 0 || packet.getBloodPressureStatus() != 0
                || packet.getSpo2Status() != 0 || packet.getTemperatureStatus() != 0
                || packet.getEcgStatus() != 0 || packet.getGluStatus() != 0
                || packet.getBodyFatStatus() != 0 || packet.getSleepHelpStatus() != 0;
    }

    /**
     * A clock field with two digits, e.g. 5 gives "05".
     */
    public static String checkInteger(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static Intent getCloseBrodecastIntent() {
        return new Intent(ACTION_CLOSE_LOCATION_SERVICE);
    }

    /**
     * Distance in kilometres between two points (haversine).
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
