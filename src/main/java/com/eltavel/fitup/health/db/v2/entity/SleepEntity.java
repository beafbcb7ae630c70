/*
 * A plain serializable record of one night's sleep kept as public fields with no logic: start and
 * end times in milliseconds, minute totals, a date string, sleep curves, scores and insomnia
 * figures. toString prints only the times, the total minutes, the date and the id and time fields,
 * which are not declared here and so come from BaseEntity.
 */
package com.eltavel.fitup.health.db.v2.entity;

import java.io.Serializable;

public class SleepEntity extends BaseEntity implements Serializable {
    public static final String TAG = "SleepEntity";

    /**
     * 入睡时间 (ms)
     */
    public long startTime;
    /**
     * 醒来时间 (ms)
     */
    public long endTime;
    /**
     * 睡眠质量
     */
    public int sleepQuality;
    /**
     * 清醒次数
     */
    public int wakeCount;
    /**
     * 深睡、浅睡、总睡眠时长 (分钟)
     */
    public int deepSleepTime;
    public int lowSleepTime;
    public int allSleepTime;
    /**
     * 日期 yyyy-MM-dd
     */
    public String datestr;
    /**
     * 睡眠曲线每个点的时长
     */
    public int span;
    /**
     * 睡眠曲线
     */
    public String sleepLine;
    /**
     * 精准睡眠的分段曲线 (JSON)
     */
    public String oneSleLine;
    /**
     * Unlike the fields above, the fields from here to onePointDuration carry no unit or range in
     * this class, so their meaning rests wholly on the code that fills and reads them.
     */
    public int sleepType;
    public int accurateType;
    public int sleepTag;
    public int getUpScore;
    public int deepScore;
    public int sleepEfficiencyScore;
    public int fallAsleepScore;
    public int sleepTimeScore;
    public int exitSleepScore;
    public int exitSleepMode;
    public int deepAndLightMode;
    public int getUpDuration;
    public int otherDuration;
    public int firstDeepDuration;
    public int getUpToDeepAvg;
    public int onePointDuration;
    /**
     * 失眠
     */
    public int insomniaTag;
    public int insomniaScore;
    public int insomniaTimes;
    public int insomniaLength;
    public long insomniaStartTime;
    public long insomniaEndTime;
    public int insomniaDuration;


    @Override
    public String toString() {
        // The scores, curves and insomnia fields are left out of this string; the trailing newline
        // puts each record on its own line when several are printed in a row.
        return "SleepEntity{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", allSleepTime=" + allSleepTime +
                ", datestr='" + datestr + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                '}' + "\n";
    }
}
