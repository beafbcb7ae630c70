/*
 * Boolean day-data switches for blood sugar cycle, uric acid, temperature and blood fat.
 */
package com.eltavel.fitup.health.entity;

public class DayDataConfig {
    public boolean bloodSugarCycle;
    public boolean uricAcid;
    public boolean temp;
    public boolean bloodFat;
}
