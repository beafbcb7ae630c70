// Stand-in for the Veep watch SDK (com.evmero.protocol): an incoming-call notification.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentPhoneSetting extends ContentSetting {
    public ContentPhoneSetting(ESocailMsg msgType, String title, String content) {
        super(msgType, title, content);
    }
}
