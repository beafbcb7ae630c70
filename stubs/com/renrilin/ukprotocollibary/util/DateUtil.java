// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): date helpers of the SDK.
package com.renrilin.ukprotocollibary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Time as "yyyy-MM-dd HH:mm:ss" (the DATE column of the SDK tables).
     */
    public static String toTime2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * File names "<date><name>.txt" for the given "yyyy-MM-dd" date and the count - 1 days before it,
     * newest first. An unparsable date gives an empty array.
     */
    public static String[] getDateByLastDate(String date, int count, String name) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date start;
        try {
            start = format.parse(date);
        } catch (ParseException | NullPointerException e) {
            return new String[0];
        }
        String[] names = new String[Math.max(count, 0)];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        for (int i = 0; i < names.length; i++) {
            names[i] = format.format(calendar.getTime()) + name + ".txt";
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return names;
    }
}
