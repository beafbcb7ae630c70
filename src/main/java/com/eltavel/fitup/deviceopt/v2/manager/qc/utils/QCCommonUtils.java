/*
 * Converts app weather records into the device protocol's today, daily and hourly weather objects,
 * and compares dotted version strings for an update check. convertToTodayWeather builds today's
 * entry from one record, and convertToFutureWeather builds daily entries from the records after
 * the first. convertToFutureHourWeather then takes both results and spreads them over hourly
 * slots, starting at the phone's current hour. All three weather converters map the day icon code
 * through parseWeather2QC. Timestamps are seconds since the epoch, held in an int.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.utils;

import android.text.TextUtils;

import com.quataza.protocol.api.component.weather.FutureDayWeather;
import com.quataza.protocol.api.component.weather.FutureHourWeather;
import com.quataza.protocol.api.component.weather.TodayWeather;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QCCommonUtils {

    /**
     * Returns true only when remoteVersion is strictly newer than localVersion. Empty input or a
     * part that is not an integer gives false, because the parse exception is caught.
     */
    public static boolean checkVersion(String localVersion, String remoteVersion){
        if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(remoteVersion)){
            return false;
        }

        try{
            //exactly four version parts are weighted; fewer parts fail the check
            long local;
            String[] arr = localVersion.split("\\.");
            long i = 0;
            int j = 0;
            do{
                switch (j){
                    case 0:
                        i += Integer.parseInt(arr[j]) * 1000000000L;
                        break;
                    case 1:
                        i += Integer.parseInt(arr[j]) * 1000000L;
                        break;
                    case 2:
                        i += Integer.parseInt(arr[j]) * 1000L;
                        break;
                    default:
                        i += Integer.parseInt(arr[j]);
                        break;
                }
                j ++;
            }while (j < 4);
            local = i;

            long remote;
            // The remote string goes through the same fold and reuses arr, i and j, which is why
            // both counters are reset first.
            arr = remoteVersion.split("\\.");
            i = 0;
            j = 0;
            do{
                switch (j){
                    case 0:
                        i += Integer.parseInt(arr[j]) * 1000000000L;
                        break;
                    case 1:
                        i += Integer.parseInt(arr[j]) * 1000000L;
                        break;
                    case 2:
                        i += Integer.parseInt(arr[j]) * 1000L;
                        break;
                    default:
                        i += Integer.parseInt(arr[j]);
                        break;
                }
                j ++;
            }while (j < 4);
            remote = i;

            Logger.i("QCCommonUtils", "check OTA, localVersion = " + localVersion + ", remoteVersion = " + remoteVersion + ", local = " + local + ", remote = " + remote);

            // Equal versions give false, so only a strictly larger remote value reports an update.
            return local < remote;
        }catch (Exception e){
            return false;
        }
    }

    public static List<FutureDayWeather> convertToFutureWeather(WeatherInfo[] weatherInfo) {
        List<FutureDayWeather> futureDayWeatherList = new ArrayList<>();
        // Index 0 is left for today's entry, so fewer than two records yields an empty list.
        if (null == weatherInfo || weatherInfo.length < 2) {
            return futureDayWeatherList;
        }
        // A parse failure on any record ends the loop, and the days already added are still
        // returned.
        try {
            // Each record i is stamped now + i * 86400 seconds, so record 1 lands 24 hours ahead
            // and record 2 lands 48 hours ahead, at the same clock time.
            int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
            for (int i = 1; i < weatherInfo.length; i++) {
                WeatherInfo w = weatherInfo[i];
                int weather = parseWeather2QC(w.getIconDay());
                // The text is parsed as a float and then truncated toward zero, so "23.7" gives 23
                // and "-2.5" gives -2.
                int maxTemperature = (int) Float.parseFloat(w.getTempMax());
                int minTemperature=(int) Float.parseFloat(w.getTempMin());
                futureDayWeatherList.add(new FutureDayWeather(weather,
                        maxTemperature,
                        minTemperature,
                        currentTimeStamp + i * 86400, 0));
            }
        } catch (Exception e) {

        }
        return futureDayWeatherList;
    }

    public static TodayWeather convertToTodayWeather(String city, WeatherInfo weatherInfo) {
        // Nothing here catches errors, so a null record or an unparsable field throws to the
        // caller, unlike convertToFutureWeather.
        int weather = parseWeather2QC(weatherInfo.getIconDay());
        int maxTemperature = (int) Float.parseFloat(weatherInfo.getTempMax());
        int minTemperature = (int) Float.parseFloat(weatherInfo.getTempMin());
        int currentTemperature = CSCommonUtils.calculateCurTemperature(maxTemperature, minTemperature);
        // Humidity and UV go through Integer.parseInt, so a decimal string such as "45.0" throws
        // NumberFormatException, while the temperatures accept decimals.
        int humidity = Integer.parseInt(weatherInfo.getHumidity());
        int uv = Integer.parseInt(weatherInfo.getUvIndex());

        // The current time becomes the update time, and convertToFutureHourWeather takes the day
        // of its hourly slots from it.
        int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
        TodayWeather todayWeather = new TodayWeather(0,
                city,//地点
                currentTemperature,//当前温度
                50,//空气质量
                currentTimeStamp,//时间
                weather,//天气
                maxTemperature,
                minTemperature,
                humidity,
                uv,
                1);//摄氏度

        return todayWeather;
    }

    public static List<FutureHourWeather> convertToFutureHourWeather(TodayWeather todayWeather, List<FutureDayWeather> futureWeatherList) {
        List<FutureHourWeather> futureHourWeatherList = new ArrayList<>();
        // A null today entry returns an empty list, and the future list is then ignored.
        if (todayWeather == null) {
            return futureHourWeatherList;
        }
        //手机时间的小时
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The phone's current hour decides where today's slots end and the next day's slots begin.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        //初始化为更新时间当天的0时
        calendar.clear();
        // The calendar is cleared, set to the update time, and then its time fields are zeroed,
        // which gives local midnight of the update day.
        calendar.setTimeInMillis(((long) todayWeather.getUpdateTime() * 1000L));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timestampLong = calendar.getTimeInMillis();

        // One hour in milliseconds. Because base is a long, i * base is computed in long
        // arithmetic.
        long base = 1000L * 60 * 60;
        //当前及今天后面的
        for (int i = currentHour; i < 24; i++) {
            // Slots run from currentHour to 23. With currentHour 15, that is 9 slots, covering
            // 15:00 to 23:00 of the update day.
            long insertTimestampLong = timestampLong + i * base;
            calendar.setTimeInMillis(insertTimestampLong);
            // The hour is read back from the calendar rather than taken from i, so on a
            // clock-change day the temperature uses the local clock hour.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int insertTemperature = CSCommonUtils.calculateTemperature(todayWeather.getMaxTemperature(),
                    todayWeather.getMinTemperature(), hour);
            futureHourWeatherList.add(new FutureHourWeather(todayWeather.getDescribe(), insertTemperature, (int) (insertTimestampLong / 1000)));
        }
        //第二天前几个点的
        if (futureWeatherList != null && !futureWeatherList.isEmpty()) {
            // Only the first future day is used. Its timestamp from convertToFutureWeather is
            // about 24 hours ahead, so its midnight is the start of the next day. It fills hours 0
            // to currentHour - 1, so with currentHour 15 another 15 slots follow and the list
            // holds 24. Without future days, the list holds only 24 - currentHour slots.
            FutureDayWeather futureDayWeather = futureWeatherList.get(0);
            //初始化为第二天的0时
            calendar.clear();
            calendar.setTimeInMillis(((long) futureDayWeather.getTimestamp() * 1000L));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long fTimestampLong = calendar.getTimeInMillis();
            // When currentHour is 0, this loop adds nothing, because today's loop already produced
            // all 24 slots.
            for (int i = 0; i < currentHour; i++) {
                long insertTimestampLong = fTimestampLong + i * base;
                calendar.setTimeInMillis(insertTimestampLong);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int insertTemperature = CSCommonUtils.calculateTemperature(futureDayWeather.getMaxTemperature(),
                        futureDayWeather.getMinTemperature(), hour);
                futureHourWeatherList.add(new FutureHourWeather(futureDayWeather.getDescribe(), insertTemperature, (int) (insertTimestampLong / 1000)));
            }
        }
        return futureHourWeatherList;
    }

    //天气图标代码转换为设备天气类型
    public static int parseWeather2QC(String iconDay) {
        int weather;
        // A String switch matches with equals, so a null code throws NullPointerException. Any
        // code not listed falls to default and gives 0.
        switch (iconDay) {
            case "101":
            case "102":
            case "103":
            case "500":
            case "501":
            case "502":
            case "503":
            case "504":
            case "507":
            case "508":
            case "509":
            case "510":
            case "511":
            case "512":
            case "513":
            case "514":
            case "515":
            case "900":
            case "901":
            case "999":
                weather = 1;
                break;
            case "104":
            case "200":
            case "201":
            case "202":
            case "203":
            case "204":
            case "205":
            case "206":
            case "207":
            case "208":
            case "209":
            case "210":
            case "211":
            case "212":
            case "213":
                weather = 2;
                break;
            case "300":
            case "301":
                weather = 3;
                break;
            case "302":
            case "303":
                weather = 4;
                break;
            case "304":
                weather = 5;
                break;
            case "305":
            case "309":
            case "399":
                weather = 7;
                break;
            case "306":
            case "313":
            case "314":
                weather = 8;
                break;
            case "307":
            case "308":
                weather = 9;
                break;
            case "310":
            case "311":
            case "312":
            case "315":
            case "316":
            case "317":
            case "318":
                weather = 10;
                break;
            case "400":
            case "404":
            case "405":
            case "406":
            case "407":
            case "408":
            case "499":
                weather = 14;
                break;
            case "401":
            case "402":
            case "403":
            case "409":
            case "410":
                weather = 16;
                break;
            // "100" is listed beside default, so it yields the same 0 as any unlisted code.
            case "100":
            default:
                weather = 0;
                break;
        }
        return weather;
    }

}
