// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the weather shown on the watch:
// today and the next six days (code, max, min).
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;
import java.util.Arrays;

public class JWWeatherInfo implements Serializable {

    public boolean isOpen;
    public String city;
    public int year;
    public int month;
    public int day;
    public int[] current = new int[7];  // code, current, max, min, humidity, uv index, reserved
    public int[][] nextDays = new int[6][3];  // code, max, min per day

    public void setCurrentWeather(int code, int curTemp, int maxTemp, int minTemp, int humidity, int uvIndex,
                                  int reserved) {
        current = new int[]{code, curTemp, maxTemp, minTemp, humidity, uvIndex, reserved};
    }

    public void setNextOneDayWeather(int code, int maxTemp, int minTemp) {
        nextDays[0] = new int[]{code, maxTemp, minTemp};
    }

    public void setNextTwoDayWeather(int code, int maxTemp, int minTemp) {
        nextDays[1] = new int[]{code, maxTemp, minTemp};
    }

    public void setNextThreeDayWeather(int code, int maxTemp, int minTemp) {
        nextDays[2] = new int[]{code, maxTemp, minTemp};
    }

    public void setNextFourDayWeather(int code, int maxTemp, int minTemp) {
        nextDays[3] = new int[]{code, maxTemp, minTemp};
    }

    public void setNextFiveDayWeather(int code, int maxTemp, int minTemp) {
        nextDays[4] = new int[]{code, maxTemp, minTemp};
    }

    public void setNextSixDayWeather(int code, int maxTemp, int minTemp) {
        nextDays[5] = new int[]{code, maxTemp, minTemp};
    }

    @Override
    public String toString() {
        return "JWWeatherInfo{isOpen=" + isOpen + ", city=" + city + ", year=" + year + ", month=" + month
                + ", day=" + day + ", current=" + Arrays.toString(current)
                + ", nextDays=" + Arrays.deepToString(nextDays) + "}";
    }
}
