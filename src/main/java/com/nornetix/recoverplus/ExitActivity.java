package com.nornetix.recoverplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.nornetix.recoverplus.More.PlayStoreActivity;
import com.nornetix.recoverplus.Utils.Privacy_Policy;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Exit screen: offers a star rating, an optional interstitial before closing, and a large native
 * ad cached across activities in Utils.GoogleNativeBig.
 */
public class ExitActivity extends AppCompatActivity {
    public RelativeLayout relative_view_ads;
    public ImageView more, policy, share;
    public Button btn_no, btn_yes;
    public LinearLayout linear_bb;
    public ImageView star_1, star_2, star_3, star_4, star_5;
    public TextView txt_enjoy_, txt_enjoy_s;
    /**
     * True only while the fifth star is the last one tapped, since any other star clears it. The
     * Yes button reads it to decide whether to open the store.
     */
    public boolean fiveStar = false;
    public SFun sfun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        sfun = new SFun(this);

        relative_view_ads = findViewById(R.id.relative_view_ads);

        more = findViewById(R.id.more);
        policy = findViewById(R.id.policy);
        share = findViewById(R.id.share);
        btn_no = findViewById(R.id.btn_no);
        btn_yes = findViewById(R.id.btn_yes);
        linear_bb = findViewById(R.id.linear_bb);
        star_1 = findViewById(R.id.star_1);
        star_2 = findViewById(R.id.star_2);
        star_3 = findViewById(R.id.star_3);
        star_4 = findViewById(R.id.star_4);
        star_5 = findViewById(R.id.star_5);
        txt_enjoy_ = findViewById(R.id.txt_enjoy_);
        txt_enjoy_s = findViewById(R.id.txt_enjoy_s);

        // "No" leaves this screen, possibly through an interstitial. This is the same flow as
        // onBackPressed, so change both together.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline, the tap only shows a toast and the activity stays open.
                if (Utils.isOnline(ExitActivity.this)) {

                    if (Utils.valueForIntrestitial) {

                        long millis = System.currentTimeMillis();
                        // Whole seconds since the epoch, narrowed to int.
                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                        int before = sfun.getTimeVar("mytime");
                        // Seconds since the last interstitial was closed. Example: a stored 1000
                        // and a current 1045 give 45, and an ad is requested only if 45 reaches
                        // Utils.Time_interval.
                        int finalTime = seconds - before;


                        Log.e("finalTime", "" + finalTime);
                        if (finalTime >= Utils.Time_interval) {
                            LayoutInflater infalter = LayoutInflater.from(ExitActivity.this);
                            final View dialogView = infalter.inflate(R.layout.dialog_ad, null);
                            final Dialog dialog = new Dialog(ExitActivity.this);
                            dialog.setContentView(dialogView);
                            // Non-cancellable, so the user cannot act while the ad loads. Either
                            // load outcome below dismisses it.
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            final InterstitialAd mInterstitialAd = new InterstitialAd(ExitActivity.this);

                            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);


                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    long millis = System.currentTimeMillis();
                                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);

                                    // The interval restarts only here, after an ad was actually
                                    // shown and closed. A failed load leaves the old stamp, so the
                                    // next exit tries again.
                                    sfun.setTimeVar("mytime", seconds);

                                    finish();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    // A failed load still exits, so a missing ad never keeps the
                                    // user on this screen.
                                    finish();
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    boolean active = false;
                                    // The ad is shown only while the activity is at least started.
                                    // Otherwise the ad is dropped and the activity stays open,
                                    // because finish is reached only from onAdClosed.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        active = true;
                                    }
                                    if (active == true) {

                                        mInterstitialAd.show();


                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });


                        } else {
                            // Too soon since the last ad, so exit without one.
                            finish();

                        }
                    } else {
                        // Interstitials are turned off, so exit straight away.
                        finish();

                    }


                } else {
                    Toast.makeText(ExitActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // "Yes" closes the whole task. Only a five-star rating opens this app's store page first.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fiveStar) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens the store as its own task entry that leaves no history behind. The
                    // finishAffinity call below then closes this app's activities.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No handler for market: links, so fall back to the web store page.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }


                }

                // Runs whether or not the store opened, closing every activity in this task.
                finishAffinity();

            }
        });

        // Star n fills stars 1 to n with star_rates_2 and empties the rest with star_rates. Stars
        // 1 to 4 leave fiveStar false.
        star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fiveStar = false;
                star_1.setImageResource(R.drawable.star_rates_2);
                star_2.setImageResource(R.drawable.star_rates);
                star_3.setImageResource(R.drawable.star_rates);
                star_4.setImageResource(R.drawable.star_rates);
                star_5.setImageResource(R.drawable.star_rates);
            }
        });
        star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fiveStar = false;
                star_1.setImageResource(R.drawable.star_rates_2);
                star_2.setImageResource(R.drawable.star_rates_2);
                star_3.setImageResource(R.drawable.star_rates);
                star_4.setImageResource(R.drawable.star_rates);
                star_5.setImageResource(R.drawable.star_rates);
            }
        });
        star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fiveStar = false;
                star_1.setImageResource(R.drawable.star_rates_2);
                star_2.setImageResource(R.drawable.star_rates_2);
                star_3.setImageResource(R.drawable.star_rates_2);
                star_4.setImageResource(R.drawable.star_rates);
                star_5.setImageResource(R.drawable.star_rates);
            }
        });
        star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fiveStar = false;
                star_1.setImageResource(R.drawable.star_rates_2);
                star_2.setImageResource(R.drawable.star_rates_2);
                star_3.setImageResource(R.drawable.star_rates_2);
                star_4.setImageResource(R.drawable.star_rates_2);
                star_5.setImageResource(R.drawable.star_rates);
            }
        });
        star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fiveStar = true;
                star_1.setImageResource(R.drawable.star_rates_2);
                star_2.setImageResource(R.drawable.star_rates_2);
                star_3.setImageResource(R.drawable.star_rates_2);
                star_4.setImageResource(R.drawable.star_rates_2);
                star_5.setImageResource(R.drawable.star_rates_2);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitActivity.this, PlayStoreActivity.class);
                startActivity(intent);
            }
        });
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Privacy_Policy.Privacy(ExitActivity.this);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp(ExitActivity.this);
            }
        });
    }


    /**
     * Static so any Context can share the store link. The link goes out as plain text through
     * ACTION_SEND, with no chooser built here.
     */
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: " + "https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Runs on every resume, so returning to this screen redraws the native ad. A cached ad is used
     * when one is held.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (Utils.isOnline(this)) {
            loadNativeAds(this, relative_view_ads);
        }

    }

    @Override
    public void onBackPressed() {
        // Offline, back only shows a toast and the activity is not finished, so back cannot leave
        // this screen without a connection.
        if (Utils.isOnline(ExitActivity.this)) {

            if (Utils.valueForIntrestitial) {

                long millis = System.currentTimeMillis();
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                int before = sfun.getTimeVar("mytime");
                // Same interval check as the No button: seconds since the last closed
                // interstitial.
                int finalTime = seconds - before;


                Log.e("finalTime", "" + finalTime);
                if (finalTime >= Utils.Time_interval) {
                    LayoutInflater infalter = LayoutInflater.from(ExitActivity.this);
                    final View dialogView = infalter.inflate(R.layout.dialog_ad, null);
                    final Dialog dialog = new Dialog(ExitActivity.this);
                    dialog.setContentView(dialogView);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    final InterstitialAd mInterstitialAd = new InterstitialAd(ExitActivity.this);

                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);


                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            long millis = System.currentTimeMillis();
                            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);

                            // As with the No button, the stamp is written only after a shown ad is
                            // closed.
                            sfun.setTimeVar("mytime", seconds);

                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            boolean active = false;
                            // Show only if the activity is still started. Otherwise the ad is
                            // dropped and the screen stays open.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                active = true;
                            }
                            if (active == true) {

                                mInterstitialAd.show();


                            }
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });


                } else {
                    finish();

                }
            } else {
                finish();

            }


        } else {
            Toast.makeText(ExitActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Binds a loaded native ad into adView. Media is shown by default with the icon image hidden,
     * and the branch below swaps to the first static image instead.
     */
    public void ShowNative(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ImageView imageIcon;

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        imageIcon = adView.findViewById(R.id.imageView_icon);
        imageIcon.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() == null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
            List<NativeAd.Image> images = nativeAd.getImages();
            // images.get(0) throws on an empty list. The catch leaves the image blank rather than
            // stopping the rest of the binding.
            try {
                Glide
                        .with(this)
                        .load(images.get(0).getDrawable())
                        .into(imageIcon);
            } catch (Exception e) {

            }


            adView.setImageView(imageIcon);
            imageIcon.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
        TextView notificationView = adView.findViewById(R.id.ad_notification_view);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // A missing price or store uses INVISIBLE, not GONE, so the layout keeps its space. A
        // missing icon collapses with GONE.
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

        // Called after every asset view is assigned and filled, so the ad is registered against
        // the complete view.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Shows the large native ad in relative_BigNative. A cached ad in the static
     * Utils.GoogleNativeBig is reused without a new request; otherwise one is loaded and cached.
     */
    public final void loadNativeAds(Activity activity, RelativeLayout relative_BigNative) {

        // Clears any previous ad so the container is empty while a new one loads.
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativeBig == null) {
            AdLoader.Builder builder;

            builder = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID");

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                    Log.e("Tamsin.....", "Loading: ");

                    Utils.GoogleNativeBig = nativeAd;

                    LayoutInflater inflater = getLayoutInflater();
                    final View adViewn = inflater.inflate(R.layout.google_native, null);
                    UnifiedNativeAdView adView = adViewn.findViewById(R.id.ad_view);
                    ShowNative(Utils.GoogleNativeBig, adView);
                    // Cleared again before adding, so the container never holds more than one ad
                    // view even if two loads finish.
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adViewn);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    // A clicked ad is dropped from the cache and a fresh request replaces it, so
                    // it is not shown again.
                    Utils.GoogleNativeBig = null;

                    loadNativeAds(activity, relative_BigNative);
                    Log.e("Tamsin.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);

                    // On failure the cache is cleared and the container stays empty until the next
                    // resume.
                    Utils.GoogleNativeBig = null;
                    Log.e("Tamsin.....", "onAdFailedToLoad: " + adError);
                }

            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("Tamsin.....", "Already Show...");


            LayoutInflater inflater = getLayoutInflater();
            final View adViewn = inflater.inflate(R.layout.google_native, null);
            UnifiedNativeAdView adView = adViewn.findViewById(R.id.ad_view);
            ShowNative(Utils.GoogleNativeBig, adView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adViewn);

        }

    }

}
