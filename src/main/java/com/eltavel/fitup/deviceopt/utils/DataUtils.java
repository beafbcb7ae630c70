/*
 * Removes duplicate Bp packets from synced lists, with one method per packet type, keyed on date,
 * minutes and the high and low values.
 */
package com.eltavel.fitup.deviceopt.utils;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpListItemPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
    /**
     * Null or empty input is returned as given. Otherwise a new list is built from a HashMap, so
     * the first packet for each key is kept and input order is lost.
     */
    public static List<ApplicationLayerBpItemPacket> filterSameData(List<ApplicationLayerBpItemPacket> syncBpDataList) {
        //移出重复日期数据
        if (syncBpDataList != null && !syncBpDataList.isEmpty()) {
            Map<String, ApplicationLayerBpItemPacket> itemMap = new HashMap<>();
            for (int i = 0; i < syncBpDataList.size(); i++) {
                ApplicationLayerBpItemPacket packet = syncBpDataList.get(i);
                // Only the date sum goes through String.valueOf, and the two values are then
                // appended as text. For example, month 3, day 15, minutes 600, high 120 and low 80
                // give "3150600", then "120000", then "80", which makes "315060012000080".
                String packetKey = String.valueOf(packet.getMonth() * 1000000 + packet.getDay() * 10000 + packet.getmMinutes()) + packet.getmHighValue() * 1000 + packet.getmLowValue();
                if (!itemMap.containsKey(packetKey)) {
                    itemMap.put(packetKey, packet);
                }
            }
            syncBpDataList = new ArrayList<>(itemMap.values());
        }

        return syncBpDataList;
    }

    /**
     * Same rule and key as filterSameData, applied to the list-item packet type.
     */
    public static List<ApplicationLayerBpListItemPacket> filterSameBPData2(List<ApplicationLayerBpListItemPacket> syncBpDataList) {
        //移出重复日期数据
        if (syncBpDataList != null && !syncBpDataList.isEmpty()) {
            Map<String, ApplicationLayerBpListItemPacket> itemMap = new HashMap<>();
            for (int i = 0; i < syncBpDataList.size(); i++) {
                ApplicationLayerBpListItemPacket packet = syncBpDataList.get(i);
                String packetKey = String.valueOf(packet.getmMonth() * 1000000 + packet.getmDay() * 10000 + packet.getmMinutes()) + packet.getmHighValue() * 1000 + packet.getmLowValue();
                if (!itemMap.containsKey(packetKey)) {
                    itemMap.put(packetKey, packet);
                }
            }
            syncBpDataList = new ArrayList<>(itemMap.values());
        }

        return syncBpDataList;
    }
}
