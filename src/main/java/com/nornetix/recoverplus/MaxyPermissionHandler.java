/*
 * Receives the result of the storage permission check that the second screen starts; a grant
 * triggers no further action.
 */
package com.nornetix.recoverplus;

import com.nabinbhandari.android.permissions.PermissionHandler;

 class MaxyPermissionHandler  extends PermissionHandler{
         private final MaxySecondActivity activity;

    MaxyPermissionHandler(MaxySecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
    }

}
