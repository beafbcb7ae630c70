// Stand-in for the Veep watch SDK (com.evmero.protocol): a social app notification.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSocailSetting extends ContentSetting {
    public ContentSocailSetting(ESocailMsg msgType, String title, String content) {
        super(msgType, title, content);
    }
}
