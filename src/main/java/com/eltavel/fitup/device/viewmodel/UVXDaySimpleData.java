/*
 * Plain data holder for one day's date and three summary values.
 */
package com.eltavel.fitup.device.viewmodel;

public class UVXDaySimpleData {
    public String date;
    public int uvxMax;
    public float vdCount;
    public int skinMax;

    public UVXDaySimpleData() {
    }

    /**
     * vdCount is accepted as an int and widened into the float field.
     */
    public UVXDaySimpleData(String date, int uvxMax, int vdCount, int skinMax) {
        this.date = date;
        this.uvxMax = uvxMax;
        this.vdCount = vdCount;
        this.skinMax = skinMax;
    }
}
