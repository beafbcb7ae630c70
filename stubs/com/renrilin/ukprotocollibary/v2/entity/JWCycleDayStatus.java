// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): wear state of one day of an
// assessment cycle: day and night are 1 when worn.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;

public class JWCycleDayStatus implements Serializable {

    public long time;
    public int day;
    public int night;

    @Override
    public String toString() {
        return "JWCycleDayStatus{time=" + time + ", day=" + day + ", night=" + night + "}";
    }
}
