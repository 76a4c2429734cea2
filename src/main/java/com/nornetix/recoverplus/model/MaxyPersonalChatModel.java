package com.nornetix.recoverplus.model;

/**
 * One message of a single person's chat. The constructor takes msg before time.
 */
public class MaxyPersonalChatModel {
    public String msg;
    public String time;

    public MaxyPersonalChatModel(String msg, String time) {
        this.msg = msg;
        this.time = time;
    }
}
