// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the kind of a notification pushed
// to the watch.
package com.renrilin.ukprotocollibary.model.enums;

public enum NotifyType {
    CALL,
    SMS,
    QQ,
    WECHAT,
    LINE,
    TWITTER,
    FACEBOOK,
    MESSENGER,
    WHATSAPP,
    LINKEDIN,
    INSTAGRAM,
    SKYPE,
    VIBER,
    KAKAOTALK,
    VKONTAKTE,
    TIM,
    GMAIL,
    DINGTALK,
    WORKWECHAT,
    OTHER
}
