/*
 * Holds one workout record's summary as public int fields, with getters for most of them. There
 * are also four int arrays, covering heart-rate zone times, pace zone times, graph ids and
 * per-detail counts. Other code fills the fields directly, and QCSportData reads distance, step,
 * activeTime and getSportsTime() from it to derive averages. getActiveTime is the only getter that
 * derives a value: it falls back to totalTime when activeTime is 0. toString prints most fields,
 * with array contents formatted through Arrays.toString.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.entity;

import java.util.Arrays;

public class QCRecordSummary {
    public int recordId;            //记录ID
    public int workoutType;         //运动类型
    public int status;              //状态 0，运动中 1，暂停 2，继续
    /**
     * Both are plain ints, so any value that does not fit in 32 bits cannot be stored here.
     */
    public int startTime;           //开始时间戳
    public int endTime;             //结束时间戳
    public int calorie;             //千卡
    public int distance;            //距离 米
    public int step;                //步数
    /**
     * Used by getActiveTime as the substitute when activeTime is 0.
     */
    public int totalTime;           //总时间 秒

    /**
     * maxSpeed and the eight fields after it, from avgHeart to maxSwolf, have no getters and are
     * left out of toString, so they can only be read as public fields.
     */
    public int avgSpeed;            //平均速度 km/h
    public int maxSpeed;            //最大速度
    public int avgHeart;            //平均心率
    public int avgPace;             //平均配速
    public int maxPace;             //最高配速
    public int avgSkipSpeed;        //平均跳绳速度
    public int avgStepFrequency;    //平均步频
    public int maxStepFrequency;    //最大步频
    public int avgSwolf;            //平均泳效
    public int maxSwolf;            //最高泳效
    public int hrABSMaxPeak;        //单次运动最大值
    public int hrABSMinPeak;        //单次运动最小值
    public int recoveryTime;        //恢复时间
    /**
     * QCSportData divides step count by this value (through getSportsTime) to get average step
     * frequency per minute, and skips that step when it is 0.
     */
    public int sportsTime;          //运动时间
    /**
     * QCSportData reads this raw field, not getActiveTime, for avgSpeed and avgPace. When it is 0
     * those averages are skipped rather than computed from totalTime.
     */
    public int activeTime;          //活跃时间
    public int targetPercent;
    public int targetPercentType;   //目标类型与进度 百分比
    /**
     * The only one of the three target fields that toString prints without a matching
     * comment-described meaning in code; all three are plain ints with getters.
     */
    public int target;              //绝对值

    public int temperature;         //温度
    public int weather;             //天气
    public int anaerobicSportsEffect;   //无氧运动效果 字段，无氧运动效果的ID

    public int highestBloodOxygen;  //最高血氧值
    public int lowestBloodOxygen;   //最低血氧值

    public int swimType;            //游泳种类
    public int swimPullTimes;       //游泳划水次数 游泳
    public int swimPullRate;        //游泳划水频率 游泳
    public int swimPoolLength;      //游泳池长度 游泳

    public int tripTimes;           //跳绳-连跳次数 跳绳
    public int circleNumber;        //圈数信息 跳绳-1分钟跳绳
    public int maxCadence;          //最大步频 跑步
    public int avgCadence;          //平均步频 跑步
    public int longestStreak;       //最长连跑时间/秒
    public int tripped;             //摔倒次数
    public int avgStepLength;       //跑步平均步长 跑步
    /**
     * Stored as an int flag; nothing in this class tests it.
     */
    public int hasSection;          //是否有分段信息

    public int aerobicSportsEffects;//有氧运动效果ID

    public int maxOxygen;           //高原模式下 ： 近1分钟最高海拔高度
    public int oxygenlevel;         //高原模式下 : 高原等级

    /**
     * These arrays may be null, and toString then prints "null" for them. Their getters return the
     * array itself, so a caller who writes into it changes this summary.
     */
    public int[] heartRateZoneTime; //心率区间时长 分钟
    public int[] paceZoneTime;      //配速区间时长 秒
    public int[] graphId;           //图片Id
    public int[] detailsCount;      //各详细数据对应的详细数据个数

    public int getRecordId() {
        return recordId;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public int getStatus() {
        return status;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getHrABSMaxPeak() {
        return hrABSMaxPeak;
    }

    public int getHrABSMinPeak() {
        return hrABSMinPeak;
    }

    public int getRecoveryTime() {
        return recoveryTime;
    }

    public int getSportsTime() {
        return sportsTime;
    }

    public int getActiveTime() {
        // Example: activeTime 0 with totalTime 1800 returns 1800, while activeTime 1500 returns
        // 1500 whatever totalTime is. Only exactly 0 triggers the fallback.
        return activeTime==0 ? totalTime : activeTime;
    }

    public int getTargetPercent() {
        return targetPercent;
    }

    public int getTargetPercentType() {
        return targetPercentType;
    }

    public int getTarget() {
        return target;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getWeather() {
        return weather;
    }

    public int getAnaerobicSportsEffect() {
        return anaerobicSportsEffect;
    }

    public int getHighestBloodOxygen() {
        return highestBloodOxygen;
    }

    public int getLowestBloodOxygen() {
        return lowestBloodOxygen;
    }

    public int getSwimType() {
        return swimType;
    }

    public int getSwimPullTimes() {
        return swimPullTimes;
    }

    public int getSwimPullRate() {
        return swimPullRate;
    }

    public int getSwimPoolLength() {
        return swimPoolLength;
    }

    public int getTripTimes() {
        return tripTimes;
    }

    public int getCircleNumber() {
        return circleNumber;
    }

    public int getMaxCadence() {
        return maxCadence;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public int getLongestStreak() {
        return longestStreak;
    }

    public int getTripped() {
        return tripped;
    }

    public int getAvgStepLength() {
        return avgStepLength;
    }

    public int getHasSection() {
        return hasSection;
    }

    public int getAerobicSportsEffects() {
        return aerobicSportsEffects;
    }

    public int getMaxOxygen() {
        return maxOxygen;
    }

    public int getOxygenlevel() {
        return oxygenlevel;
    }

    /**
     * Returns the stored reference with no copy, and null if it was never set.
     */
    public int[] getHeartRateZoneTime() {
        return heartRateZoneTime;
    }

    public int[] getPaceZoneTime() {
        return paceZoneTime;
    }

    public int[] getGraphId() {
        return graphId;
    }

    public int[] getDetailsCount() {
        return detailsCount;
    }

    @Override
    public String toString() {
        // The nine fields from maxSpeed to maxSwolf are omitted here, so they never show up in
        // logs produced by this method.
        return "QCRecordSummary{" +
                "recordId=" + recordId +
                ", workoutType=" + workoutType +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", step=" + step +
                ", totalTime=" + totalTime +
                ", avgSpeed=" + avgSpeed +
                ", hrABSMaxPeak=" + hrABSMaxPeak +
                ", hrABSMinPeak=" + hrABSMinPeak +
                ", recoveryTime=" + recoveryTime +
                ", sportsTime=" + sportsTime +
                ", activeTime=" + activeTime +
                ", targetPercent=" + targetPercent +
                ", targetPercentType=" + targetPercentType +
                ", target=" + target +
                ", temperature=" + temperature +
                ", weather=" + weather +
                ", anaerobicSportsEffect=" + anaerobicSportsEffect +
                ", highestBloodOxygen=" + highestBloodOxygen +
                ", lowestBloodOxygen=" + lowestBloodOxygen +
                ", swimType=" + swimType +
                ", swimPullTimes=" + swimPullTimes +
                ", swimPullRate=" + swimPullRate +
                ", swimPoolLength=" + swimPoolLength +
                ", tripTimes=" + tripTimes +
                ", circleNumber=" + circleNumber +
                ", maxCadence=" + maxCadence +
                ", avgCadence=" + avgCadence +
                ", longestStreak=" + longestStreak +
                ", tripped=" + tripped +
                ", avgStepLength=" + avgStepLength +
                ", hasSection=" + hasSection +
                ", aerobicSportsEffects=" + aerobicSportsEffects +
                ", maxOxygen=" + maxOxygen +
                ", oxygenlevel=" + oxygenlevel +
                ", heartRateZoneTime=" + Arrays.toString(heartRateZoneTime) +
                ", paceZoneTime=" + Arrays.toString(paceZoneTime) +
                ", graphId=" + Arrays.toString(graphId) +
                ", detailsCount=" + Arrays.toString(detailsCount) +
                '}';
    }
}
