// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the whole first alarm set, sent
// and read as one packet.
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerAlarmsPacket {

    private List<ApplicationLayerAlarmPacket> alarms = new ArrayList<>();

    public List<ApplicationLayerAlarmPacket> getAlarms() {
        return alarms;
    }

    public void add(List<ApplicationLayerAlarmPacket> packets) {
        alarms.addAll(packets);
    }

    @Override
    public String toString() {
        return "ApplicationLayerAlarmsPacket{alarms=" + alarms + "}";
    }
}
