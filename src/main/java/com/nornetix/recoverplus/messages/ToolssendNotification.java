package com.nornetix.recoverplus.messages;

import android.util.Log;

/**
 * No fields or methods of its own; its SendLog runnable only writes one debug line.
 */
public class ToolssendNotification {

    public class SendLog implements Runnable
    {
        @Override
        public void run()
        {
            Log.d("notisendlog","snd");



        }

    }
}
