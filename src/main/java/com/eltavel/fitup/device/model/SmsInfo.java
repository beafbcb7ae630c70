package com.eltavel.fitup.device.model;

/**
 * An SMS the watch asked to act on: its _id and thread_id in the SMS store, and the action
 * (1 mark the thread read, 2 delete the message).
 */
public class SmsInfo {

    public String _id;
    public String thread_id;
    public int action;

    @Override
    public String toString() {
        return "SmsInfo{" + "_id=" + _id + ", thread_id=" + thread_id + ", action=" + action + "}";
    }
}
