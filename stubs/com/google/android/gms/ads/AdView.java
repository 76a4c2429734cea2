// Stand-in for Google Mobile Ads' banner AdView: an empty FrameLayout; no banner is ever filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** The app sets no listener on banners, so a failed load has no one to tell; the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
