/*
 * Answers two questions for an Activity: whether write access to external storage is granted, and
 * whether this app's package appears in the system's enabled notification listener setting.
 */
package com.nornetix.recoverplus.messages;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class ToolsUtils {


    public Activity context;

    public ToolsUtils(Activity context) {
        this.context = context;
    }

    public boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isNotificationEnabled() {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting lists enabled listener components as text. A null setting gives false, and a
        // substring match on the package name counts any listener from this package.
        return listeners != null && listeners.contains(context.getPackageName());
    }


}
