/*
 * Formats durations in seconds as zero-padded minute:second or hour:minute:second strings for
 * display.
 */
package com.eltavel.fitup.sport.util;

public class SportTimeUtils {

    /**
     * 将float类型的秒数转换为mm:ss的格式。根据传入的 0 or 1,来控制格式。
     *
     * @param seconds 秒数，float类型
     * @param pos     0 输出 mm:ss，其它输出 mm'ss''
     * @return 格式化后的字符串
     */
    public static String formatSecondsToMMSS(float seconds, int pos) {
        // An input of exactly 0 returns the same text that the formatting below would produce.
        if (seconds == 0) {
            if (pos == 0)
                return "00:00";
            else
                return "00\'00\'\'";
        }
        // 计算分钟和秒数
        int minutes = (int) (seconds / 60); // 将秒数转换为分钟
        // Both parts are truncated and minutes are not wrapped into hours. For example, 3725.7
        // gives 62 and 5, which prints as "62:05".
        int remainingSeconds = (int) (seconds % 60); // 获取剩余的秒数

        // 格式化分钟和秒数为两位数
        if (pos == 0)
            return String.format("%02d:%02d", minutes, remainingSeconds);
        else
            return String.format("%02d\'%02d\'\'", minutes, remainingSeconds);
    }

    public static String convertSecondsToHHMMSS(int totalSeconds) {
        // For 3725, hours = 1, minutes = 125 / 60 = 2 and seconds = 5, giving "01:02:05". Hours
        // are not capped at 24.
        int hours = totalSeconds / 3600; // 计算小时
        int minutes = (totalSeconds % 3600) / 60; // 计算分钟
        int seconds = totalSeconds % 60; // 计算秒

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
