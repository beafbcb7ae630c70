/*
 * Plain data holder for one date and its list of HourData entries.
 */
package com.eltavel.fitup.device.viewmodel;

import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;

import java.util.List;

public class UVXHourData {
    public String date;
    public List<HourData> dataList;

    /**
     * One time span given by startTime and endTime, with averaged values and the UltravioletEntity
     * rows behind it.
     */
    public static class HourData {
        public long startTime;
        public long endTime;
        public int uvxAvg;
        public float vdAvg;
        public int skinAvg;
        public int skinCancerAvg;
        public List<UltravioletEntity> detail;
    }

}
