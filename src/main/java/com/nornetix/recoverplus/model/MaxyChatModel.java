package com.nornetix.recoverplus.model;

/**
 * One row of the chat list: the sender's picture bytes, name, last time and last message.
 */
public class MaxyChatModel {
    private byte[] dp;
    private String name;
    private String time;
    private String msg;

    public MaxyChatModel(byte[] dp, String name, String time, String msg) {
        this.dp = dp;
        this.name = name;
        this.time = time;
        this.msg = msg;
    }

    public byte[] getDp() {
        return dp;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }
}
