/*
 * Holds one user's profile, goals, push settings and bound-device state as a mutable bean that can
 * be copied with clone, built from a UserInfoV2 record, or passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move every field in one fixed order, and
 * CREATOR lets Android rebuild instances from that stream. The UserInfoV2 constructor fills only
 * the profile and goal fields it maps and leaves the rest at Java defaults.
 */
package com.eltavel.fitup.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;

import java.util.Arrays;
import java.util.List;

public class UserInfo  implements Cloneable, Parcelable {
    protected int id;
    protected String name;
    protected String skinColor;//皮肤颜色
    protected String gender;
    protected String birthday;
    protected float height;
    protected float weight;
    protected int targetStep;
    protected int targetSleep;
    protected int targetKcal;
    protected int targetSleepPeriod;//优睡目标
    protected int wakeUpHour;
    protected int wakeUpMinute;
    protected int maxRate;
    protected float targetWeight;
    protected int timeZone;
    protected String langCode;//语言代码
    protected String pushService;
    protected String umengAppName;
    protected String umengDeviceToken;
    protected String appName;
    protected int deviceNumber;
    protected String profilePhoto;
    protected String recCountry;
    protected String recCity;
    protected int likes;
    protected String phone;
    protected int workType;//是否兼职
    /**
     * Stored and returned by reference, so callers and clones share the same array with this
     * object.
     */
    protected int[] jobType;//职业类型
    protected String jobStr;//个人介绍
    /**
     * Boxed so it can be null; it crosses the parcel with writeValue and readValue, which keep the
     * null.
     */
    protected Integer stepRank;
    protected String subUserName;//子账号用户名
    protected String deviceMac;//已绑定的设备Mac地址
    protected String deviceName;//已绑定的设备名称
    protected long lastSyncDeviceTime;//设备最后同步时间
    protected int deviceIsPair;//判断是否连接过,1为连接过,0为没有
    /**
     * Private unlike the other fields, so subclasses reach it only through the getter and setter;
     * clone copies the reference, not the list.
     */
    private List<UserConnectDeviceRecord> deviceHistory;//设备列表

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkinColor() {
        return skinColor;
    }

    public void setSkinColor(String skinColor) {
        this.skinColor = skinColor;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public int getTargetSleep() {
        return targetSleep;
    }

    public void setTargetSleep(int targetSleep) {
        this.targetSleep = targetSleep;
    }

    public int getTargetKcal() {
        return targetKcal;
    }

    public void setTargetKcal(int targetKcal) {
        this.targetKcal = targetKcal;
    }

    public int getTargetSleepPeriod() {
        return targetSleepPeriod;
    }

    public void setTargetSleepPeriod(int targetSleepPeriod) {
        this.targetSleepPeriod = targetSleepPeriod;
    }

    public int getWakeUpHour() {
        return wakeUpHour;
    }

    public void setWakeUpHour(int wakeUpHour) {
        this.wakeUpHour = wakeUpHour;
    }

    public int getWakeUpMinute() {
        return wakeUpMinute;
    }

    public void setWakeUpMinute(int wakeUpMinute) {
        this.wakeUpMinute = wakeUpMinute;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getPushService() {
        return pushService;
    }

    public void setPushService(String pushService) {
        this.pushService = pushService;
    }

    public String getUmengAppName() {
        return umengAppName;
    }

    public void setUmengAppName(String umengAppName) {
        this.umengAppName = umengAppName;
    }

    public String getUmengDeviceToken() {
        return umengDeviceToken;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        this.umengDeviceToken = umengDeviceToken;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getRecCountry() {
        return recCountry;
    }

    public void setRecCountry(String recCountry) {
        this.recCountry = recCountry;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Returns the stored array itself, so writing into it changes this UserInfo.
     */
    public int[] getJobType() {
        return jobType;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setJobType(int[] jobType) {
        this.jobType = jobType;
    }

    public String getJobStr() {
        return jobStr;
    }

    public void setJobStr(String jobStr) {
        this.jobStr = jobStr;
    }

    public Integer getStepRank() {
        return stepRank;
    }

    public void setStepRank(Integer stepRank) {
        this.stepRank = stepRank;
    }

    public String getSubUserName() {
        return subUserName;
    }

    public void setSubUserName(String subUserName) {
        this.subUserName = subUserName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getLastSyncDeviceTime() {
        return lastSyncDeviceTime;
    }

    public void setLastSyncDeviceTime(long lastSyncDeviceTime) {
        this.lastSyncDeviceTime = lastSyncDeviceTime;
    }

    public int getDeviceIsPair() {
        return deviceIsPair;
    }

    public void setDeviceIsPair(int deviceIsPair) {
        this.deviceIsPair = deviceIsPair;
    }

    /**
     * Returns the live list; it is null when never set or when the parcel carried a null list.
     */
    public List<UserConnectDeviceRecord> getDeviceHistory() {
        return deviceHistory;
    }

    public void setDeviceHistory(List<UserConnectDeviceRecord> deviceHistory) {
        this.deviceHistory = deviceHistory;
    }

    /**
     * jobType goes through Arrays.toString so its elements print instead of the array's identity,
     * while deviceHistory relies on the list's own toString.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", skinColor='" + skinColor + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", targetStep=" + targetStep +
                ", targetSleep=" + targetSleep +
                ", targetKcal=" + targetKcal +
                ", targetSleepPeriod=" + targetSleepPeriod +
                ", wakeUpHour=" + wakeUpHour +
                ", wakeUpMinute=" + wakeUpMinute +
                ", maxRate=" + maxRate +
                ", targetWeight=" + targetWeight +
                ", timeZone=" + timeZone +
                ", langCode='" + langCode + '\'' +
                ", pushService='" + pushService + '\'' +
                ", umengAppName='" + umengAppName + '\'' +
                ", umengDeviceToken='" + umengDeviceToken + '\'' +
                ", appName='" + appName + '\'' +
                ", deviceNumber=" + deviceNumber +
                ", profilePhoto='" + profilePhoto + '\'' +
                ", recCountry='" + recCountry + '\'' +
                ", recCity='" + recCity + '\'' +
                ", likes=" + likes +
                ", phone='" + phone + '\'' +
                ", workType=" + workType +
                ", jobType=" + Arrays.toString(jobType) +
                ", jobStr='" + jobStr + '\'' +
                ", stepRank=" + stepRank +
                ", subUserName='" + subUserName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", lastSyncDeviceTime=" + lastSyncDeviceTime +
                ", deviceIsPair=" + deviceIsPair +
                ", deviceHistory=" + deviceHistory +
                '}';
    }

    /**
     * Shallow copy through Object.clone: primitives and string references land in the new
     * instance, but jobType and deviceHistory stay shared with the original, so changing them
     * through either copy affects both.
     */
    @Override
    public Object clone() {
        UserInfo personinfo = null;
        // Because the class implements Cloneable, Object.clone does not throw here; the catch only
        // satisfies the checked exception, and on that path null would be returned.
        try{
            personinfo = (UserInfo)super.clone();

        }catch(CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return personinfo;
    }

    /**
     * Leaves every numeric field at 0 and every reference at null until setters fill them.
     */
    public UserInfo() {
    }

    /**
     * Copies only the mapped profile and goal fields; id, targetSleep, timeZone, langCode, the
     * push fields, the device fields and the rest keep Java defaults. Some names differ:
     * targetSleepCycle feeds targetSleepPeriod, targetFatLoss feeds targetKcal and maxHeartRate
     * feeds maxRate.
     */
    public UserInfo(UserInfoV2 userInfoV2)
    {
        this.name = userInfoV2.nickname;
        this.profilePhoto = userInfoV2.avatar;
        // Only gender code 1 becomes "MALE"; any other value, such as 0 or 2, becomes "FEMALE".
        this.gender = userInfoV2.gender==1?"MALE":"FEMALE";
        this.birthday = userInfoV2.birth;
        this.height = userInfoV2.height;
        this.weight = userInfoV2.weight;
        this.skinColor = userInfoV2.skinColor;
        this.recCountry = userInfoV2.recCountry;
        this.recCity = userInfoV2.recCity;
        this.targetStep = userInfoV2.targetStep;
        this.targetSleepPeriod = userInfoV2.targetSleepCycle;
        this.targetWeight = userInfoV2.targetWeight;
        this.targetKcal = userInfoV2.targetFatLoss;
        this.wakeUpHour = userInfoV2.wakeUpHour;
        this.wakeUpMinute = userInfoV2.wakeUpMinute;
        this.maxRate = userInfoV2.maxHeartRate;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a parcel is an untyped stream,
     * so any mismatch in order or type shifts every later read and corrupts the rebuilt object.
     */
    protected UserInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.skinColor = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.height = in.readFloat();
        this.weight = in.readFloat();
        this.targetStep = in.readInt();
        this.targetSleep = in.readInt();
        this.targetKcal = in.readInt();
        this.targetSleepPeriod = in.readInt();
        this.wakeUpHour = in.readInt();
        this.wakeUpMinute = in.readInt();
        this.maxRate = in.readInt();
        this.targetWeight = in.readFloat();
        this.timeZone = in.readInt();
        this.langCode = in.readString();
        this.pushService = in.readString();
        this.umengAppName = in.readString();
        this.umengDeviceToken = in.readString();
        this.appName = in.readString();
        this.deviceNumber = in.readInt();
        this.profilePhoto = in.readString();
        this.recCountry = in.readString();
        this.recCity = in.readString();
        this.likes = in.readInt();
        this.phone = in.readString();
        this.workType = in.readInt();
        // createIntArray reads the length prefix written by writeIntArray and returns null when
        // the written array was null.
        this.jobType = in.createIntArray();
        this.jobStr = in.readString();
        // readValue restores the boxed Integer, including null, which readInt could not represent.
        this.stepRank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subUserName = in.readString();
        this.deviceMac = in.readString();
        this.deviceName = in.readString();
        this.lastSyncDeviceTime = in.readLong();
        this.deviceIsPair = in.readInt();

        // Needs UserConnectDeviceRecord.CREATOR to rebuild each element that writeTypedList wrote.
        deviceHistory = in.createTypedArrayList(UserConnectDeviceRecord.CREATOR);
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: a new field must be written and read at the same
     * position in both this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.skinColor);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeFloat(this.height);
        dest.writeFloat(this.weight);
        dest.writeInt(this.targetStep);
        dest.writeInt(this.targetSleep);
        dest.writeInt(this.targetKcal);
        dest.writeInt(this.targetSleepPeriod);
        dest.writeInt(this.wakeUpHour);
        dest.writeInt(this.wakeUpMinute);
        dest.writeInt(this.maxRate);
        dest.writeFloat(this.targetWeight);
        dest.writeInt(this.timeZone);
        dest.writeString(this.langCode);
        dest.writeString(this.pushService);
        dest.writeString(this.umengAppName);
        dest.writeString(this.umengDeviceToken);
        dest.writeString(this.appName);
        dest.writeInt(this.deviceNumber);
        dest.writeString(this.profilePhoto);
        dest.writeString(this.recCountry);
        dest.writeString(this.recCity);
        dest.writeInt(this.likes);
        dest.writeString(this.phone);
        dest.writeInt(this.workType);
        // writeIntArray writes the length before the values, or -1 for a null array, which lets
        // createIntArray restore null.
        dest.writeIntArray(this.jobType);
        dest.writeString(this.jobStr);
        dest.writeValue(this.stepRank);
        dest.writeString(this.subUserName);
        dest.writeString(this.deviceMac);
        dest.writeString(this.deviceName);
        dest.writeLong(this.lastSyncDeviceTime);
        dest.writeInt(this.deviceIsPair);
        // writeTypedList writes the list size, then each element through its own writeToParcel.
        dest.writeTypedList(deviceHistory);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild UserInfo objects and
     * arrays when unparceling.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
