/*
 * Notification payload for the watch, built with all four values at once or through setters on an
 * empty instance.
 */
package com.eltavel.fitup.deviceopt.model;

/**
 * A notification to show on the watch: its kind (app, call, SMS), title, text and the app it came from.
 */
public class SendMessage {

    /**
     * Null after the no-argument constructor, so code switching on the type must handle that case.
     */
    private MessageType type;
    private String title;
    private String content;
    private String appPackage;

    public SendMessage() {
    }

    /**
     * Stores each argument as given; null is accepted for any of them.
     */
    public SendMessage(MessageType type, String title, String content, String appPackage) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.appPackage = appPackage;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public String toString() {
        // Includes title and content verbatim, so logging a message logs its text too; null fields
        // print as "null".
        return "SendMessage{" + "type=" + type + ", title=" + title + ", content=" + content + ", appPackage=" + appPackage + "}";
    }
}
