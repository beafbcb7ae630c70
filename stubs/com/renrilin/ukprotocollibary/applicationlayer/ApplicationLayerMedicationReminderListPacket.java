// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the medication reminders held by
// the watch.
package com.renrilin.ukprotocollibary.applicationlayer;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLayerMedicationReminderListPacket {

    private List<ApplicationLayerAlarmPacket> alarms = new ArrayList<>();

    public List<ApplicationLayerAlarmPacket> getAlarms() {
        return alarms;
    }

    public void add(ApplicationLayerAlarmPacket packet) {
        alarms.add(packet);
    }

    @Override
    public String toString() {
        return "ApplicationLayerMedicationReminderListPacket{alarms=" + alarms + "}";
    }
}
