/*
 * Public-field user profile that is either filled field by field or derived from a login UserInfo.
 * The converting constructor maps the source into this class's own conventions: numeric gender
 * codes, a computed BMI, unit flags chosen from height, and the wake-up time kept both as one
 * string and as separate hour and minute values. toString renders every field.
 */
package com.eltavel.fitup.deviceopt.uni.entity;

import android.text.TextUtils;

import com.eltavel.fitup.login.model.UserInfo;

public class UserInfoV2 {

    public String uid;
    public String parentUid;
    public String nickname;
    public String avatar;
    // 1：男，2：女
    public int gender;
    public String birth;
    public float height;
    public float weight;
    public String skinColor;
    public float bmi;
    public String recCountry;
    public String recCity;
    public int unitType;
    public int temperatureUnitType;
    public int targetStep;
    public int targetFatLoss;
    public int targetSleepCycle;
    public float targetWeight;
    public int wakeUpHour,wakeUpMinute,maxHeartRate;
    public String wakeUpTime;

    public UserInfoV2() {
    }

    /**
     * parentUid is not set here and stays null.
     */
    public UserInfoV2(String uid, UserInfo userInfo) {
        this.uid = uid;
        this.nickname = userInfo.getName();
        this.avatar = userInfo.getProfilePhoto();
        // Only the exact text MALE maps to 1; any other value, null included, maps to 2.
        this.gender = TextUtils.equals(userInfo.getGender(), "MALE") ? 1 : 2;
        this.birth = userInfo.getBirthday();
        this.height = userInfo.getHeight();
        this.weight = userInfo.getWeight();
        this.skinColor = userInfo.getSkinColor();
        // BMI is weight over height squared; for example, weight 70 and height 1.75 give about
        // 22.9.
        this.bmi = userInfo.getWeight() / (userInfo.getHeight() * userInfo.getHeight());
        this.recCountry = userInfo.getRecCountry();
        this.recCity = userInfo.getRecCity();
        // Only a height above 1.5 sets unitType to 1; for example, 1.75 gives 1 and 1.5 gives 0.
        this.unitType = userInfo.getHeight() > 1.5 ? 1 : 0;
        // temperatureUnitType is 1 exactly when unitType is 1.
        this.temperatureUnitType = this.unitType > 0 ? 1 : 0;
        this.targetStep = userInfo.getTargetStep();
        this.targetFatLoss = userInfo.getTargetKcal();
        this.targetSleepCycle = userInfo.getTargetSleepPeriod();
        this.targetWeight = userInfo.getTargetWeight();
        // Hour and minute are joined without zero padding, so 7 and 5 give 7:5.
        this.wakeUpTime = userInfo.getWakeUpHour() + ":" + userInfo.getWakeUpMinute();
        this.wakeUpHour = userInfo.getWakeUpHour();
        this.wakeUpMinute = userInfo.getWakeUpMinute();
        this.maxHeartRate = userInfo.getMaxRate();
    }

    @Override
    public String toString() {
        return "UserInfoV2{" +
                "uid='" + uid + '\'' +
                ", parentUid='" + parentUid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", birth='" + birth + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", skinColor='" + skinColor + '\'' +
                ", bmi=" + bmi +
                ", recCountry='" + recCountry + '\'' +
                ", recCity='" + recCity + '\'' +
                ", unitType=" + unitType +
                ", temperatureUnitType=" + temperatureUnitType +
                ", targetStep=" + targetStep +
                ", targetFatLoss=" + targetFatLoss +
                ", targetSleepCycle=" + targetSleepCycle +
                ", wakeUpTime='" + wakeUpTime + '\'' +
                ", targetWeight=" + targetWeight +
                ", wakeUpHour='" + wakeUpHour + '\'' +
                ", wakeUpMinute='" + wakeUpMinute + '\'' +
                ", maxHeartRate=" + maxHeartRate +
                '}';
    }
}
