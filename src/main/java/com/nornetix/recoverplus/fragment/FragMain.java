/*
 * Home screen fragment that shows recent statuses from the shared StatusLists.urlImages in a
 * horizontal grid. A shortcut sends a plain-text share straight into one fixed messaging package.
 * Two buttons lead to the recent-status and saved-creations activities. Both navigations need a
 * connection and may first show a full-screen ad, throttled by a seconds timestamp kept through
 * SFun under the key mytime. A native ad is drawn into relative_view_ads on every resume. The
 * loaded ad is cached in the static Utils.GoogleNativeBig so later resumes reuse it instead of
 * loading again.
 */
package com.nornetix.recoverplus.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nornetix.recoverplus.Creation.CreationActivity;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.activity.ActSRecent;
import com.nornetix.recoverplus.adapter.AdaptCircle;
import com.mhmtk.twowaygrid.TwoWayGridView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragMain extends Fragment {
    /**
     * Set to the host activity in onCreateView. It is used as the Context for intents, dialogs and
     * ads, and by cast as the Activity.
     */
    public Context homeContext;
    /**
     * Reads and writes the mytime timestamp that throttles the interstitial.
     */
    public SFun sfun;
    public AdaptCircle adaptCircle;
    public Button btn_recrnt, btn_saved;
    public ImageView directwp;
    public TwoWayGridView gridRecentStatus;
    /**
     * Empty-state view shown instead of the grid when urlImages has nothing.
     */
    public LinearLayout noodataaa;
    /**
     * Container that loadNativeAds clears and refills with the inflated native ad layout.
     */
    public RelativeLayout relative_view_ads;

    public FragMain() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home,
                container, false);
        homeContext = getActivity();
        relative_view_ads = rootView.findViewById(R.id.relative_view_ads);
        // The cast requires the host to be an Activity. homeContext is also used as an Activity in
        // onResume and in loadNativeAds.
        sfun = new SFun((Activity) homeContext);

        gridRecentStatus = rootView.findViewById(R.id.gridRecentStatus);

        btn_recrnt = rootView.findViewById(R.id.btn_recrnt);
        directwp = rootView.findViewById(R.id.directwp);
        noodataaa = rootView.findViewById(R.id.noodataaa);

        // Setting the package sends the share only to that one app. When no activity can take the
        // intent, startActivity throws and the catch shows a toast instead.
        directwp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    // The action given to the constructor is replaced here, so the intent actually
                    // sent is ACTION_SEND.
                    i.setAction(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage("com.whatsapp");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(homeContext, "Whatsapp is not installed on your device", Toast.LENGTH_SHORT).show();
                }


            }
        });

        btn_recrnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline, neither the ad nor the next screen is reached; only the toast appears.
                if (Utils.isOnline(homeContext)) {
                    // Utils.valueForIntrestitial switches the ad step on or off; when false, the
                    // click goes straight to ActSRecent.
                    if (Utils.valueForIntrestitial) {
                        // The result is the seconds elapsed since the last stored ad close. For
                        // example, a stored mytime of 1000 and a current 1045 give 45, so the ad
                        // runs only if Utils.Time_interval is 45 or less.
                        int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        finalTime = finalTime - sfun.getTimeVar("mytime");
                        Log.e("finalTime", finalTime + "");

                        if (finalTime >= Utils.Time_interval) {


                            // A non-cancelable dialog built from dialog_ad covers the screen while
                            // the ad loads. Both the loaded and the failed callback dismiss it.
                            final Dialog mDialog = new Dialog(homeContext);
                            LayoutInflater inflater = LayoutInflater.from(homeContext);
                            final ViewGroup nullParent = null;
                            mDialog.setContentView(inflater.inflate(R.layout.dialog_ad, nullParent));
                            mDialog.setCancelable(false);
                            mDialog.show();
                            // The window exists once the dialog is shown. Clearing its default
                            // background leaves only the inflated layout drawn.
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            // A fresh interstitial is created and loaded for each click that
                            // passes the time check.
                            final InterstitialAd mInterstitialAd = new InterstitialAd(homeContext);
                            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    mDialog.dismiss();
                                    // The ad is shown only while the app process is at least
                                    // STARTED. Navigation then happens from onAdClosed.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    mDialog.dismiss();
                                    startActivity(new Intent(homeContext, ActSRecent.class));
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdClosed() {
                                    // Closing the ad stores the current seconds as mytime, which
                                    // restarts the throttling window, and then opens the target
                                    // screen.
                                    int finaltimeset = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    sfun.setTimeVar("mytime", finaltimeset);
                                    startActivity(new Intent(homeContext, ActSRecent.class));
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            // Within the interval, no ad is requested and the screen opens at
                            // once.
                            startActivity(new Intent(homeContext, ActSRecent.class));
                        }
                    } else {
                        startActivity(new Intent(homeContext, ActSRecent.class));
                    }
                } else {
                    Toast.makeText(homeContext, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

                }


            }
        });

        btn_saved = rootView.findViewById(R.id.btn_saved);
        // Same flow as btn_recrnt, but CreationActivity is the destination in every branch.
        btn_saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isOnline(homeContext)) {
                    if (Utils.valueForIntrestitial) {
                        int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        finalTime = finalTime - sfun.getTimeVar("mytime");
                        Log.e("finalTime", finalTime + "");

                        if (finalTime >= Utils.Time_interval) {
                            final Dialog mDialog = new Dialog(homeContext);
                            LayoutInflater inflater = LayoutInflater.from(homeContext);
                            final ViewGroup nullParent = null;
                            mDialog.setContentView(inflater.inflate(R.layout.dialog_ad, nullParent));
                            mDialog.setCancelable(false);
                            mDialog.show();
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            final InterstitialAd mInterstitialAd = new InterstitialAd(homeContext);
                            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    mDialog.dismiss();
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    mDialog.dismiss();
                                    startActivity(new Intent(homeContext, CreationActivity.class));
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdClosed() {
                                    int finaltimeset = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    sfun.setTimeVar("mytime", finaltimeset);
                                    startActivity(new Intent(homeContext, CreationActivity.class));
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClicked() {
                                }
                            });
                        } else {
                            startActivity(new Intent(homeContext, CreationActivity.class));
                        }
                    } else {
                        startActivity(new Intent(homeContext, CreationActivity.class));
                    }
                } else {
                    Toast.makeText(homeContext, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

                }


            }
        });

        // Logs StatusLists.allImageList, while the grid below is fed from urlImages.
        Log.e("dtaa==", "   " + StatusLists.allImageList);
        // Only a non-null, non-empty urlImages gets an AdaptCircle; the choice is made once per
        // view creation.
        if (StatusLists.urlImages != null && !StatusLists.urlImages.isEmpty()) {
            noodataaa.setVisibility(View.GONE);
            adaptCircle = new AdaptCircle(homeContext, StatusLists.urlImages);
            gridRecentStatus.setAdapter(adaptCircle);
        } else {
            noodataaa.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws the native ad when online. Offline, the container keeps whatever it
        // already held.
        if (Utils.isOnline(homeContext)) {
            loadNativeAds((Activity) homeContext, relative_view_ads);
        }
    }

    /**
     * Clears the container first. It then renders the cached Utils.GoogleNativeBig at once, or,
     * when none is cached, requests a new native ad and renders it from the load callback.
     */
    public final void loadNativeAds(final Activity activity, final RelativeLayout relative_BigNative) {

        relative_BigNative.removeAllViews();

        if (Utils.GoogleNativeBig == null) {
            final AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/1111111111")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("Meena.....", "Loading: ");
                            // Caching the ad in the static field lets the next call of this method
                            // render it without a new request.
                            Utils.GoogleNativeBig = unifiedNativeAd;
                            LayoutInflater inflater = getLayoutInflater();
                            View nativeAdLayout = inflater.inflate(R.layout.google_native, null);
                            UnifiedNativeAdView unifiedNativeAdView = nativeAdLayout.findViewById(R.id.ad_view);
                            ShowNative(Utils.GoogleNativeBig, unifiedNativeAdView);
                            // Cleared again right before adding, so the container holds only this
                            // one ad layout.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(nativeAdLayout);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click discards the cached ad and at once requests a replacement
                            // into the same container, so a clicked ad is not shown again.
                            Utils.GoogleNativeBig = null;
                            loadNativeAds(activity, relative_BigNative);
                            Log.e("Meena.....", "onAdClicked: ");

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure, the cache stays empty and the container stays cleared;
                            // the next onResume tries again.
                            Utils.GoogleNativeBig = null;
                            Log.e("Meena.....", "onAdFailedToLoad: " + loadAdError);

                        }
                    }).build();
            AdRequest.Builder builder = new AdRequest.Builder();

            adLoader.loadAd(builder.build());

        } else {
            // A cached ad is rendered with no network request, using the same inflate, bind and
            // replace steps as the load callback.
            Log.e("Meena.....", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            View nativeAdLayout = inflater.inflate(R.layout.google_native, null);
            UnifiedNativeAdView unifiedNativeAdView = nativeAdLayout.findViewById(R.id.ad_view);
            ShowNative(Utils.GoogleNativeBig, unifiedNativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(nativeAdLayout);
        }
    }

    /**
     * Maps the views of the google_native layout onto the ad view's asset slots and fills them
     * from the ad. Binding with setNativeAd comes last.
     */
    public void ShowNative(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);

        ImageView postImg = unifiedNativeAdView.findViewById(R.id.imageView_icon);
        // The icon image starts hidden and the media view visible; the branch below swaps them
        // when no media view ends up registered.
        postImg.setVisibility(View.GONE);

        mediaView.setVisibility(View.VISIBLE);
        unifiedNativeAdView.setMediaView(mediaView);
        // The fallback runs only when the ad view reports no media view right after one was set.
        // In that case the first ad image is loaded into postImg, which then replaces the media
        // view.
        if (unifiedNativeAdView.getMediaView() == null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            mediaView.setMediaContent(mediaContent);
            List<NativeAd.Image> images = nativeAd.getImages();
            // An empty or null image list makes get(0) throw; the exception is swallowed, and
            // postImg is still made visible without a loaded picture.
            try {
                Glide.with(this)
                        .load((images.get(0).getDrawable()))
                        .into(postImg);
            } catch (Exception ignored) {

            }
            unifiedNativeAdView.setImageView(postImg);
            postImg.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }

        TextView notification = unifiedNativeAdView.findViewById(R.id.ad_notification_view);
        TextView headline = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView body = unifiedNativeAdView.findViewById(R.id.ad_body);
        Button call_to_action = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setHeadlineView(headline);
        unifiedNativeAdView.setBodyView(body);
        unifiedNativeAdView.setCallToActionView(call_to_action);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon removes its view from the layout (GONE). A missing price or store below
        // only hides its view (INVISIBLE) and keeps the space.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // Binding is the last step, after every asset view has been registered and filled.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }


}
