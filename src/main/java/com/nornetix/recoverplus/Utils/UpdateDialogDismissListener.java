/*
 * Click handler that dismisses the dialog it was built with; App_Update attaches it to the skip
 * card of its update prompt.
 */
package com.nornetix.recoverplus.Utils;

import android.app.Dialog;
import android.view.View;

public final class UpdateDialogDismissListener implements View.OnClickListener {

    public final Dialog updateDialog;

    public UpdateDialogDismissListener(Dialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(View v) {
        updateDialog.dismiss();
    }
}
