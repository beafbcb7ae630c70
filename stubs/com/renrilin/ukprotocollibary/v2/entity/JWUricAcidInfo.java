// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): uric-acid one assessment cycle of
// 7 days; each day needs a day and a night of wear before the watch gives the evaluation result.
// valueTime is -1 while no result is out.
package com.renrilin.ukprotocollibary.v2.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JWUricAcidInfo implements Serializable {

    public long cycleStartTime;
    public String userID;
    public String deviceMac;
    public long valueTime;
    public long cycleEndTime;
    public int evaluationResult;
    public List<JWCycleDayStatus> dayStatusList = new ArrayList<>();

    @Override
    public String toString() {
        return "JWUricAcidInfo{cycleStartTime=" + cycleStartTime + ", userID=" + userID
                + ", deviceMac=" + deviceMac + ", valueTime=" + valueTime + ", cycleEndTime=" + cycleEndTime
                + ", evaluationResult=" + evaluationResult + ", dayStatusList=" + dayStatusList + "}";
    }
}
