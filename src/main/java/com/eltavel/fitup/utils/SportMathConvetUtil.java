package com.eltavel.fitup.utils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Sport arithmetic: metric/imperial conversion, pace and duration text, calories, the per-km
 * arrays stored as comma-separated text, and tracks stored as [lon, lat, lon, lat, ...].
 */
public class SportMathConvetUtil {
    private static final float KM_PER_MILE = 1.609344f;
    private static final float CM_PER_FT = 30.48f;
    private static final float CM_PER_IN = 2.54f;
    private static final float LB_PER_KG = 2.2046226f;

    public static float parseKm2Mile(float km) {
        return km / KM_PER_MILE;
    }

    public static float parseCm2Ft(float cm) {
        return cm / CM_PER_FT;
    }

    public static float parseCm2In(float cm) {
        return cm / CM_PER_IN;
    }

    public static float parseFt2Cm(float ft) {
        return ft * CM_PER_FT;
    }

    public static float parseIn2Cm(float in) {
        return in * CM_PER_IN;
    }

    public static float parseKg2lb(float kg) {
        return kg * LB_PER_KG;
    }

    public static float parselb2kg(float lb) {
        return lb / LB_PER_KG;
    }

    public static float parseCentigrade2Fahrenheit(float c) {
        return c * 9f / 5f + 32f;
    }

    /**
     * A distance with two decimals, e.g. "3.25".
     */
    public static String parseDistance(float distance) {
        return scale(distance, 2);
    }

    /**
     * A distance or speed with one decimal, e.g. "12.5".
     */
    public static String parseDistance1(float distance) {
        return scale(distance, 1);
    }

    private static String scale(float value, int digits) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            value = 0;
        }
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A pace in seconds per kilometre as seconds per mile.
     */
    public static int parseEnglishSpeed(int secondsPerKm) {
        return Math.round(secondsPerKm * KM_PER_MILE);
    }

    /**
     * A pace in seconds (per km or mile) as minutes'seconds", e.g. 330 gives 5'30".
     */
    public static String parseSpeed(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /**
     * A duration in seconds as HH:mm:ss.
     */
    public static String getTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A timed workout's duration (plank, free training) in milliseconds as mm:ss, or HH:mm:ss
     * from one hour on.
     */
    public static String parseTimer(long millis) {
        long seconds = Math.max(0, millis / 1000);
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Calories of a plank of the given seconds.
     */
    public static float getPlankCalorie(int seconds) {
        return seconds * 5f / 60f;
    }

    /**
     * Calories (kcal) of a run of km kilometres by a person of weight kg.
     */
    public static float getRunCalorie(float weight, float km) {
        return weight * km * 1.036f;
    }

    /**
     * Calories (kcal) of a ride of km kilometres by a person of weight kg.
     */
    public static float getRideCalorie(float weight, float km) {
        return weight * km * 0.6142f;
    }

    public static String arrayToString(int[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(array[i]);
        }
        return builder.toString();
    }

    public static String arrayToString(float[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(array[i]);
        }
        return builder.toString();
    }

    /**
     * The pieces of a split comma-separated list; empty or unreadable pieces are 0.
     */
    public static int[] stringToIntArray(String[] array) {
        if (array == null) {
            return new int[0];
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            try {
                result[i] = (int) Float.parseFloat(array[i].trim());
            } catch (NumberFormatException | NullPointerException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    public static float[] stringToFloatArray(String[] array) {
        if (array == null) {
            return new float[0];
        }
        float[] result = new float[array.length];
        for (int i = 0; i < array.length; i++) {
            try {
                result[i] = Float.parseFloat(array[i].trim());
            } catch (NumberFormatException | NullPointerException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    /**
     * A stored track as map points (AMap).
     */
    public static ArrayList<com.amap.api.maps.model.LatLng> translateLatlng(double[] path) {
        ArrayList<com.amap.api.maps.model.LatLng> list = new ArrayList<>();
        if (path == null) {
            return list;
        }
        for (int i = 0; i + 1 < path.length; i += 2) {
            list.add(new com.amap.api.maps.model.LatLng(path[i + 1], path[i]));
        }
        return list;
    }

    /**
     * A stored track as map points (Google Maps).
     */
    public static ArrayList<com.google.android.gms.maps.model.LatLng> translateGLatlng(double[] path) {
        ArrayList<com.google.android.gms.maps.model.LatLng> list = new ArrayList<>();
        if (path == null) {
            return list;
        }
        for (int i = 0; i + 1 < path.length; i += 2) {
            list.add(new com.google.android.gms.maps.model.LatLng(path[i + 1], path[i]));
        }
        return list;
    }

    /**
     * The list without the entries whose named field repeats an earlier entry's value (the first
     * one is kept, the order stays).
     */
    public static <T> List<T> replese(String fieldName, List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (T item : list) {
            Object value = fieldValue(item, fieldName);
            if (value == item ? seen.add(item) : seen.add(Objects.toString(value))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The value of the named field, or the item itself when it has no such field.
     */
    private static Object fieldValue(Object item, String fieldName) {
        if (item == null) {
            return null;
        }
        Class<?> type = item.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                return item;
            }
        }
        return item;
    }
}
