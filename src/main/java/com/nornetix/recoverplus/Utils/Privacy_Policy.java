package com.nornetix.recoverplus.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nornetix.recoverplus.R;

/**
 * Opens the privacy policy page in the browser.
 */
public class Privacy_Policy {

    public static void Privacy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy))));
    }
}
