/*
 * Holds a name, last message and time, and stores the integer read flag as a boolean: 0 becomes
 * false, any other value true.
 */
package com.nornetix.recoverplus.messages;

public class ToolsuserModel {

    public String name,lastmsg,time;
    public boolean read;

    public ToolsuserModel(String name,String lastmsg,String msgtime,int read)
    {
        this.name=name;
        this.lastmsg=lastmsg;
        this.time=msgtime;

        if (read==0)
            this.read=false;
        else
            this.read=true;

    }
}
