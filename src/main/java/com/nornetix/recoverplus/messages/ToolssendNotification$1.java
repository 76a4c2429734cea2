package com.nornetix.recoverplus.messages;

import android.util.Log;

public class ToolssendNotification$1 implements Runnable
{
    /**
     * The argument is ignored; run only writes one debug line.
     */
    public ToolssendNotification$1(final ToolssendNotification notification) {
    }

    @Override
    public void run()
    {
        Log.d("notisendlog","snd");



    }

}
