// Stand-in for PermissionHandler of the Permissions library (com.nabinbhandari.android:permissions).
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    /** Called by Permissions.check when every asked permission is already granted. */
    public abstract void onGranted();
}
