/*
 * Mutable holder for the medicine reminder settings, with the same six fields as DrinkWater and no
 * logic beyond getters, setters and toString.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * Medicine reminder: switch, the daily period and the interval in minutes.
 */
public class Medical {

    /**
     * Starts false, so a new instance describes a reminder that is off.
     */
    private boolean open;
    /**
     * Hours and minutes are kept as separate ints and stored as given, without range checks or a
     * check that the period ends after it starts.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int threshold;  // interval in minutes

    public Medical() {
    }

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

    public int getThreshold() {
        return threshold;
    }

    /**
     * The interval is accepted as is; zero or negative values are not rejected here.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order for logging.
        return "Medical{" + "open=" + open + ", startHour=" + startHour + ", startMinute=" + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + ", threshold=" + threshold + "}";
    }
}
