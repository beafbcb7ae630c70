/*
 * Holds one blood-oxygen record built in one of four ways: empty, copied from a downloaded record,
 * or converted from an ApplicationLayerSpo2Packet or a Spo2hOriginData. The two watch constructors
 * fill different fields. The packet path sets the current, high and low values with sdkType 1,
 * while the Spo2hOriginData path sets oxygen, heart value, temp1 and apnea result with span 60 and
 * sdkType 0. Fields a path does not set keep 0 or null, so sdkType tells which of highValue,
 * lowValue or heartValue were filled.
 */
package com.eltavel.fitup.health.model;

import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.TimeData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;

import java.util.Calendar;

/**
 * One blood-oxygen record: t in ms on the phone (seconds when uploaded); sdkType 1 marks a manual
 * RTK measurement with its high and low value.
 */
public class HomeSpo2Bean {
    private String HHmmStr;
    private int apneaResult;
    private int cardiacLoad;
    private String dataType;
    private String datestr;
    private int heartValue;
    private int highValue;
    private int hrvValue;
    private int hypopnea;
    private int hypoxiaTime;
    private int isHypoxia;
    private int lowValue;
    private int oxygenValue;
    private int respirationRate;
    /**
     * The watch constructors set 1 or 0; the copying constructor and the setter pass any int
     * through.
     */
    private int sdkType;
    private int span;
    private int sportValue;
    private int stepValue;
    private long t;
    private int temp1;

    /**
     * Leaves every number at 0 and every string null until set.
     */
    public HomeSpo2Bean() {
    }

    /**
     * Copies the blood-oxygen fields of a record downloaded from the server.
     */
    public HomeSpo2Bean(DownloadDataBean downloadDataBean) {
        // Reads all 20 fields from the record with no unit change; a null record throws
        // NullPointerException here, before anything is set.
        this.HHmmStr = downloadDataBean.getHHmmStr();
        this.apneaResult = downloadDataBean.getApneaResult();
        this.cardiacLoad = downloadDataBean.getCardiacLoad();
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.heartValue = downloadDataBean.getHeartValue();
        this.highValue = downloadDataBean.getHighValue();
        this.hrvValue = downloadDataBean.getHrvValue();
        this.hypopnea = downloadDataBean.getHypopnea();
        this.hypoxiaTime = downloadDataBean.getHypoxiaTime();
        this.isHypoxia = downloadDataBean.getIsHypoxia();
        this.lowValue = downloadDataBean.getLowValue();
        this.oxygenValue = downloadDataBean.getOxygenValue();
        this.respirationRate = downloadDataBean.getRespirationRate();
        this.sdkType = downloadDataBean.getSdkType();
        this.span = downloadDataBean.getSpan();
        this.sportValue = downloadDataBean.getSportValue();
        this.stepValue = downloadDataBean.getStepValue();
        this.t = downloadDataBean.getT();
        this.temp1 = downloadDataBean.getTemp1();
    }

    /**
     * A manual measurement of an RTK watch (sdkType 1): the reading and its high and low value.
     */
    public HomeSpo2Bean(ApplicationLayerSpo2Packet packet) {
        // Both watch paths write the literal SPO2 as dataType.
        this.dataType = "SPO2";
        // t must be assigned first, because datestr and HHmmStr are formatted from it on the next
        // two lines, so all three describe the same moment.
        this.t = DateUtil.getSpO2PacketTime(Calendar.getInstance(), packet);
        this.datestr = DateUtil.toDate(t);
        this.HHmmStr = DateUtil.formatHm(t);
        // The packet's current value becomes oxygenValue; heartValue, span, apneaResult and temp1
        // stay 0 on this path.
        this.oxygenValue = packet.getmCurValue();
        this.highValue = packet.getmHighValue();
        this.lowValue = packet.getmLowValue();
        this.sdkType = 1;
    }

    /**
     * A record of the all-night measurement of a Veep watch (sdkType 0).
     */
    public HomeSpo2Bean(Spo2hOriginData data) {
        // A record without a TimeData throws NullPointerException when its parts are read.
        TimeData time = data.getmTime();
        this.dataType = "SPO2";
        // t comes from DateUtil.getTimeDateTime with the current Calendar and the TimeData. Unlike
        // the packet path, datestr and HHmmStr are not formatted from t: they are built separately
        // from the record's date string and from the hour and minute parts.
        this.t = DateUtil.getTimeDateTime(Calendar.getInstance(), time);
        this.datestr = data.getDate();
        // The hour and minute each pass through TimeData.getTwoStr and are joined with a colon.
        this.HHmmStr = TimeData.getTwoStr(time.hour) + ":" + TimeData.getTwoStr(time.minute);
        this.oxygenValue = data.getOxygenValue();
        this.heartValue = data.getHeartValue();
        this.temp1 = data.getTemp1();
        this.apneaResult = data.getApneaResult();
        // A fixed 60, not read from the record; highValue and lowValue stay 0 here.
        this.span = 60;
        // This matches the default, so sdkType alone cannot tell a bean from the empty constructor
        // apart from one built on this path.
        this.sdkType = 0;
    }

    public String getHHmmStr() {
        return HHmmStr;
    }

    public void setHHmmStr(String HHmmStr) {
        this.HHmmStr = HHmmStr;
    }

    public int getApneaResult() {
        return apneaResult;
    }

    public void setApneaResult(int apneaResult) {
        this.apneaResult = apneaResult;
    }

    public int getCardiacLoad() {
        return cardiacLoad;
    }

    public void setCardiacLoad(int cardiacLoad) {
        this.cardiacLoad = cardiacLoad;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    public int getHypopnea() {
        return hypopnea;
    }

    public void setHypopnea(int hypopnea) {
        this.hypopnea = hypopnea;
    }

    public int getHypoxiaTime() {
        return hypoxiaTime;
    }

    public void setHypoxiaTime(int hypoxiaTime) {
        this.hypoxiaTime = hypoxiaTime;
    }

    public int getIsHypoxia() {
        return isHypoxia;
    }

    public void setIsHypoxia(int isHypoxia) {
        this.isHypoxia = isHypoxia;
    }

    public int getLowValue() {
        return lowValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    /**
     * Returns 1 only if the packet constructor, a setter or the copying constructor put it there.
     */
    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getTemp1() {
        return temp1;
    }

    public void setTemp1(int temp1) {
        this.temp1 = temp1;
    }
}
