// Stand-in for the Veep watch SDK (com.evmero.protocol): an all-set switch command (night SpO2 auto detect window and on/off).
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.EAllSetType;

public class AllSetSetting {
    private EAllSetType type;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int recordStatus;
    private int isOpen;

    public AllSetSetting(EAllSetType type, int startHour, int startMinute, int endHour, int endMinute, int recordStatus, int isOpen) {
        this.type = type;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.recordStatus = recordStatus;
        this.isOpen = isOpen;
    }

    public EAllSetType getType() {
        return type;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getIsOpen() {
        return isOpen;
    }

    @Override
    public String toString() {
        return "AllSetSetting{" + "type=" + type + ", " + "startHour=" + startHour + ", " + "startMinute=" + startMinute + ", " + "endHour=" + endHour + ", " + "endMinute=" + endMinute + ", " + "recordStatus=" + recordStatus + ", " + "isOpen=" + isOpen + "}";
    }
}
