// Stand-in for the Veep watch SDK (com.evmero.protocol): kind of notification pushed to the watch.
package com.evmero.protocol.model.enums;

public enum ESocailMsg {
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
    OTHER;
}
