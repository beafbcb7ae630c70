/*
 * Holds one HRV reading, built empty, copied from a downloaded record, or converted from a watch's
 * HRVOriginData. The copy path moves all ten fields unchanged. The watch path derives t and
 * HHmmStr from the record's TimeData, turns the RR array into text and fixes span at 60, leaving
 * healthIndex, temp1 and uploaded at 0.
 */
package com.eltavel.fitup.health.model;

import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.TimeData;

/**
 * One HRV reading: t in ms on the phone (seconds on the server), dataType HRV or RTKHRV, rrStr the
 * RR intervals.
 */
public class HomeHrvBean {
    private String HHmmStr;
    private String dataType;
    private String datestr;
    private int healthIndex;
    private int hrvValue;
    private String rrStr;
    private int span;
    private long t;
    private int temp1;
    private int uploaded;

    public HomeHrvBean() {
    }

    /**
     * Copies the HRV fields of a record downloaded from the server.
     */
    public HomeHrvBean(DownloadDataBean downloadDataBean) {
        this.HHmmStr = downloadDataBean.getHHmmStr();
        this.dataType = downloadDataBean.getDataType();
        this.datestr = downloadDataBean.getDatestr();
        this.healthIndex = downloadDataBean.getHealthIndex();
        this.hrvValue = downloadDataBean.getHrvValue();
        this.rrStr = downloadDataBean.getRrStr();
        this.span = downloadDataBean.getSpan();
        this.t = downloadDataBean.getT();
        this.temp1 = downloadDataBean.getTemp1();
        this.uploaded = downloadDataBean.getUploaded();
    }

    /**
     * A reading of a Veep watch: the RR intervals become "[a,b,...]".
     */
    public HomeHrvBean(HRVOriginData data) {
        // A record without a TimeData throws NullPointerException when its parts are first read.
        TimeData time = data.getmTime();
        // On this path dataType is always the literal HRV.
        this.dataType = "HRV";
        // The text is joined as year-month-day hour:minute, with each part passed through
        // TimeData.getTwoStr, then parsed by DateUtil.getTime; no seconds field is included.
        this.t = DateUtil.getTime(TimeData.getTwoStr(time.year) + "-" + TimeData.getTwoStr(time.month) + "-" + TimeData.getTwoStr(time.day) + " " + TimeData.getTwoStr(time.hour) + ":" + TimeData.getTwoStr(time.minute));
        // Unlike t and HHmmStr, datestr is taken from the record's own date string rather than
        // rebuilt from the TimeData parts.
        this.datestr = data.getDate();
        this.HHmmStr = TimeData.getTwoStr(time.hour) + ":" + TimeData.getTwoStr(time.minute);
        this.hrvValue = data.getHrvValue();
        // Example: rate {812, 790, 805} becomes "[812,790,805]"; a null or empty array gives "[]",
        // so rrStr is never null on this path.
        StringBuilder sb = new StringBuilder("[");
        int[] rate = data.getRate();
        if (rate != null) {
            for (int i = 0; i < rate.length; i++) {
                // The separator is written before every element except the first, which leaves no
                // trailing comma.
                if (i > 0) sb.append(",");
                sb.append(rate[i]);
            }
        }
        this.rrStr = sb.append("]").toString();
        // A fixed 60 rather than a value read from the record.
        this.span = 60;
    }

    public String getHHmmStr() {
        return HHmmStr;
    }

    public void setHHmmStr(String HHmmStr) {
        this.HHmmStr = HHmmStr;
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

    public int getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(int healthIndex) {
        this.healthIndex = healthIndex;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public void setHrvValue(int hrvValue) {
        this.hrvValue = hrvValue;
    }

    public String getRrStr() {
        return rrStr;
    }

    public void setRrStr(String rrStr) {
        this.rrStr = rrStr;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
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

    public int getUploaded() {
        return uploaded;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
