package com.eltavel.fitup.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. A "date" string is "yyyy-MM-dd" (the form the DAOs and screens pass around), the
 * "2" forms ("yyyy/MM/dd") are the ones shown on the care screens; a day value is the millisecond
 * of its local midnight. Weeks start on Sunday (Calendar.DAY_OF_WEEK 1).
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE2 = "yyyy/MM/dd";
    private static final String TIME = "yyyy-MM-dd HH:mm";
    private static final String TIME2 = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static long parse(String pattern, String str) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDate(date));
        return calendar;
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static long getCurTime() {
        return System.currentTimeMillis();
    }

    public static String getTodayDate() {
        return format(DATE, System.currentTimeMillis());
    }

    public static String getTomorrowDate() {
        return getDateByDate(getTodayDate(), 1);
    }

    /**
     * Midnight of a "yyyy-MM-dd" date, 0 when it cannot be read.
     */
    public static long getDate(String date) {
        return parse(DATE, date);
    }

    /**
     * Midnight of the day holding the given time.
     */
    public static long getDate(long time) {
        return getZeroTime(time);
    }

    /**
     * Midnight of a day; month is 1-12.
     */
    public static long getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight of a "yyyy/MM/dd" date, or of a "yyyy.MM.dd" one as the mini-program's UV page sends it.
     */
    public static long getDate2(String date) {
        return parse(DATE2, date == null ? null : date.replace('.', '/'));
    }

    /**
     * The time of "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss".
     */
    public static long getTime(String time) {
        if (time != null && time.length() > TIME.length()) {
            return parse(TIME2, time);
        }
        return parse(TIME, time);
    }

    /**
     * "yyyy-MM-dd" of a time.
     */
    public static String toDate(long time) {
        return format(DATE, time);
    }

    /**
     * "yyyy-MM-dd HH:mm" of a time.
     */
    public static String toTime(long time) {
        return format(TIME, time);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of a time.
     */
    public static String toTime2(long time) {
        return format(TIME2, time);
    }

    /**
     * The date written the way the phone's language writes it (year, month and day).
     */
    public static String toDate3(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Month and day written the way the phone's language writes them.
     */
    public static String formatMd3(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public static String formatDate(long time) {
        return format(TIME, time);
    }

    public static String formatYMD(long time) {
        return format(DATE, time);
    }

    public static String formatYM(long time) {
        return format("yyyy-MM", time);
    }

    public static String formatYM2(long time) {
        return format("yyyy/MM", time);
    }

    public static String formatMd(long time) {
        return format("MM/dd", time);
    }

    public static String formatMd2(long time) {
        return format("MM-dd", time);
    }

    public static String formatMDHM(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String formatHms(long time) {
        return format("HH:mm:ss", time);
    }

    public static String formatHm(long time) {
        return format("HH:mm", time);
    }

    public static String formatH(long time) {
        return format("HH", time);
    }

    public static String formatM(long time) {
        return format("mm", time);
    }

    /**
     * Time of the last update: only the clock for today, the full date before.
     */
    public static String formatLastUpdateTime1(long time) {
        if (time <= 0) {
            return "--";
        }
        if (getZeroTime(time) == getZeroTime(System.currentTimeMillis())) {
            return format("HH:mm", time);
        }
        return format(TIME, time);
    }

    /**
     * The "yyyy-MM-dd" date that lies the given number of days after (negative: before) a date.
     */
    public static String getDateByDate(String date, int days) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DATE, calendar.getTimeInMillis());
    }

    /**
     * As getDateByDate, written "yyyy/MM/dd".
     */
    public static String getDateByDate2(String date, int days) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DATE2, calendar.getTimeInMillis());
    }

    /**
     * As getDateByDate2, for a date that is itself written "yyyy/MM/dd".
     */
    public static String getDateByDate3(String date2, int days) {
        Calendar calendar = calendar(parse(DATE2, date2));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DATE2, calendar.getTimeInMillis());
    }

    /**
     * The date the given number of months after (negative: before) a date.
     */
    public static String getDateByMonth(String date, int months) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.MONTH, months);
        return format(DATE, calendar.getTimeInMillis());
    }

    /**
     * "MM/dd" of the day the given number of days after beginDate (a chart's axis label).
     */
    public static String getMonthDay(String beginDate, int days) {
        Calendar calendar = calendar(beginDate);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format("MM/dd", calendar.getTimeInMillis());
    }

    public static int getDayCountOfMonth(String date) {
        return calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of the month, 1-31.
     */
    public static int getDayOfMonth(String date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of the week, 1 (Sunday) - 7 (Saturday).
     */
    public static int getDayOfWeek(String date) {
        return calendar(date).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Week of the year.
     */
    public static int getWeekNum(String date) {
        return calendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Midnight of the Sunday that starts the week holding the date.
     */
    public static long getWeekFirstDay(String date) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight of the first day of the date's month.
     */
    public static long getMonthFirstDay(String date) {
        Calendar calendar = calendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The seven days (midnights) of the week holding the date, Sunday first.
     */
    public static List<Long> getWeekDate(String date) {
        List<Long> list = new ArrayList<>();
        Calendar calendar = calendar(getWeekFirstDay(date));
        for (int i = 0; i < 7; i++) {
            list.add(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Every day (midnight) of the date's month.
     */
    public static List<Long> getMonthDate(String date) {
        List<Long> list = new ArrayList<>();
        Calendar calendar = calendar(getMonthFirstDay(date));
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            list.add(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Full years from a "yyyy-MM-dd" birthday until today.
     */
    public static int getAge(String birthday) {
        Calendar birth = calendar(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /**
     * Month, 1-12.
     */
    public static int getMonth(long time) {
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long time) {
        return calendar(time).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long time) {
        return calendar(time).get(Calendar.MINUTE);
    }

    public static int getSeconds(long time) {
        return calendar(time).get(Calendar.SECOND);
    }

    /**
     * Midnight of the day holding the time.
     */
    public static long getZeroTime(long time) {
        Calendar calendar = calendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The phone's time zone now, in whole hours from UTC.
     */
    public static int getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /**
     * A time the watch reported in either seconds or milliseconds, in seconds.
     */
    public static long safeConvertToSecond(long time) {
        return time > 100_000_000_000L ? time / 1000L : time;
    }

    /**
     * A time the watch reported in either seconds or milliseconds, in milliseconds.
     */
    public static long safeConvertToMillisecond(long time) {
        return time > 100_000_000_000L ? time : time * 1000L;
    }

    /**
     * The time of a Veep record's TimeData (month 1-12), built on the given calendar.
     */
    public static long getTimeDateTime(Calendar calendar, TimeData timeData) {
        calendar.clear();
        calendar.set(timeData.year, timeData.month - 1, timeData.day, timeData.hour, timeData.minute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The time of a blood-oxygen packet: year since 2000, month 1-12, minutes of the day.
     */
    public static long getSpO2PacketTime(Calendar calendar, ApplicationLayerSpo2Packet packet) {
        calendar.clear();
        calendar.set(packet.getmYear() + 2000, packet.getmMonth() - 1, packet.getmDay(), 0, 0, 0);
        return calendar.getTimeInMillis() + packet.getmMinutes() * 60 * 1000L;
    }
}
