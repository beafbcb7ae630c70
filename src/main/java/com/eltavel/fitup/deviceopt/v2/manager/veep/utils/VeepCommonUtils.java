/*
 * Builds time and weather payloads for the device from the phone's clock, a stored preference and
 * forecast records. getTimeSetting stamps the current date and time and picks a 12- or 24-hour
 * mode from the saved time unit. convertToWeatherInfo turns at most the first three daily forecast
 * entries into daily records. It calls setupHourInfo to append hourly records for each of those
 * days to one shared list, and parseWeather2Vep maps forecast icon codes to the device's state
 * numbers.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.utils;

import android.content.Context;

import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.network.WeatherInfo;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.datas.weather.WeatherEvery3Hour;
import com.evmero.protocol.model.datas.weather.WeatherEveryDay;
import com.evmero.protocol.model.enums.ETimeMode;
import com.evmero.protocol.model.settings.DeviceTimeSetting;

import java.util.ArrayList;
import java.util.List;

public class VeepCommonUtils {

    public static DeviceTimeSetting getTimeSetting(Context context) {
        boolean is24Hour = PhoneSystemUtil.is24Hour(context);
        int timeUnit = SpUtil.getTimeUnit(context);

        // A single timestamp feeds all six fields, so they describe one instant and cannot
        // straddle a minute or day boundary.
        long currentTime = System.currentTimeMillis();
        int year = DateUtil.getYear(currentTime);
        int month = DateUtil.getMonth(currentTime);
        int day = DateUtil.getDay(currentTime);
        int hour = DateUtil.getHour(currentTime);
        int minute = DateUtil.getMinute(currentTime);
        int second = DateUtil.getSeconds(currentTime);

        DeviceTimeSetting setting = new DeviceTimeSetting(year, month, day, hour, minute, second);
        // 1: follow the phone setting, 2: 24-hour, 3: 12-hour
        if (timeUnit == 1) {
            if (is24Hour) {
                setting.seteTimeMode(ETimeMode.MODE_24);
            } else {
                setting.seteTimeMode(ETimeMode.MODE_12);
            }
        } else if (timeUnit == 2) {
            setting.seteTimeMode(ETimeMode.MODE_24);
        } else if (timeUnit == 3) {
            setting.seteTimeMode(ETimeMode.MODE_12);
        }

        return setting;
    }

    /**
     * data must be non-null. Numeric text fields that are not valid numbers throw
     * NumberFormatException out of this method.
     */
    public static WeatherData convertToWeatherInfo(String cityName, WeatherInfo[] data) {
        long currentTime = DateUtil.getCurTime();
        WeatherData weatherBean = new WeatherData();//当前天气
        weatherBean.setCityName(cityName);
        weatherBean.setSource(0);
        // The crc is the current time in whole seconds, truncated to int, so it differs for
        // payloads built in different seconds.
        weatherBean.setCrc((int) (currentTime/1000));

        // hour and minute stay outside the block because every hourly record for today starts from
        // them.
        int hour = DateUtil.getHour(currentTime);
        int minute = DateUtil.getMinute(currentTime);
        {
            int year = DateUtil.getYear(currentTime);
            int month = DateUtil.getMonth(currentTime);
            int day = DateUtil.getDay(currentTime);

            TimeData timeBean = new TimeData(year, month, day, hour, minute, 0);
            weatherBean.setTimeBean(timeBean);
        }
        // Only the day of the month is kept; month and year play no part in the today test below.
        int currentDay = DateUtil.getDay(currentTime);

        List<WeatherEveryDay> weatherEverdayList = new ArrayList<>();
        ArrayList<WeatherEvery3Hour> weatherEvery3HourList = new ArrayList<>();

        int length = data.length;
        for (int i = 0; i < length; i++) {
            // Only indices 0 to 2 are used and later entries are skipped. An array shorter than
            // three gives fewer daily records.
            if (i <= 2) {
                WeatherInfo day = data[i];
                long date = DateUtil.getDate(day.getFxDate());
                WeatherEveryDay weatherBean1 = new WeatherEveryDay();
                TimeData timeBean = new TimeData(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getDay(date), 0, 0, 0);
                weatherBean1.setTimeBean(timeBean);
                // Values are parsed as float, then truncated toward zero: "23.7" becomes 23 and
                // "-1.5" becomes -1.
                int temperatureMaxC = (int)Float.parseFloat(day.getTempMax());
                int temperatureMinC = (int)Float.parseFloat(day.getTempMin());
                weatherBean1.setTemperatureMaxC(temperatureMaxC);
                weatherBean1.setTemperatureMinC(temperatureMinC);
                // Fahrenheit is computed from the already truncated Celsius value, not from the
                // original text.
                int temperatureMaxF = (int) SportMathConvetUtil.parseCentigrade2Fahrenheit(temperatureMaxC);//计算华氏度
                int temperatureMinF = (int) SportMathConvetUtil.parseCentigrade2Fahrenheit(temperatureMinC);
                weatherBean1.setTemperatureMaxF(temperatureMaxF);
                weatherBean1.setTemperatureMinF(temperatureMinF);
                weatherBean1.setYellowLevel(Integer.parseInt(day.getUvIndex()));
                weatherBean1.setCanSeeWay(Float.parseFloat(day.getVis()));
                weatherBean1.setWindLevel(day.getWindDirDay());
                weatherBean1.setWeatherStateWhiteDay(parseWeather2Vep(day.getIconDay()));
                weatherBean1.setWeatherStateNightDay(parseWeather2Vep(day.getIconNight()));
                weatherEverdayList.add(weatherBean1);
                // The match compares day of month only, so an entry with the same day number in
                // another month is also treated as today.
                boolean today = DateUtil.getDay(date) == currentDay;
                // Every day appends to the same list, so hourly records come in day order, then in
                // hour order within each day.
                setupHourInfo(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getDay(date), hour, minute, today, day, weatherEvery3HourList);
            }
        }
        weatherBean.setWeatherEverdayList(weatherEverdayList);//未来三天的天气情况
        weatherBean.setWeatherEvery3HourList(weatherEvery3HourList);
        return weatherBean;
    }

    /**
     * Emits one record per hour from start to 23. Today starts at the current hour; other days
     * start at 0. At 14:05 with three days, that is 10 + 24 + 24 = 58 records, each stamped with
     * minute 5.
     */
    private static void setupHourInfo(int year, int month, int day, int hour, int minute, boolean today, WeatherInfo day1, List<WeatherEvery3Hour> weatherBeenHour) {
        int start = 0;
        if (today) {//当天
            start = hour;
        }
        for (int i = start; i < 24; i++) {
            WeatherEvery3Hour hourBean = new WeatherEvery3Hour();
            hourBean.setTimeBean(new TimeData(year, month, day, i, minute, 0));
            // Each hour's temperature comes from CSCommonUtils.calculateTemperature, given the
            // day's truncated max, truncated min and the hour index.
            int temperatureC = CSCommonUtils.calculateTemperature((int)Float.parseFloat(day1.getTempMax()), (int)Float.parseFloat(day1.getTempMin()), i);//计算中间温度值
            hourBean.setTemperatureC(temperatureC);
            hourBean.setTemperatureF((int) SportMathConvetUtil.parseCentigrade2Fahrenheit(temperatureC));
            hourBean.setYellowLevel(Integer.parseInt(day1.getUvIndex()));
            hourBean.setCanSeeWay(Float.parseFloat(day1.getVis()));
            hourBean.setWindLevel(day1.getWindDirDay());
            // Every hour of the day, night hours included, takes its state from the daytime icon.
            hourBean.setWeatherState(parseWeather2Vep(day1.getIconDay()));
            weatherBeenHour.add(hourBean);
        }
    }

    /**
     * Maps icon code strings to device state numbers. Any unlisted code falls back to 4, the same
     * value as "100". A null status throws NullPointerException when the switch on a String runs.
     */
    private static int parseWeather2Vep(String status) {
        int vepStatus = 4;
        switch (status) {
            case "100":
                vepStatus = 4;
                break;
            case "101":
            case "102":
            case "103":
                vepStatus = 12;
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
                vepStatus = 16;
                break;
            case "300":
            case "301":
                vepStatus = 20;
                break;
            case "302":
            case "303":
                vepStatus = 24;
                break;
            case "304":
                vepStatus = 32;
                break;
            case "305":
            case "309":
            case "399":
                vepStatus = 40;
                break;
            case "306":
            case "313":
            case "314":
                vepStatus = 48;
                break;
            case "307":
            case "308":
            case "310":
            case "311":
            case "312":
            case "315":
            case "316":
            case "317":
            case "318":
                vepStatus = 56;
                break;
            case "400":
            case "404":
            case "405":
            case "406":
            case "407":
            case "408":
            case "499":
                vepStatus = 84;
                break;
            case "401":
            case "402":
            case "403":
            case "409":
            case "410":
                vepStatus = 100;
                break;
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
                vepStatus = 155;
                break;
        }
        return vepStatus;
    }
}
