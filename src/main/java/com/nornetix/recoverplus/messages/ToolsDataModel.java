/*
 * Plain holder that pairs a message text with its time string.
 */
package com.nornetix.recoverplus.messages;

public class ToolsDataModel {
    public String time;
    public String msg;
    public ToolsDataModel(String msg, String time) {
        this.msg = msg;
        this.time = time;
    }

}
