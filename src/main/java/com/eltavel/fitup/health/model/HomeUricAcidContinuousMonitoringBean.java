/*
 * Holds one uric-acid continuous-monitoring reading: a data type tag, a timestamp t, a date string
 * and an int value. It is either built empty and filled by setters, or copied field by field from
 * a DownloadDataBean.
 */
package com.eltavel.fitup.health.model;

public class HomeUricAcidContinuousMonitoringBean {
    /**
     * This default tag survives only with the no-argument constructor. The copy constructor
     * overwrites it with the source's value, even if that value is null.
     */
    private String dataType ="URICACID_CONTINUOUS";
    private long t;
    private String datestr;
    private int value;//滑动窗口平均值
    public HomeUricAcidContinuousMonitoringBean(){

    }
    /**
     * Copies the four fields straight from the source bean. A null argument throws
     * NullPointerException on the first getter call.
     */
    public HomeUricAcidContinuousMonitoringBean(DownloadDataBean downloadDataBean){
        dataType = downloadDataBean.getDataType();
        t = downloadDataBean.getT();
        datestr = downloadDataBean.getDatestr();
        value = downloadDataBean.getValue();

    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "HomeUricAcidContinuousMonitoringBean{" +
                "dataType='" + dataType + '\'' +
                ", t=" + t +
                ", datestr='" + datestr + '\'' +
                ", value=" + value +
                '}';
    }
}
