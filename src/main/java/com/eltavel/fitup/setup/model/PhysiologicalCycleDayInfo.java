/*
 * Describes one calendar cell: its date, whether it falls in the shown month or is today, and
 * which menstrual or ovulation phase marks it carries.
 */
package com.eltavel.fitup.setup.model;

public class PhysiologicalCycleDayInfo {
    public int year;
    public int month;
    public int day;

    public boolean isCurMonth; //是否当前月
    public boolean isToday; //是否今天

    public boolean isMenstruationDay; //经期
    public boolean isMenstruationDayStart; //开始经期
    public boolean isOvulationCycle; //排卵期
    public boolean isOvulationDay; //排卵日


    @Override
    public String toString() {
        // The leading newline makes a printed list of days show one entry per line.
        return "\nPhysiologicalCycleDayInfo{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", isCurMonth=" + isCurMonth +
                ", isToday=" + isToday +
                ", isMenstruationDay=" + isMenstruationDay +
                ", isMenstruationDayStart=" + isMenstruationDayStart +
                ", isOvulationCycle=" + isOvulationCycle +
                ", isOvulationDay=" + isOvulationDay +
                '}';
    }
}
