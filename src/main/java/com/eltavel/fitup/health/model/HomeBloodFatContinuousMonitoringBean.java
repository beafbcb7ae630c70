/*
 * Holds one timestamped blood-fat reading. The no-argument constructor keeps the
 * BLOODFAT_CONTINUOUS type tag. The DownloadDataBean constructor copies the type tag, timestamp,
 * date and value from the bean, replacing that tag with whatever the bean reports. toString prints
 * all four fields.
 */
package com.eltavel.fitup.health.model;

public class HomeBloodFatContinuousMonitoringBean {

    /**
     * This default survives only with the no-argument constructor or until setDataType is called.
     */
    private String dataType = "BLOODFAT_CONTINUOUS";//表示血脂连续测定数据

    private long t;//表示时间戳

    private String datestr; //表示日期  yyyy-mm-dd

    private int value; //表示血脂值

    public HomeBloodFatContinuousMonitoringBean() {
    }

    /**
     * The bean's data type replaces the default; if the bean returns null, dataType becomes null.
     */
    public HomeBloodFatContinuousMonitoringBean(DownloadDataBean downloadDataBean) {

        this.dataType = downloadDataBean.getDataType();

        this.t = downloadDataBean.getT();

        this.datestr = downloadDataBean.getDatestr();

        this.value = downloadDataBean.getValue();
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
        return "HomeBloodFatContinuousMonitoringBean{" +
                "dataType='" + dataType + '\'' +
                ", t=" + t +
                ", datestr='" + datestr + '\'' +
                ", value=" + value +
                '}';
    }
}
