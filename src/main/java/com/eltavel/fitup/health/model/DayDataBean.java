/*
 * Holds one day's aggregated readings in private fields behind plain getters and setters:
 * activity, sleep stages, heart rate, blood pressure, HRV, blood oxygen and apnea, temperature,
 * blood glucose, uric acid and blood fat. No setter checks, derives or links anything, so each
 * summary value (max, min, average) must be computed by the caller and set alongside its list.
 * Unset numbers read as 0, the boolean as false, and every list and the date as null.
 */
package com.eltavel.fitup.health.model;

import java.util.List;

/**
 * No equals or hashCode is defined, so two beans with identical field values still compare only by
 * identity.
 */
public class DayDataBean {
    /**
     * Kept as free text; nothing here parses or validates its format.
     */
    private String datestr;//日期
    private int steps;//步数
    private float distanceValue;//距离
    private float calcValue;//卡路里
    private float sleepDeep;//深睡
    private float sleepLight;//浅睡
    private float sleepEyeMove;//快速眼动
    private float sleepAwake;//清醒
    /**
     * Stored on its own: the bean never sums the four stage fields above, so the caller keeps the
     * total consistent with them.
     */
    private float sleepTotal;//睡眠总时长

    /**
     * Stored on its own; it is not computed from rates.
     */
    private int heartbeat;//心率
    private int maxRate;//最大心率
    private int minRate;//最小心率
    /**
     * maxRate and minRate are not derived from this list here, so updating the list alone leaves
     * them stale.
     */
    private List<Integer> rates;//心率列表

    /**
     * These return whatever was stored, whatever supportBp says; no getter in the bean consults
     * that flag.
     */
    private int bpHigh;//收缩压
    private int bpLow;//舒张压
    /**
     * No unit or range is enforced, and none of the three is derived from hrvList.
     */
    private int hrvMax;
    private int hrvMin;
    private int hrvAvg;
    private int healthIndex;//心理健康指数
    /**
     * Holds the raw HRV values; setting it does not update hrvMax, hrvMin or hrvAvg.
     */
    private List<Integer> hrvList;

    /**
     * Blood-oxygen summaries are kept as ints, separate from the rtkSpo2s list below.
     */
    private int spo2Max;//最大血氧
    private int spo2Min;//最小血氧
    private int spo2Avg;//平均血氧
    private int apneaCount;//呼吸暂停统计
    private int osahsLevel;//呼吸暂停等级
    /**
     * Long values kept apart from apneaCount; the count is not taken from this list's size, so
     * both must be set.
     */
    private List<Long> apneaTime;
    /**
     * Plain flag with no effect on any other field or getter in this class.
     */
    private boolean supportBp;//是否支持血压

    /**
     * A second blood-oxygen series, independent of spo2Max, spo2Min and spo2Avg above.
     */
    private List<Integer> rtkSpo2s;//血氧

    /**
     * Passed in and out unchanged; this class defines no constants or checks for its values.
     */
    private int sdkType;

    //温度
    private float maxTemp;
    /**
     * Temperatures are the only series here stored as floats; the other value lists hold Integer
     * or Long.
     */
    private float minTemp;
    private float avgTemp;
    private List<Float> temps;

    /**
     * Glucose, uric acid and blood fat are stored as ints, so any fractional part is lost unless
     * the caller scales the value before setting it.
     */
    private int bloodGlucose;//血糖
    private int maxBloodGlucose;//最大血糖
    private int minBloodGlucose;//最小血糖
    private List<Integer> bloodGlucoseArr;//血糖数据

    /**
     * Independent of uricAcidArr; the max and min below are not computed from that list.
     */
    private int uricAcidContinues;//连续尿酸
    private int maxUricAcid;//连续尿酸最大值
    private int minUricAcid;//连续尿酸最小值
    private List<Integer> uricAcidArr;//尿酸数据

    /**
     * As with uric acid, none of these three values is derived from bloodFatArr.
     */
    private int bloodFatContinues;//连续血脂
    private int maxBloodFat;//连续血脂最大值
    private int minBloodFat;//连续血脂最小值
    /**
     * Integer values, unlike BloodFatContinuousMonitoringStatisticsBean, which keeps its blood-fat
     * data as Float.
     */
    private List<Integer> bloodFatArr;

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(float distanceValue) {
        this.distanceValue = distanceValue;
    }

    public float getCalcValue() {
        return calcValue;
    }

    public void setCalcValue(float calcValue) {
        this.calcValue = calcValue;
    }

    public float getSleepDeep() {
        return sleepDeep;
    }

    public void setSleepDeep(float sleepDeep) {
        this.sleepDeep = sleepDeep;
    }

    public float getSleepLight() {
        return sleepLight;
    }

    public void setSleepLight(float sleepLight) {
        this.sleepLight = sleepLight;
    }

    public float getSleepEyeMove() {
        return sleepEyeMove;
    }

    public void setSleepEyeMove(float sleepEyeMove) {
        this.sleepEyeMove = sleepEyeMove;
    }

    public float getSleepAwake() {
        return sleepAwake;
    }

    public void setSleepAwake(float sleepAwake) {
        this.sleepAwake = sleepAwake;
    }

    public float getSleepTotal() {
        return sleepTotal;
    }

    public void setSleepTotal(float sleepTotal) {
        this.sleepTotal = sleepTotal;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
     * is null if never set.
     */
    public List<Integer> getRates() {
        return rates;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getRates.
     * Every list setter in this class does the same.
     */
    public void setRates(List<Integer> rates) {
        this.rates = rates;
    }

    public int getBpHigh() {
        return bpHigh;
    }

    public void setBpHigh(int bpHigh) {
        this.bpHigh = bpHigh;
    }

    public int getBpLow() {
        return bpLow;
    }

    public void setBpLow(int bpLow) {
        this.bpLow = bpLow;
    }

    public int getHrvMax() {
        return hrvMax;
    }

    public void setHrvMax(int hrvMax) {
        this.hrvMax = hrvMax;
    }

    public int getHrvMin() {
        return hrvMin;
    }

    public void setHrvMin(int hrvMin) {
        this.hrvMin = hrvMin;
    }

    public int getHrvAvg() {
        return hrvAvg;
    }

    public void setHrvAvg(int hrvAvg) {
        this.hrvAvg = hrvAvg;
    }

    public int getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(int healthIndex) {
        this.healthIndex = healthIndex;
    }

    public List<Integer> getHrvList() {
        return hrvList;
    }

    public void setHrvList(List<Integer> hrvList) {
        this.hrvList = hrvList;
    }

    public int getSpo2Max() {
        return spo2Max;
    }

    public void setSpo2Max(int spo2Max) {
        this.spo2Max = spo2Max;
    }

    public int getSpo2Min() {
        return spo2Min;
    }

    public void setSpo2Min(int spo2Min) {
        this.spo2Min = spo2Min;
    }

    public int getSpo2Avg() {
        return spo2Avg;
    }

    public void setSpo2Avg(int spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public int getApneaCount() {
        return apneaCount;
    }

    public void setApneaCount(int apneaCount) {
        this.apneaCount = apneaCount;
    }

    public int getOsahsLevel() {
        return osahsLevel;
    }

    public void setOsahsLevel(int osahsLevel) {
        this.osahsLevel = osahsLevel;
    }

    public List<Long> getApneaTime() {
        return apneaTime;
    }

    public void setApneaTime(List<Long> apneaTime) {
        this.apneaTime = apneaTime;
    }

    public boolean isSupportBp() {
        return supportBp;
    }

    public void setSupportBp(boolean supportBp) {
        this.supportBp = supportBp;
    }

    public List<Integer> getRtkSpo2s() {
        return rtkSpo2s;
    }

    public void setRtkSpo2s(List<Integer> rtkSpo2s) {
        this.rtkSpo2s = rtkSpo2s;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public float getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }

    public List<Float> getTemps() {
        return temps;
    }

    public void setTemps(List<Float> temps) {
        this.temps = temps;
    }

    public int getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(int bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public int getMaxBloodGlucose() {
        return maxBloodGlucose;
    }

    public void setMaxBloodGlucose(int maxBloodGlucose) {
        this.maxBloodGlucose = maxBloodGlucose;
    }

    public int getMinBloodGlucose() {
        return minBloodGlucose;
    }

    public void setMinBloodGlucose(int minBloodGlucose) {
        this.minBloodGlucose = minBloodGlucose;
    }

    public List<Integer> getBloodGlucoseArr() {
        return bloodGlucoseArr;
    }

    public void setBloodGlucoseArr(List<Integer> bloodGlucoseArr) {
        this.bloodGlucoseArr = bloodGlucoseArr;
    }

    public int getUricAcidContinues() {
        return uricAcidContinues;
    }

    public void setUricAcidContinues(int uricAcidContinues) {
        this.uricAcidContinues = uricAcidContinues;
    }

    public int getMaxUricAcid() {
        return maxUricAcid;
    }

    public void setMaxUricAcid(int maxUricAcid) {
        this.maxUricAcid = maxUricAcid;
    }

    public int getMinUricAcid() {
        return minUricAcid;
    }

    public void setMinUricAcid(int minUricAcid) {
        this.minUricAcid = minUricAcid;
    }

    public List<Integer> getUricAcidArr() {
        return uricAcidArr;
    }

    public void setUricAcidArr(List<Integer> uricAcidArr) {
        this.uricAcidArr = uricAcidArr;
    }

    public int getBloodFatContinues() {
        return bloodFatContinues;
    }

    public void setBloodFatContinues(int bloodFatContinues) {
        this.bloodFatContinues = bloodFatContinues;
    }

    public int getMaxBloodFat() {
        return maxBloodFat;
    }

    public void setMaxBloodFat(int maxBloodFat) {
        this.maxBloodFat = maxBloodFat;
    }

    public int getMinBloodFat() {
        return minBloodFat;
    }

    public void setMinBloodFat(int minBloodFat) {
        this.minBloodFat = minBloodFat;
    }

    public List<Integer> getBloodFatArr() {
        return bloodFatArr;
    }

    public void setBloodFatArr(List<Integer> bloodFatArr) {
        this.bloodFatArr = bloodFatArr;
    }

    @Override
    public String toString() {
        // Builds one line naming every field in declaration order. Only datestr is quoted, and a
        // null list prints as null while a set list uses its own toString.
        return "DayDataBean{" +
                "datestr='" + datestr + '\'' +
                ", steps=" + steps +
                ", distanceValue=" + distanceValue +
                ", calcValue=" + calcValue +
                ", sleepDeep=" + sleepDeep +
                ", sleepLight=" + sleepLight +
                ", sleepEyeMove=" + sleepEyeMove +
                ", sleepAwake=" + sleepAwake +
                ", sleepTotal=" + sleepTotal +
                ", heartbeat=" + heartbeat +
                ", maxRate=" + maxRate +
                ", minRate=" + minRate +
                ", rates=" + rates +
                ", bpHigh=" + bpHigh +
                ", bpLow=" + bpLow +
                ", hrvMax=" + hrvMax +
                ", hrvMin=" + hrvMin +
                ", hrvAvg=" + hrvAvg +
                ", healthIndex=" + healthIndex +
                ", hrvList=" + hrvList +
                ", spo2Max=" + spo2Max +
                ", spo2Min=" + spo2Min +
                ", spo2Avg=" + spo2Avg +
                ", apneaCount=" + apneaCount +
                ", osahsLevel=" + osahsLevel +
                ", apneaTime=" + apneaTime +
                ", supportBp=" + supportBp +
                ", rtkSpo2s=" + rtkSpo2s +
                ", sdkType=" + sdkType +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", avgTemp=" + avgTemp +
                ", temps=" + temps +
                ", bloodGlucose=" + bloodGlucose +
                ", maxBloodGlucose=" + maxBloodGlucose +
                ", minBloodGlucose=" + minBloodGlucose +
                ", bloodGlucoseArr=" + bloodGlucoseArr +
                ", uricAcidContinues=" + uricAcidContinues +
                ", maxUricAcid=" + maxUricAcid +
                ", minUricAcid=" + minUricAcid +
                ", uricAcidArr=" + uricAcidArr +
                ", bloodFatContinues=" + bloodFatContinues +
                ", maxBloodFat=" + maxBloodFat +
                ", minBloodFat=" + minBloodFat +
                ", bloodFatArr=" + bloodFatArr +
                '}';
    }
}
