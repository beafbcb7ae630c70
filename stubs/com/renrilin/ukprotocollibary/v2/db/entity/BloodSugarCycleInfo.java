// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): database row of a blood-sugar assessment
// cycle. The day states are packed into one int: bit 2*i is day i worn by day, bit 2*i+1 by night.
package com.renrilin.ukprotocollibary.v2.db.entity;

import com.renrilin.ukprotocollibary.v2.entity.JWCycleDayStatus;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarCycleInfo {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final int MAX_DAYS = 16;

    public long cycleStartTime;
    public String userID;
    public String deviceMac;
    public long valueTime;
    public long cycleEndTime;
    public int evaluationResult;
    public int dayStatusList;

    public BloodSugarCycleInfo() {
    }

    public BloodSugarCycleInfo(JWBloodSugarCycleInfo info) {
        cycleStartTime = info.cycleStartTime;
        userID = info.userID;
        deviceMac = info.deviceMac;
        valueTime = info.valueTime;
        cycleEndTime = info.cycleEndTime;
        evaluationResult = info.evaluationResult;
        dayStatusList = convertDayStatusList(info.dayStatusList);
    }

    public static int convertDayStatusList(List<JWCycleDayStatus> list) {
        int result = 0;
        if (list == null) {
            return result;
        }
        for (int i = 0; i < list.size() && i < MAX_DAYS; i++) {
            JWCycleDayStatus status = list.get(i);
            if (status.day == 1) {
                result |= 1 << (2 * i);
            }
            if (status.night == 1) {
                result |= 1 << (2 * i + 1);
            }
        }
        return result;
    }

    public JWBloodSugarCycleInfo convertToJWBloodSugarCycleInfo() {
        JWBloodSugarCycleInfo info = new JWBloodSugarCycleInfo();
        info.cycleStartTime = cycleStartTime;
        info.userID = userID;
        info.deviceMac = deviceMac;
        info.valueTime = valueTime;
        info.cycleEndTime = cycleEndTime;
        info.evaluationResult = evaluationResult;
        List<JWCycleDayStatus> list = new ArrayList<>();
        for (int i = 0; i < MAX_DAYS && cycleStartTime + i * DAY_MILLIS < cycleEndTime; i++) {
            JWCycleDayStatus status = new JWCycleDayStatus();
            status.time = cycleStartTime + i * DAY_MILLIS;
            status.day = (dayStatusList >> (2 * i)) & 1;
            status.night = (dayStatusList >> (2 * i + 1)) & 1;
            list.add(status);
        }
        info.dayStatusList = list;
        return info;
    }
}
