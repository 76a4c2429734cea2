/*
 * Shows a home menu of six tiles; each tap may show a full-screen interstitial ad before opening
 * its matching screen, and a native ad fills a banner container. Each tile listener first checks
 * connectivity, then reads the seconds stored under "mytime" through sfun to decide whether enough
 * time has passed since the last interstitial. The interstitial path shows a blocking loading
 * dialog, loads the ad, and navigates once the ad closes or fails to load; only a closed ad writes
 * a new "mytime". The native ad is cached in the static Utils.GoogleNativeBig, so onResume
 * re-renders the cached ad and only requests a new one when that field is null.
 */
package com.nornetix.recoverplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.fragment.MaxyChatFragment;
import com.nornetix.recoverplus.fragment.MaxyDocumentFragment;
import com.nornetix.recoverplus.fragment.MaxyImageFragment;
import com.nornetix.recoverplus.fragment.MaxyStatusFragment;
import com.nornetix.recoverplus.fragment.MaxyVideoFragment;
import com.nornetix.recoverplus.fragment.MaxyVoiceFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home screen activity; all six tile listeners are wired in onCreate, and the native ad is
 * refreshed on every onResume.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Tappable tiles, one per recovery screen; each gets its own click listener in onCreate with
     * the same ad-gating logic.
     */
    public LinearLayout layoutChat, layoutImage, layoutVideo, layoutDocument, layoutVoice, layoutStatus;
    public ViewPager viewpager;
    /**
     * Helper built in onCreate with this activity; the listeners use it to read and write the
     * "mytime" timestamp in seconds.
     */
    public SFun sfun;
    /**
     * Container that loadNativeAds empties and refills with the inflated google_native layout.
     */
    public RelativeLayout relative_view_ads;

    //Native Ads ++++++++++++++++++++++++++++++++++++
    public void ShowNative(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Both the media view and the icon image come from the google_native layout passed in by
        // loadNativeAds.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.imageView_icon);
        // Media is the default presentation, so the static image is hidden first and only shown
        // again by the fallback branch below.
        mainImageView.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);

        // set the media view.
        adView.setMediaView(mediaView);

        // Fallback branch: if the ad view reports no media view after assignment, the first image
        // from the ad is loaded with Glide and the image view is shown in place of the media view.
        if (adView.getMediaView() == null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
            List<NativeAd.Image> images = nativeAd.getImages();

            // getImages may be empty or null, so get(0) can throw; the exception is swallowed and
            // the image view is simply left empty.
            try {
                Glide.with(this)
                        .load(images.get(0).getDrawable())
                        .into(mainImageView);
            } catch (Exception ex) {

            }
            // Registering the image view lets the SDK treat it as part of the ad, and the
            // visibility swap hides the unused media view.
            adView.setImageView(mainImageView);
            mainImageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }

        // notificationView is looked up but not bound to any asset here, so its contents come only
        // from the layout.
        TextView notificationView = adView.findViewById(R.id.ad_notification_view);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);
        // Icon, price and store views are registered before their content is set, because the
        // branches below reach them through the adView getters.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets: a null icon removes its view from layout with GONE, while a null price
        // or store uses INVISIBLE and keeps the space they occupy.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // Must run after every asset view is registered and filled, so the SDK can attach its
        // click and impression handling to them.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows a native ad in the given container; a cached ad in Utils.GoogleNativeBig is reused,
     * otherwise an asynchronous load is started and the container stays empty until it succeeds.
     */
    public final void loadNativeAds(Activity activity, RelativeLayout relative_BigNative) {
        // Clearing up front means that, on the load path, a failed load leaves the container empty
        // rather than showing a previous ad.
        relative_BigNative.removeAllViews();
        // Utils.GoogleNativeBig is static, so an ad loaded here is shared with any other code
        // reading that field and survives while the process lives.
        if (Utils.GoogleNativeBig == null) {
            String id = Utils.Google_Native;
            id = "YOUR_NATIVE_AD_UNIT_ID";
            // The ad unit passed to the builder is the literal assigned on the line above, not the
            // Utils.Google_Native value read first.
            AdLoader adLoader = new AdLoader.Builder(activity, id)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("AdDebug.....", "Loading: ");
                            // Caching the ad before rendering is what lets later onResume calls
                            // take the else branch instead of requesting again.
                            Utils.GoogleNativeBig = unifiedNativeAd;
                            LayoutInflater inflater = getLayoutInflater();
                            // Inflated with a null parent, so the layout params from the XML root
                            // are not applied; the view is then added to the container as is.
                            View v = inflater.inflate(R.layout.google_native, null);
                            UnifiedNativeAdView unifiedNativeAdView = v.findViewById(R.id.ad_view);

                            ShowNative(Utils.GoogleNativeBig, unifiedNativeAdView);
                            // Cleared again because the load finishes asynchronously and another
                            // view may have been added in the meantime.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(v);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // After a click the cached ad is dropped and a fresh load starts, so
                            // the container will show a new ad instead of re-rendering the clicked
                            // one.
                            Utils.GoogleNativeBig = null;
                            loadNativeAds(activity, relative_BigNative);
                            Log.e("AdDebug.....", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load leaves the cache null, so the next onResume will try
                            // again.
                            Utils.GoogleNativeBig = null;
                            Log.e("AdDebug.....", "onAdFailedToLoad: " + loadAdError);
                        }
                    })
                    .build();
            // Starts the asynchronous request; results arrive through the listeners attached
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Cached path: no network request, the same ad object is re-bound into a newly
            // inflated view each time.
            Log.e("AdDebug.....", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(R.layout.google_native, null);
            UnifiedNativeAdView unifiedNativeAdView = v.findViewById(R.id.ad_view);

            ShowNative(Utils.GoogleNativeBig, unifiedNativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(v);
        }
    }


    //End Native Ads ++++++++++++++++++++++++++++++++


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // Created once per activity instance and captured by every tile listener below.
        sfun = new SFun(HomeActivity.this);

        // Used by onResume, which runs after onCreate, so it is assigned before loadNativeAds
        // first reads it.
        relative_view_ads = findViewById(R.id.relative_view_ads);

        viewpager = findViewById(R.id.viewpager);
        layoutChat = findViewById(R.id.layoutChat);
        layoutImage = findViewById(R.id.layoutImage);
        layoutVideo = findViewById(R.id.layoutVideo);
        layoutDocument = findViewById(R.id.layoutDocument);
        layoutVoice = findViewById(R.id.layoutVoice);
        layoutStatus = findViewById(R.id.layoutStatus);


        // Chat tile: when offline only a toast is shown; when online with interstitials disabled
        // or the interval not yet elapsed, the screen opens at once; otherwise an interstitial
        // runs first.
        layoutChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every tile requires connectivity, even on paths that never load an ad.
                if (Utils.isOnline(HomeActivity.this)) {
                    // Utils.valueForIntrestitial turns the whole interstitial step on or off for
                    // every tile at once.
                    if (Utils.valueForIntrestitial) {
                        // Both values are whole seconds, matching what onAdClosed writes under
                        // "mytime".
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int finalTime = (int) currentTime - sfun.getTimeVar("mytime");//seconds since the last interstitial

                        Log.e("finalTime", "" + finalTime);
                        // Example: current time 1,000,100 s and stored 1,000,000 s gives finalTime
                        // 100; with a Time_interval of 60 the ad is attempted, with 120 the screen
                        // opens directly.
                        if (finalTime >= Utils.Time_interval) {
                            // A new dialog and ad are created on every qualifying tap; nothing is
                            // reused between taps.
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
                            final View view = factory.inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(view);
                            // Not cancelable, so the user cannot dismiss the loading dialog with
                            // back; only the ad listener callbacks below dismiss it.
                            dialog.setCancelable(false);
                            dialog.show();
                            // Setting a transparent window background leaves only the dialog_ad
                            // content visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // A fresh InterstitialAd per tap, held only by this listener's local
                            // variable and the anonymous listener that captures it.
                            InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            String google_intertitial = Utils.Google_Intertitial;
                            google_intertitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            mInterstitialAd.setAdUnitId(google_intertitial);

                            // The listener is attached right after loadAd; its callbacks run
                            // later, after the request finishes.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // The dialog is dismissed before the ad shows so it does not
                                    // remain behind or over the interstitial.
                                    dialog.dismiss();
                                    // The ad is shown only while the activity is at least STARTED;
                                    // below that state it stays unshown, and this path opens no
                                    // screen.
                                    if (HomeActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    // A failed load still navigates, so the tile keeps working
                                    // without an ad; "mytime" is not updated, so the next tap
                                    // tries an ad again.
                                    dialog.dismiss();
                                    Intent intent = new Intent(HomeActivity.this, MaxyChatFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    // The timestamp is recorded only when an ad was actually shown
                                    // and closed, which restarts the interval countdown.
                                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // The long seconds value is cast to int to match the int that
                                    // getTimeVar returns for the subtraction above.
                                    sfun.setTimeVar("mytime", (int) currentTime);
                                    // Navigation happens only after the ad closes, so the user
                                    // returns from the ad directly into the chat screen.
                                    Intent intent = new Intent(HomeActivity.this, MaxyChatFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            //Hit To Another Menu
                            Intent intent = new Intent(HomeActivity.this, MaxyChatFragment.class);
                            // The interval has not elapsed, so the screen opens without any dialog
                            // or ad request.
                            startActivity(intent);
                        }

                    } else {
                        //Hit to Another Menu
                        Intent intent = new Intent(HomeActivity.this, MaxyChatFragment.class);
                        // Interstitials are disabled globally, so the interval check is skipped
                        // entirely.
                        startActivity(intent);
                    }

                } else {
                    // Offline taps show only this message; no screen is opened and no timer is
                    // changed.
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Image tile: the same offline, interval, dialog and interstitial flow as the chat tile,
        // with every exit opening MaxyImageFragment.
        layoutImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isOnline(HomeActivity.this)) {
                    if (Utils.valueForIntrestitial) {
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int finalTime = (int) currentTime - sfun.getTimeVar("mytime");//seconds since the last interstitial
                        Log.e("finalTime", "" + finalTime);
                        // Shares the "mytime" key with every tile, so an ad closed from any tile
                        // restarts the interval for all six.
                        if (finalTime >= Utils.Time_interval) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
                            final View view = factory.inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(view);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            String google_intertitial = Utils.Google_Intertitial;
                            google_intertitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            mInterstitialAd.setAdUnitId(google_intertitial);

                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (HomeActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        // Same STARTED guard as the chat tile; without it the ad
                                        // could be shown after the user has left this screen.
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    dialog.dismiss();
                                    // Load failure falls through to the image screen so the tap
                                    // still reaches its target.
                                    Intent intent = new Intent(HomeActivity.this, MaxyImageFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // Same shared timestamp write as the other tiles; closing this
                                    // ad delays ads on all tiles.
                                    sfun.setTimeVar("mytime", (int) currentTime);
                                    Intent intent = new Intent(HomeActivity.this, MaxyImageFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            //Hit To Another Menu
                            Intent intent = new Intent(HomeActivity.this, MaxyImageFragment.class);
                            startActivity(intent);
                        }

                    } else {
                        //Hit to Another Menu
                        Intent intent = new Intent(HomeActivity.this, MaxyImageFragment.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Video tile: identical gating and ad flow, every exit leading to MaxyVideoFragment.
        layoutVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isOnline(HomeActivity.this)) {
                    if (Utils.valueForIntrestitial) {
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int finalTime = (int) currentTime - sfun.getTimeVar("mytime");//seconds since the last interstitial
                        Log.e("finalTime", "" + finalTime);
                        // The comparison is inclusive, so a tap exactly Time_interval seconds
                        // after the last closed ad already gets an ad.
                        if (finalTime >= Utils.Time_interval) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
                            final View view = factory.inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(view);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            String google_intertitial = Utils.Google_Intertitial;
                            google_intertitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            mInterstitialAd.setAdUnitId(google_intertitial);

                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (HomeActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    // The loading dialog is dismissed before navigating so it is
                                    // not left open over the home screen.
                                    dialog.dismiss();
                                    Intent intent = new Intent(HomeActivity.this, MaxyVideoFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // The interval restarts only from the moment this video-tile
                                    // ad is closed, not from when it was requested.
                                    sfun.setTimeVar("mytime", (int) currentTime);
                                    Intent intent = new Intent(HomeActivity.this, MaxyVideoFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            //Hit To Another Menu
                            Intent intent = new Intent(HomeActivity.this, MaxyVideoFragment.class);
                            startActivity(intent);
                        }

                    } else {
                        //Hit to Another Menu
                        Intent intent = new Intent(HomeActivity.this, MaxyVideoFragment.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Document tile: identical gating and ad flow, every exit leading to MaxyDocumentFragment.
        layoutDocument.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isOnline(HomeActivity.this)) {
                    if (Utils.valueForIntrestitial) {
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int finalTime = (int) currentTime - sfun.getTimeVar("mytime");//seconds since the last interstitial
                        Log.e("finalTime", "" + finalTime);
                        if (finalTime >= Utils.Time_interval) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
                            final View view = factory.inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(view);
                            // The dialog appears before the load starts and blocks input to the
                            // tiles until a load callback dismisses it.
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            String google_intertitial = Utils.Google_Intertitial;
                            google_intertitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            mInterstitialAd.setAdUnitId(google_intertitial);

                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (HomeActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    // Failure path for the document tile; the timer stays as it
                                    // was.
                                    dialog.dismiss();
                                    Intent intent = new Intent(HomeActivity.this, MaxyDocumentFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // Records the close time in seconds under the shared key
                                    // before opening the document screen.
                                    sfun.setTimeVar("mytime", (int) currentTime);
                                    Intent intent = new Intent(HomeActivity.this, MaxyDocumentFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            //Hit To Another Menu
                            Intent intent = new Intent(HomeActivity.this, MaxyDocumentFragment.class);
                            startActivity(intent);
                        }

                    } else {
                        //Hit to Another Menu
                        Intent intent = new Intent(HomeActivity.this, MaxyDocumentFragment.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Voice tile: identical gating and ad flow, every exit leading to MaxyVoiceFragment.
        layoutVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isOnline(HomeActivity.this)) {
                    if (Utils.valueForIntrestitial) {
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // A stored value larger than the current seconds would make finalTime
                        // negative, which is below any non-negative interval, so the screen then
                        // opens without an ad.
                        int finalTime = (int) currentTime - sfun.getTimeVar("mytime");//seconds since the last interstitial
                        Log.e("finalTime", "" + finalTime);
                        if (finalTime >= Utils.Time_interval) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
                            final View view = factory.inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(view);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            String google_intertitial = Utils.Google_Intertitial;
                            google_intertitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            mInterstitialAd.setAdUnitId(google_intertitial);

                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (HomeActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        // Shown only when the activity is at least STARTED, as in
                                        // the other tiles.
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    dialog.dismiss();
                                    Intent intent = new Intent(HomeActivity.this, MaxyVoiceFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // Shared timestamp write; the voice tile's closed ad counts
                                    // toward every tile's interval.
                                    sfun.setTimeVar("mytime", (int) currentTime);
                                    Intent intent = new Intent(HomeActivity.this, MaxyVoiceFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            //Hit To Another Menu
                            Intent intent = new Intent(HomeActivity.this, MaxyVoiceFragment.class);
                            startActivity(intent);
                        }

                    } else {
                        //Hit to Another Menu
                        Intent intent = new Intent(HomeActivity.this, MaxyVoiceFragment.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Status tile: identical gating and ad flow, every exit leading to MaxyStatusFragment.
        layoutStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isOnline(HomeActivity.this)) {
                    if (Utils.valueForIntrestitial) {
                        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int finalTime = (int) currentTime - sfun.getTimeVar("mytime");//seconds since the last interstitial
                        Log.e("finalTime", "" + finalTime);
                        if (finalTime >= Utils.Time_interval) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            LayoutInflater factory = LayoutInflater.from(HomeActivity.this);
                            final View view = factory.inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(view);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            String google_intertitial = Utils.Google_Intertitial;
                            google_intertitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            mInterstitialAd.setAdUnitId(google_intertitial);

                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    // Same STARTED guard as in every other tile listener.
                                    if (HomeActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    dialog.dismiss();
                                    Intent intent = new Intent(HomeActivity.this, MaxyStatusFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // The last tile's close handler, storing the same shared
                                    // timestamp before navigating.
                                    sfun.setTimeVar("mytime", (int) currentTime);
                                    Intent intent = new Intent(HomeActivity.this, MaxyStatusFragment.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            //Hit To Another Menu
                            Intent intent = new Intent(HomeActivity.this, MaxyStatusFragment.class);
                            startActivity(intent);
                        }

                    } else {
                        //Hit to Another Menu
                        Intent intent = new Intent(HomeActivity.this, MaxyStatusFragment.class);
                        startActivity(intent);
                    }

                } else {
                    // Offline message, matching the other five tiles.
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }




    @Override
    public void onResume() {
        super.onResume();
        // When offline the container keeps whatever it last held, since loadNativeAds and its
        // removeAllViews are not called.
        if (Utils.isOnline(HomeActivity.this)) {
            // With a cached ad this only re-renders it; with none it starts a new asynchronous
            // load.
            loadNativeAds(HomeActivity.this, relative_view_ads);
        }
    }



}
