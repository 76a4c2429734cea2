package com.nornetix.recoverplus.Utils;

import android.app.Activity;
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
        ctx.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + ctx.getPackageName())));
    }
}
