// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the female health setting on the
// watch (mode 1 menstrual, 2 pregnancy preparation, 3 pregnancy, 4 mother) with the last period
// start and the cycle lengths.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWFemaleHealthInfo implements Serializable {

    public boolean enable;
    public int mode;
    public int year;
    public int month;
    public int day;
    public int periodTime;
    public int menstrualPeriodTime;

    @Override
    public String toString() {
        return "JWFemaleHealthInfo{enable=" + enable + ", mode=" + mode + ", year=" + year
                + ", month=" + month + ", day=" + day + ", periodTime=" + periodTime
                + ", menstrualPeriodTime=" + menstrualPeriodTime + "}";
    }
}
