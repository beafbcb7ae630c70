/*
 * Plain data holder pairing a date string with day summary values and its list of
 * JWUltravioletInfo records; it has no behaviour.
 */
package com.eltavel.fitup.device.viewmodel;

import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;

import java.util.List;

public class UVXDayData {
    public String date;
    public float vdCount;
    public int sunTime;
    public int lastDaySkinAvg;
    public int recentSkinCancer;
    public List<JWUltravioletInfo> dataList;

}
