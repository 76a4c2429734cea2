/*
 * Checks for a newer app version through AppUpdaterUtils and, when one is available, shows a
 * dialog that cannot be cancelled. The dialog carries the given logo, an update button that opens
 * the update link (AppLinkListener) and a skip card that dismisses it
 * (UpdateDialogDismissListener). Failed checks and the no-update case show nothing. UpdateApp is
 * static and works with any activity passed in.
 */
package com.nornetix.recoverplus.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.nornetix.recoverplus.R;

import java.util.Objects;

public class App_Update extends Activity {
    /**
     * logo_update is a drawable resource id, applied as the background of the popup icon.
     */
    public static void UpdateApp(Activity activity, int logo_update) {
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(activity)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {

                        // Only a positive result builds the dialog; the update object itself is
                        // not read.
                        if (isUpdateAvailable) {
                            Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.lay_update_alert);
                            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;

                            // Back presses and outside touches do not close it, so the skip card
                            // or the update link are the only ways out.
                            dialog.setCancelable(false);
                            // Errors from show() are ignored; the button wiring below still runs
                            // on the dialog's content view.
                            try {
                                dialog.show();
                            } catch (Exception e) {
                            }

                            CardView btn_skip = dialog.findViewById(R.id.btn_skip);

                            Button btn_update = dialog.findViewById(R.id.btn_update);
                            ImageView popup_icon = dialog.findViewById(R.id.popup_icon);
                            popup_icon.setBackgroundResource(logo_update);
                            btn_update.setOnClickListener(new AppLinkListener(activity));
                            btn_skip.setOnClickListener(new UpdateDialogDismissListener(dialog));

                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                    }
                });
        // start() only begins the check; the dialog appears later from onSuccess.
        appUpdaterUtils.start();
    }


}
