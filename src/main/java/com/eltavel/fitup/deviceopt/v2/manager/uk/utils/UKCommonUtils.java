/*
 * Adapts app data to the forms the UK protocol library expects. It trims a device name and cuts it
 * to a model prefix, fills a JWWeatherInfo from an array of forecast days, and maps weather icon
 * code strings to device weather types. convertToWeatherInfo calls parseWeather2UK for each day.
 * It also reads the stored Celsius preference once and converts both temperatures to Fahrenheit
 * when that preference is off. All three methods are static and keep no state between calls.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.utils;

import android.text.TextUtils;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWWeatherInfo;

public class UKCommonUtils {

    /**
     * 格式化设备名称
     *
     * @param originalDeviceName 原始设备名称
     * @return 返回连接的设备名称，不存在就是空字符串（不是null）
     */
    public static String filterDeviceName(String originalDeviceName) {
        // Starts as empty so that null, empty or the literal text "null" all return an empty
        // string and never null.
        String deviceName = "";
        if (!TextUtils.isEmpty(originalDeviceName) && !TextUtils.equals(originalDeviceName, "null")) {
            // Trimming comes before the prefix checks, so " V15_A1 " becomes "V15_A1" and then
            // "V15". Names that match no prefix are returned trimmed but otherwise unchanged.
            deviceName = originalDeviceName.trim();
            // Only the V15 check needs the underscore. WK03 and SW51V match whatever follows them,
            // so "WK03X" becomes "WK03" while "V15X" stays "V15X".
            if (deviceName.startsWith("V15_")) {
                deviceName = "V15";
            } else if (deviceName.startsWith("WK03")) {
                deviceName = "WK03";
            } else if (deviceName.startsWith("SW51V")) {
                deviceName = "SW51V";
            }
        }
        return deviceName;
    }

    /**
     * 天气数据转换
     *
     * @param cityName 城市名称
     * @param infos    天气数据
     * @return 转换后的天气数据
     */
    public static JWWeatherInfo convertToWeatherInfo(String cityName, WeatherInfo[] infos) {
        // isOpen, city and today's date are set before any forecast parsing, so they are filled
        // even when the loop below stops early.
        JWWeatherInfo weatherInfo = new JWWeatherInfo();
        weatherInfo.isOpen = true;
        weatherInfo.city = cityName;
        long nowTime = DateUtil.getCurTime();
        weatherInfo.year = DateUtil.getYear(nowTime);
        weatherInfo.month = DateUtil.getMonth(nowTime);
        weatherInfo.day = DateUtil.getDay(nowTime);
        boolean celsius = SpUtil.getCelsius(MyApplication.getInstance());
        // Any exception inside the loop is caught and ignored, and the partly filled object is
        // still returned. This covers a null infos array, a temperature that is not a number, and
        // humidity or UV text that is not an integer. Days set before the failing index keep their
        // values.
        try {
            for (int i = 0; i < infos.length; i++) {
                WeatherInfo info = infos[i];
                int weatherCode = parseWeather2UK(info.getIconDay());
                // Parsed as a float and then cast, which truncates toward zero: "23.7" gives 23
                // and "-3.5" gives -3.
                int maxTemp = (int) Float.parseFloat(info.getTempMax());
                int minTemp = (int) Float.parseFloat(info.getTempMin());
                if (!celsius) {
                    // The conversion takes the already truncated Celsius integer, and its result
                    // is truncated to int again.
                    maxTemp = (int) SportMathConvetUtil.parseCentigrade2Fahrenheit(maxTemp);
                    minTemp = (int) SportMathConvetUtil.parseCentigrade2Fahrenheit(minTemp);
                }
                // Index 0 is today. Only today gets a current temperature, which CSCommonUtils
                // derives from the max and min, plus humidity and UV parsed as integers.
                if (i == 0) {
                    weatherInfo.setCurrentWeather(weatherCode,
                            CSCommonUtils.calculateCurTemperature(maxTemp, minTemp), maxTemp,
                            minTemp, Integer.parseInt(info.getHumidity()),
                            Integer.parseInt(info.getUvIndex()), 0);
                } else if (i == 1) {
                    weatherInfo.setNextOneDayWeather(weatherCode, maxTemp, minTemp);
                } else if (i == 2) {
                    weatherInfo.setNextTwoDayWeather(weatherCode, maxTemp, minTemp);
                } else if (i == 3) {
                    weatherInfo.setNextThreeDayWeather(weatherCode, maxTemp, minTemp);
                } else if (i == 4) {
                    weatherInfo.setNextFourDayWeather(weatherCode, maxTemp, minTemp);
                } else if (i == 5) {
                    weatherInfo.setNextFiveDayWeather(weatherCode, maxTemp, minTemp);
                } else if (i == 6) {
                    // Indexes above 6 are skipped, so at most seven days are used. A shorter array
                    // leaves the later day slots untouched.
                    weatherInfo.setNextSixDayWeather(weatherCode, maxTemp, minTemp);
                }
            }
        } catch (Exception e) {
            
        }
        return weatherInfo;
    }

    /**
     * 天气iconcode转换
     *
     * @param weatherCode 天气图标code
     * @return 设备天气图标code
     */
    public static int parseWeather2UK(String weatherCode) {
        // 401/402/403/409/410 保持该默认值
        int weatherType = 15;
        // A switch on a null String throws NullPointerException. Inside convertToWeatherInfo that
        // exception is absorbed by the surrounding catch.
        switch (weatherCode) {
            case "100"://晴
                weatherType = 1;
                break;
            case "101"://多云
            case "102"://少云
            case "103"://晴间多云
            case "500"://薄雾
            case "501"://雾
            case "502"://霾
            case "503"://扬沙
            case "504"://浮尘
            case "507"://沙尘暴
            case "508"://强沙尘暴
            case "509":
            case "510":
            case "511"://中度霾
            case "512"://重度霾
            case "513"://严重霾
            case "514":
            case "515":
            case "900"://热
            case "901"://冷
            case "999":
                // Cloudy, fog, haze, dust and sand codes, as well as "900", "901" and "999", all
                // collapse to device type 2.
                weatherType = 2;
                break;
            case "104"://阴
            case "200":
            case "201"://平静
            case "202"://微风
            case "203"://和风
            case "204"://清风
            case "205"://强风
            case "206":
            case "207":
            case "208":
            case "209":
            case "210":
            case "211"://飓风
            case "212":
            case "213":
                // The overcast code "104" shares type 3 with every wind code from "200" to "213".
                weatherType = 3;
                break;
            case "300"://阵雨
            case "301"://强阵雨
                weatherType = 9;
                break;
            case "302"://雷阵雨
            case "303"://强雷阵雨
                weatherType = 10;
                break;
            case "304"://冰雹
                weatherType = 11;
                break;
            case "305"://小雨
            case "309"://毛毛雨/细雨
            case "399"://雨
                weatherType = 5;
                break;
            case "306":
            case "313"://冻雨
            case "314":
                weatherType = 6;
                break;
            case "307":
            case "308":
                weatherType = 7;
                break;
            case "310"://暴雨
            case "311"://大暴雨
            case "312"://特大暴雨
            case "315":
            case "316":
            case "317":
            case "318":
                weatherType = 8;
                break;
            case "400"://小雪
            case "404"://雨夹雪
            case "405"://雨雪天气
            case "406"://阵雨夹雪
            case "407"://阵雪
            case "408"://小到中雪
            case "499"://雪
                weatherType = 13;
                break;
            case "401"://中雪
            case "402"://大雪
            case "403"://暴雪
            case "409":
            case "410"://大到暴雪
                break;
            default:
                // Any code not listed here gives 0. The 401–410 snow group is different and keeps
                // 15.
                weatherType = 0;
                break;
        }
        return weatherType;
    }

}
