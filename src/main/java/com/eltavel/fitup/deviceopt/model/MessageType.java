package com.eltavel.fitup.deviceopt.model;

/**
 * Where a message sent to the watch comes from: a call, an SMS or one of the messaging apps.
 * OTHER is an app from the user's own list of other apps.
 */
public enum MessageType {
    PHONE,
    SMS,
    WECHAT,
    QQ,
    SINA,
    FACEBOOK,
    TWITTER,
    FLICKR,
    LINKIN,
    WHATS,
    LINE,
    INSTAGRAM,
    SNAPCHAT,
    SKYPE,
    GMAIL,
    MESSENGER,
    VIBER,
    VKONTAKTE,
    KAKAOTALK,
    TIM,
    DINGTALK,
    WORKWECHAT,
    OTHER
}
