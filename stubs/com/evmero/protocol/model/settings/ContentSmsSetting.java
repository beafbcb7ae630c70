// Stand-in for the Veep watch SDK (com.evmero.protocol): a text message notification.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSmsSetting extends ContentSetting {
    public ContentSmsSetting(ESocailMsg msgType, String title, String content) {
        super(msgType, title, content);
    }
}
