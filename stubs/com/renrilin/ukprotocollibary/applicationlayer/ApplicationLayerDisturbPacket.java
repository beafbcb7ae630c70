// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the do-not-disturb setting.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerDisturbPacket {

    private boolean open;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public String toString() {
        return "ApplicationLayerDisturbPacket{open=" + open + ", startHour=" + startHour
                + ", startMinute=" + startMinute + ", endHour=" + endHour
                + ", endMinute=" + endMinute + "}";
    }
}
