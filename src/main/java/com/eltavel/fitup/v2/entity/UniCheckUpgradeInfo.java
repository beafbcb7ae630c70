/*
 * Plain mutable holder of an integer version code and three text fields, with no logic.
 */
package com.eltavel.fitup.v2.entity;

public class UniCheckUpgradeInfo {
    public int versionCode;
    public String versionName;
    public String upgradeLog;
    public String upgradeUrl;
}
