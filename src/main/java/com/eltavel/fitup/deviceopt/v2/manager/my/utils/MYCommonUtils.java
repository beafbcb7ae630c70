package com.eltavel.fitup.deviceopt.v2.manager.my.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MYCommonUtils {

    /**
     * The last run of digits in a firmware name, e.g. "MY1-V1.0.3" gives 3. No digits give 0.
     */
    public static int extractLastVersionNumber(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        }
        Matcher matcher = Pattern.compile("(\\d+)(?!.*\\d)").matcher(versionName);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /**
     * Maps a weather icon code of the weather service to the MY watch weather id:
     * 0 cloudy, 1 fog, 2 overcast, 3 rain, 4 snow, 5 sunny, 6 sand and dust, 7 haze.
     * Unknown codes count as cloudy.
     */
    public static int parseWeather2MY(String iconDay) {
        if (TextUtils.isEmpty(iconDay)) {
            return 0;
        }
        int code;
        try {
            code = Integer.parseInt(iconDay);
        } catch (NumberFormatException e) {
            return 0;
        }
        if (code == 100 || code == 150) {
            return 5;
        } else if (code == 104) {
            return 2;
        } else if (code >= 101 && code <= 153) {
            return 0;
        } else if (code >= 300 && code < 400) {
            return 3;
        } else if (code >= 400 && code < 500) {
            return 4;
        } else if (code == 500 || code == 501 || code == 509 || code == 510 || code == 514 || code == 515) {
            return 1;
        } else if (code == 502 || (code >= 511 && code <= 513)) {
            return 7;
        } else if (code >= 503 && code <= 508) {
            return 6;
        }
        return 0;
    }
}
