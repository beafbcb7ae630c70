/*
 * Serializable set of reminder switches where do-not-disturb starts off and the other four start
 * on.
 */
package com.eltavel.fitup.health.model;

import java.io.Serializable;

public class EcgBeltReminder implements Serializable {
    public boolean notDisturb = false;//勿扰
    public boolean notWear = true;//未佩戴
    public boolean heartRate = true;//心率
    public boolean disconnect = true;//断连
    public boolean exit = true;//退出
}
