/*
 * Click handler that opens this app's own store page, built from the package name of the activity
 * it was given.
 */
package com.nornetix.recoverplus.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MarketLinkListener implements View.OnClickListener {

    public final Activity ctx;

    public MarketLinkListener(Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        // Without a store app to take the market link, the same page opens on the web.
        try {
            // The market scheme is handled by an installed store app.
            ctx.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + ctx.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // The web fallback is not guarded, so a device with no browser either lets the
            // exception propagate.
            ctx.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + ctx.getPackageName())));
        }
    }
}
