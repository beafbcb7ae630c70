/*
 * A plain holder of public int fields, with no methods, so every field is 0 until set. It mirrors
 * many QCRecordSummary fields but lacks some of them, such as recordId, target and graphId.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.entity;

public class QCTest {
    public int workoutType;
    public int status;
    public int startTime;
    public int endTime;
    public int calorie;
    public int distance;
    public int step;
    public int totalTime;

    public int avgSpeed;
    public int hrABSMaxPeak;
    public int hrABSMinPeak;
    public int recoveryTime;
    public int sportsTime;
    public int activeTime;
    public int targetPercent;
    public int targetPercentType;

    public int temperature;
    public int weather;
    public int anaerobicSportsEffect;

    public int highestBloodOxygen;
    public int lowestBloodOxygen;

    public int swimType;
    public int swimPullTimes;
    public int swimPullRate;
    public int swimPoolLength;

    public int tripTimes;
    public int circleNumber;
    public int maxCadence;
    public int avgCadence;
    public int longestStreak;
    public int tripped;

    public int aerobicSportsEffects;
    /**
     * These three are single ints here, whereas QCRecordSummary stores them as int arrays.
     */
    public int heartRateZoneTime;
    public int paceZoneTime;
    public int detailsCount;
}
