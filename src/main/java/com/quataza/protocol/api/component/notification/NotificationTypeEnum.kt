/*
 * Maps each known notification source to the Android package name held in type. The constants
 * carry no @SerializedName, so under Gson defaults a Message's sender is written as the constant
 * name, such as "SMS", not as the package string. Code that needs the package name must read type
 * explicitly.
 */
package com.quataza.protocol.api.component.notification

enum class NotificationTypeEnum(val type: String) {
    SMS("com.android.mms"),
    MISSED_CALL("com.android.phone"),
    CALENDAR("com.android.calendar"),
    LINKEDIN("com.linkedin.android"),
    VIBER("com.viber.voip"),
    SKYPE("com.skype.raider"),
    VKONTAKTE("com.vkontakte.android"),
    SIGNAL("org.thoughtcrime.securesms"),
    TikTok("com.zhiliaoapp.musically"),
    DING_TALK("com.alibaba.android.rimet"),
    ALIPAY("com.eg.android.AlipayGphone"),
    WECHAT("com.tencent.mm"),
    QQ("com.tencent.mobileqg"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
    INSTAGRAM("com.instagram.android"),
    KA_KAO_TALK("com.kakao.talk"),
    LINE("jp.naver.line.android"),
    FACEBOOK("com.facebook.katana"),
    FACEBOOK_MESSENGER("com.facebook.orca"),
    TELEGRAM("org.telegram.messenger"),
    SNAPCHAT("com.snapchat.android"),
    WEIBO("com.sina.weibo"),
    NETFLIX("com.netflix.mediaclient"),
    GMAIL("com.google.android.gm"),
    WE_LINK("com.huawei.welink"),
    /**
     * DEFAULT is the one entry whose type is the literal "default" rather than a package name.
     */
    DEFAULT("default");
}
