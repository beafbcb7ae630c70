package com.eltavel.fitup.sport.model;

/**
 * One value of the sport detail grid: its label, value and unit.
 */
public class SportInfoDataItem {
    private String content;
    private String value;
    private String unit;

    public SportInfoDataItem(String content, String value, String unit) {
        this.content = content;
        this.value = value;
        this.unit = unit;
    }

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
