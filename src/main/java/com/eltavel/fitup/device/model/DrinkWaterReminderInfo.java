package com.eltavel.fitup.device.model;

/**
 * Drink-water reminder as the app keeps it (saved as JSON per user and watch). Times are
 * two-digit strings as the pickers show them, the interval is in minutes.
 */
public class DrinkWaterReminderInfo {

    public boolean isOpen;
    public String startHour;
    public String startMin;
    public String endHour;
    public String endMin;
    public int interval;

    /**
     * Off, 08:00 to 22:00, every 60 minutes.
     */
    public static DrinkWaterReminderInfo defaultInstance() {
        DrinkWaterReminderInfo info = new DrinkWaterReminderInfo();
        info.isOpen = false;
        info.startHour = "08";
        info.startMin = "00";
        info.endHour = "22";
        info.endMin = "00";
        info.interval = 60;
        return info;
    }
}
