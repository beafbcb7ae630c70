/*
 * Maps a notification source's package identifier to the short app label used by the notification
 * component. It does this by exact equality on the enum's type value, and anything unlisted gets
 * the fallback label, so supporting another app means adding one branch.
 */
package com.quataza.protocol.apiimpl.rtt.component.notification

import com.quataza.protocol.api.component.notification.NotificationTypeEnum

/**
 * Holds no state, so the result depends only on the argument's type value.
 */
object NotificationFunUtil {

    /**
     * 获取应用名称
     * @param sender 应用包名
     */
    fun getAppName(sender: NotificationTypeEnum): String {
        // Matching is exact and case-sensitive: "com.whatsapp" gives "whatsapp", while
        // "com.whatsapp.w4b" or "COM.WHATSAPP" falls through to "default". The two Facebook
        // packages get different labels, and the phone package is reported as "missedcall" rather
        // than an app name.
        return when (sender.type) {
            "com.facebook.katana" -> {
                "facebook"
            }
            "com.facebook.orca" -> {
                "messenger"
            }

            "com.android.mms" -> {
                "duanxin"
            }
            "com.twitter.android" -> {
                "tweetie"
            }
            "com.whatsapp" -> {
                "whatsapp"
            }
            "com.vkontakte.android" -> {
                "vk"
            }
            "jp.naver.line.android" -> {
                "line"
            }
            "com.tencent.mm" -> {
                "wechat"
            }
            "com.linkedin.android" -> {
                "linkedin"
            }
            "com.instagram.android" -> {
                "instagram"
            }
            "com.skype.raider" -> {
                "skype"
            }
            "com.tencent.mobileqg" -> {
                "qq"
            }
            "org.telegram.messenger" -> {
                "telegram"
            }
            "com.android.phone" -> {
                "missedcall"
            }
            "com.snapchat.android" -> {
                "snapchat"
            }
            "com.android.calendar" -> {
                "calendar"
            }
            "com.google.android.gm" -> {
                "gmail"
            }
            "com.viber.voip" -> {
                "viber"
            }
            "com.kakao.talk" -> {
                "kakaotalk"
            }
            "com.zhiliaoapp.musically" -> {
                "tiktok"
            }

            "org.thoughtcrime.securesms" -> {
                "signal"
            }
            "com.alibaba.android.rimet" -> {
                "dingtalk"
            }
            "com.sina.weibo" -> {
                "weibo"
            }
            "com.eg.android.AlipayGphone" -> {
                "alipay"
            }
            "com.huawei.welink" -> {
                "welink"
            }

            "com.netflix.mediaclient" -> {
                "netflix"
            }
            else -> {
                // 默认
                "default"
            }
        }
    }

}
