/*
 * Carries a message string and an int argument; constructors that omit agr1 leave it 0, and the
 * no-argument one also leaves message null.
 */
package com.eltavel.fitup.common;

public class MessageEvent {
    public String message;

    public int agr1;
    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, int agr1) {
        this.message = message;
        this.agr1 = agr1;
    }
}
