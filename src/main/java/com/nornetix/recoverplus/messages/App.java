/*
 * Registers, on API 26 and later, the low-importance notification channel used for the ongoing
 * deleted-message service notification.
 */
package com.nornetix.recoverplus.messages;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class App extends Application {
    /**
     * Channel id; code that posts the notification must use this same string.
     */
    public static String foregroundchannelID = "FOREGROUND DELETED MESSAGE";

    @Override
    public void onCreate() {
        super.onCreate();
        // Toolsforeg's ongoing notification is posted on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(foregroundchannelID, "Deleted message service", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
