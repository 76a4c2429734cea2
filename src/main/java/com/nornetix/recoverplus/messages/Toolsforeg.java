/*
 * Foreground service that keeps an ongoing notification up and checks every 8 seconds whether this
 * app's package is still among the enabled notification listeners, reconnecting ToolsNoti when it
 * is not. onCreate posts the notification and starts the check loop on the main-thread handler,
 * and onDestroy clears that handler to end the loop. onStartCommand returns START_STICKY, so the
 * system recreates the service after killing it. onBind returns null, so clients cannot bind to
 * it.
 */
package com.nornetix.recoverplus.messages;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.nornetix.recoverplus.R;

public class Toolsforeg extends Service {


    public Toolsforeg() {
    }

    /**
     * Set in onCreate, so it is null until the service has been created.
     */
    public Context context;
    /** Runs the listener check on the main thread; its callbacks are removed in onDestroy. */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this
                , "FOREGROUND DELETED MESSAGE");
        builder.setContentTitle("Service Running");
        builder.setContentText("View deleted message service running");
        builder.setSmallIcon(R.drawable.image_icon);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);

        Intent homeIntent = new Intent(Toolsforeg.this, ToolsHomeActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent each time the service
        // is created and updates its extras; tapping the notification opens ToolsHomeActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(Toolsforeg.this, 1, homeIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Notification id 1 is tied to this foreground service and stays shown while the service
        // runs.
        startForeground(1, builder.build());


        // Every 8 seconds, rebind the notification listener if it is no longer enabled
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread only posts to the main looper, so each check runs on the main thread.
                // It re-posts itself every 8000 ms until the service is destroyed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNotificationServiceRunning()) {
                            reconnectService();
                        }
                        // Posts this same Runnable again, which is what keeps the loop going;
                        // onDestroy removes the pending post.
                        handler.postDelayed(this, 8000);
                    }
                });
            }
        }).start();


    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, which stops the 8-second check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Same test as ToolsUtils.isNotificationEnabled: a null setting gives false, and any substring
     * match on the package name gives true.
     */
    private boolean isNotificationServiceRunning() {
        ContentResolver contentResolver = context.getContentResolver();
        String enabledNotificationListeners =
                Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
        String packageName = context.getPackageName();
        return enabledNotificationListeners != null && enabledNotificationListeners.contains(packageName);
    }

    /**
     * Disabling and then re-enabling the ToolsNoti component with DONT_KILL_APP makes the system
     * drop and register the listener again without killing this process. On API 24 and higher,
     * requestRebind also asks the system to bind it.
     */
    private void reconnectService() {
        Log.d("trylogreconnect", "started");
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, ToolsNoti.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, ToolsNoti.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), ToolsNoti.class));
        }
    }
}
