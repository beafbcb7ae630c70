// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): converts watch packets to SDK
// entities.
package com.renrilin.ukprotocollibary.v2.common;

import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmPacket;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;

import java.util.Calendar;

public class JWBridge {

    /**
     * The reminder time is the packet's date and time of day; the flags are the repeat days.
     */
    public static JWMedicationReminderInfo convertToJWMedicationReminderInfo(ApplicationLayerAlarmPacket packet) {
        JWMedicationReminderInfo info = new JWMedicationReminderInfo();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(packet.getYear() + 2000, packet.getmMonth() - 1, packet.getDay(), packet.getHour(), packet.getMinute());
        info.setId(packet.getId());
        info.setTime(calendar.getTimeInMillis());
        info.setFlags(packet.getDayFlags());
        return info;
    }
}
