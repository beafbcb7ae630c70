/*
 * Public-field badge record; LoginHandler converts each downloaded one into a stored Badge.
 */
package com.eltavel.fitup.deviceopt.uni.entity;

public class BadgeInfoV2 {
    public String id;
    public String uid;
    public int type;
    public long time;
}
