/*
 * Collects one day's health readings, keyed by datestr, with one list per kind of reading. The
 * String constructor creates twelve empty lists, and the add methods append to them one reading at
 * a time. The getters return the live lists, and the setters replace them. With the no-arg
 * constructor every list stays null until a setter supplies one.
 */
package com.eltavel.fitup.health.model;

import java.util.ArrayList;
import java.util.List;

public class UserDataDayBean {
    private String datestr;
    /**
     * The field names are upper-case or mixed-case and are kept exactly as written, and most
     * getter and setter names mirror them, such as getHALFHOUR_HB.
     */
    private List<HomeRateBean> HALFHOUR_HB;
    private List<HomeStepBean> HALFHOUR_STEP;
    private List<HomeBpBean> BP;
    private List<HomeSleepBean> SLEEP;
    private List<HomeSpo2Bean> SPO2;
    private List<HomeHrvBean> HRV;
    private List<DevFunBean> DEVICE;
    private List<EcgData> ECG;
    private List<HomeTempBean> TEMPERATURE;
    private List<HomeGluBean> BloodGlucose;
    private List<HomeUricAcidContinuousMonitoringBean> URICACID_CONTINUOUS;
    private List<HomeBloodFatContinuousMonitoringBean> BLOODFAT_CONTINUOUS;

    /**
     * All twelve lists stay null here, so every add method throws a NullPointerException, and the
     * two continuous-monitoring getters return null, because those two lists have no setter.
     */
    public UserDataDayBean() {

    }

    /**
     * Each list gets its own new ArrayList, so the add methods work right away and the getters
     * return empty lists rather than null.
     */
    public UserDataDayBean(String datestr) {
        this.datestr = datestr;
        this.HALFHOUR_HB = new ArrayList<>();
        this.HALFHOUR_STEP = new ArrayList<>();
        this.BP = new ArrayList<>();
        this.SLEEP = new ArrayList<>();
        this.SPO2 = new ArrayList<>();
        this.HRV = new ArrayList<>();
        this.DEVICE = new ArrayList<>();
        this.ECG = new ArrayList<>();
        this.TEMPERATURE = new ArrayList<>();
        this.BloodGlucose = new ArrayList<>();
        this.URICACID_CONTINUOUS = new ArrayList<>();
        this.BLOODFAT_CONTINUOUS = new ArrayList<>();
    }

    /**
     * Every add method appends without any checks, so duplicates and null readings are kept in
     * arrival order.
     */
    public void addHeartRate(HomeRateBean data) {
        this.HALFHOUR_HB.add(data);
    }

    public void addStep(HomeStepBean data) {
        this.HALFHOUR_STEP.add(data);
    }

    public void addBp(HomeBpBean data) {
        this.BP.add(data);
    }

    public void addSleep(HomeSleepBean data) {
        this.SLEEP.add(data);
    }

    public void addSpO2(HomeSpo2Bean data) {
        this.SPO2.add(data);
    }

    public void addHrv(HomeHrvBean data) {
        this.HRV.add(data);
    }

    public void addDevFun(DevFunBean data) {
        this.DEVICE.add(data);
    }

    public void addEcg(EcgData data) {
        this.ECG.add(data);
    }

    public void addTemperature(HomeTempBean data) {
        this.TEMPERATURE.add(data);
    }


    public void addGlu(HomeGluBean data) {
        this.BloodGlucose.add(data);
    }
    /**
     * The uric acid and blood fat lists have no setter, so they can be filled only through this
     * method and the next one after the String constructor has created them.
     */
    public void addUricAcidContinuousMonitoring( HomeUricAcidContinuousMonitoringBean uricAcidContinuousMonitoringBean) {
        this.URICACID_CONTINUOUS.add(uricAcidContinuousMonitoringBean);
    }

    public void addBloodFatContinuousMonitoring( HomeBloodFatContinuousMonitoringBean bloodFatContinuousMonitoringBean) {
        this.BLOODFAT_CONTINUOUS.add(bloodFatContinuousMonitoringBean);
    }


    public String getDatestr() {
        return this.datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    /**
     * The getters hand out the stored list itself, so a caller that edits it changes this bean's
     * data.
     */
    public List<HomeRateBean> getHALFHOUR_HB() {
        return HALFHOUR_HB;
    }

    /**
     * Every setter replaces the list by reference; passing null makes the matching add method
     * throw afterwards.
     */
    public void setHALFHOUR_HB(List<HomeRateBean> HALFHOUR_HB) {
        this.HALFHOUR_HB = HALFHOUR_HB;
    }

    public List<HomeStepBean> getHALFHOUR_STEP() {
        return HALFHOUR_STEP;
    }

    public void setHALFHOUR_STEP(List<HomeStepBean> HALFHOUR_STEP) {
        this.HALFHOUR_STEP = HALFHOUR_STEP;
    }

    public List<HomeBpBean> getBP() {
        return BP;
    }

    public void setBP(List<HomeBpBean> BP) {
        this.BP = BP;
    }

    public List<HomeSleepBean> getSLEEP() {
        return SLEEP;
    }

    public void setSLEEP(List<HomeSleepBean> SLEEP) {
        this.SLEEP = SLEEP;
    }

    public List<HomeSpo2Bean> getSPO2() {
        return SPO2;
    }

    public void setSPO2(List<HomeSpo2Bean> SPO2) {
        this.SPO2 = SPO2;
    }

    public List<HomeHrvBean> getHRV() {
        return HRV;
    }

    public void setHRV(List<HomeHrvBean> HRV) {
        this.HRV = HRV;
    }

    public List<DevFunBean> getDEVICE() {
        return DEVICE;
    }

    public void setDEVICE(List<DevFunBean> DEVICE) {
        this.DEVICE = DEVICE;
    }

    public List<EcgData> getECG() {
        return ECG;
    }

    public void setECG(List<EcgData> ECG) {
        this.ECG = ECG;
    }

    public List<HomeTempBean> getTEMPERATURE() {
        return TEMPERATURE;
    }

    public void setTEMPERATURE(List<HomeTempBean> TEMPERATURE) {
        this.TEMPERATURE = TEMPERATURE;
    }

    public List<HomeGluBean> getBloodGlucose() {
        return BloodGlucose;
    }

    public void setBloodGlucose(List<HomeGluBean> bloodGlucose) {
        BloodGlucose = bloodGlucose;
    }

    /**
     * The getter name differs from the field name URICACID_CONTINUOUS, but it returns that same
     * list.
     */
    public List<HomeUricAcidContinuousMonitoringBean> getUricAcidContinuousMonitoringList() {
        return this.URICACID_CONTINUOUS;
    }

    public List<HomeBloodFatContinuousMonitoringBean> getBloodFatContinuousMonitoringList() {
        return this.BLOODFAT_CONTINUOUS;
    }

    @Override
    public String toString() {
        // Only datestr and the blood glucose list are printed; the other eleven lists are left out
        // of the output.
        return "UserDataDayBean{" +
                "datestr='" + datestr + '\'' +
                ", BloodGlucose=" + BloodGlucose +
                '}';
    }
}
