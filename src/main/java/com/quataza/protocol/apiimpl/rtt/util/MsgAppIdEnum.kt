/*
 * Pairs each enum entry with a fixed string id held in type; most ids are dotted names, while
 * LAUNCHER uses a bare word.
 */
package com.quataza.protocol.apiimpl.rtt.util

enum class MsgAppIdEnum(val type: String) {
    SETTING("com.lanritro.Settings"),
    FIND_DEVICE("com.lanritro.FindPhone"),
    SPORT("com.lanritro.Sport"),
    LAUNCHER("launcher"),
    HEART("com.lanritro.Heartrate"),
    WEATHER("com.lanritro.Weather"),
    CAMERA("com.lanritro.RemoteControl"),//拍照
    MENSTRUAL("com.lanritro.Femalehealth"),
    MUSIC("com.lanritro.Musicplayer"),//音乐
    STRESS("com.lanritro.Pressure"),
    ACTIVE("com.lanritro.ActiveRecord"),
    SLEEP("com.lanritro.Sleep");
}
