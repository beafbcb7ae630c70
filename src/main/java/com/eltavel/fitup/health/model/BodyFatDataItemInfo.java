/*
 * Describes one body-composition item for display: a type code from the DATA_TYPE constants, a
 * title, a text value, a level out of maxLevel, and a hideLine flag.
 */
package com.eltavel.fitup.health.model;

public class BodyFatDataItemInfo {
    public int dataType;
    public String title;
    public String value;
    public int level;
    public int maxLevel;
    public boolean hideLine;

    /**
     * The codes run 0 to 6, but dataType is a plain int, so nothing here rejects a value outside
     * that range.
     */
    public static final int DATA_TYPE_BMI = 0;
    public static final int DATA_TYPE_BODY_FAT = 1;
    public static final int DATA_TYPE_MUSCLE = 2;
    public static final int DATA_TYPE_BODY_WATER = 3;
    public static final int DATA_TYPE_BONE_MASS = 4;
    public static final int DATA_TYPE_PROTEIN = 5;
    public static final int DATA_TYPE_BMR = 6;


    public BodyFatDataItemInfo(int dataType, String title, String value, int level, int maxLevel) {
       // Delegates to the full constructor, so hideLine defaults to false.
       this(dataType,title,value,level,maxLevel,false);
    }

    public BodyFatDataItemInfo(int dataType, String title, String value, int level, int maxLevel,boolean hideLine) {
        this.dataType = dataType;
        this.title = title;
        this.value = value;
        this.level = level;
        this.maxLevel = maxLevel;
        this.hideLine=hideLine;
    }
}
