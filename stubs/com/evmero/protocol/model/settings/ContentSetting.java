// Stand-in for the Veep watch SDK (com.evmero.protocol): a notification pushed to the watch.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.ESocailMsg;

public class ContentSetting {
    private ESocailMsg msgType;
    private String title;
    private String content;

    public ContentSetting(ESocailMsg msgType, String title, String content) {
        this.msgType = msgType;
        this.title = title;
        this.content = content;
    }

    public ESocailMsg getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ContentSetting{" + "msgType=" + msgType + ", " + "title=" + title + ", " + "content=" + content + "}";
    }
}
