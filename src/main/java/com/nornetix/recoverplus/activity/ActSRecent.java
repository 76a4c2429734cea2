/*
 * Shows recent images and videos in two tabs, FragImg and FragVideo, paged by a ViewPager through
 * AdaptVPager, with a native ad above them. On every resume while online, the ad container is
 * filled with the native ad cached in Utils.GoogleNativesmall, or a new one is requested and
 * cached. Clicking an ad clears the cache and requests a replacement right away, and a failed load
 * clears the cache. populateUnifiedNativeAdView binds the ad's media, headline, body and call to
 * action to the views of google_native_banner_v.
 */
package com.nornetix.recoverplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.adapter.AdaptVPager;
import com.nornetix.recoverplus.fragment.FragImg;
import com.nornetix.recoverplus.fragment.FragVideo;

public class ActSRecent extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewpager;
    public AdaptVPager adaptVPager;
    /**
     * Container for the native ad; it is emptied before each fill.
     */
    public RelativeLayout google_native_bannner;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recent_s);

        google_native_bannner = findViewById(R.id.google_native_bannner);

        viewpager = findViewById(R.id.viewpager);
        // fragments and titles are matched by index, so each fragment must be added together with
        // its tab title.
        adaptVPager = new AdaptVPager(getSupportFragmentManager());
        adaptVPager.fragments.add(new FragImg());
        adaptVPager.titles.add("Images");
        adaptVPager.fragments.add(new FragVideo());
        adaptVPager.titles.add("Videos");
        viewpager.setAdapter(adaptVPager);
        tabLayout = findViewById(R.id.tabLayout);
        // Tabs are created from the adapter's pages and stay in sync with swiping.
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen; the call still falls through to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Offline, the container is left as it was.
        if (Utils.isOnline(this)) {
            Google_Native_Banner(this,google_native_bannner);
        }
    }

    public final void Google_Native_Banner(Activity mActivity, RelativeLayout relative_BigNative) {

        // The old ad view is removed first, so the container stays empty while a new ad is
        // loading.
        relative_BigNative.removeAllViews();

        // A null cache means no ad is held, so one is requested with the
        // Utils.Google_Native_Banner unit id.
        if (Utils.GoogleNativesmall == null) {

            AdLoader adLoader = new AdLoader.Builder(mActivity, Utils.Google_Native_Banner)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            Log.e("aaaaaa..... ", "Loading: ");
                            // Caching the ad lets later resumes show it again without a new
                            // request.
                            Utils.GoogleNativesmall = unifiedNativeAd;

                            // Inflated without a parent; it is added to the container by hand
                            // below.
                            View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);

                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(adView);

                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // The clicked ad is dropped and a new one is requested into the same
                            // container, so the user sees a fresh ad on return.
                            Utils.GoogleNativesmall = null;
                            Google_Native_Banner(mActivity, relative_BigNative);
                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // The cache is cleared, so the next online resume tries again; until
                            // then the container stays empty because it was cleared at the start.
                            Utils.GoogleNativesmall = null;
                            Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);

                        }
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {


            Log.e("aaaaaa..... ", "Already Show...");

            // A new view is inflated for the cached ad each time because the previous view was
            // removed from the container.
            View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);


        }
    }

    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // The media view is registered before its content is set; a layout without ad_media makes
        // getMediaView() null and skips the media.
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        TextView ad_headline = adView.findViewById(R.id.ad_headline);
        TextView ad_notification_view = adView.findViewById(R.id.ad_notification_view);
        TextView txt_discription = adView.findViewById(R.id.ad_body);
        Button btn_install = adView.findViewById(R.id.ad_call_to_action);

        // Each asset view is registered with the ad view so the SDK knows which views belong to
        // the ad; the casts below require a TextView for the headline and body and a Button for
        // the call to action.
        adView.setHeadlineView(ad_headline);
        adView.setBodyView(txt_discription);
        adView.setCallToActionView(btn_install);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // setNativeAd comes last, after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
