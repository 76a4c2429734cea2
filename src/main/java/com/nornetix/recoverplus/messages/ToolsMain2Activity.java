/*
 * Shows a grid of five message tools and sends each tap to the matching tool screen, sometimes
 * after a full-screen interstitial ad, while a small native ad fills a banner slot. onCreate
 * builds the grid and one click listener whose switch maps positions 0 to 4 onto ActMainSS,
 * ToolsQuickReply, ToolsCoolTexts, ToolsBlankMessage and ToolsTextRepeater. Ad pacing rests on
 * shared state: a seconds timestamp kept through SFun under "mytime" is read on each tap and
 * rewritten only when an interstitial closes. onResume calls Google_Native_Banner, which reuses
 * the native ad cached in Utils.GoogleNativesmall or loads a new one, and both paths pass the ad
 * to populateUnifiedNativeAdView to bind it into an inflated layout.
 */
package com.nornetix.recoverplus.messages;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.activity.ActMainSS;
import com.nornetix.recoverplus.messages.Adapters.ToolsToolsAdpater;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The toolssmart_tools_view layout must contain views with ids grid and google_native_bannner,
 * because onCreate looks both up and uses them with no null checks.
 */
public class ToolsMain2Activity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate so the click listener and the ad callbacks can start
     * activities through it; it is null until onCreate runs.
     */
    public Context context;
    /**
     * Created in onCreate; it reads and writes the "mytime" timestamp that paces interstitials
     * across all five grid positions.
     */
    public SFun sfun;
    /**
     * Holds the native ad. Google_Native_Banner clears it before each addView, so it holds at most
     * one ad view at a time.
     */
    public RelativeLayout google_native_bannner;

    /**
     * Adds no behavior of its own; the default back handling applies.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.toolssmart_tools_view);
        context = this;
        // Created together with the activity so the pacing reads in the click listener have a
        // store to query.
        sfun = new SFun(this);

        // Looked up once here and reused by onResume, which always runs after onCreate.
        google_native_bannner = findViewById(R.id.google_native_bannner);

        GridView gridView = findViewById(R.id.grid);
        ArrayList<Toolstool_model> tools;
        Toolstool_model toolModel;
        tools = new ArrayList<>();

        // The array order fixes what each grid position means. Index 0 (status_saver) through
        // index 4 (repete) must line up with cases 0 to 4 of the switch below, so reordering one
        // without the other sends taps to the wrong screen.
        int[] imgArray = {R.drawable.status_saver, R.drawable.quick_reply, R.drawable.cool_text, R.drawable.blank_message, R.drawable.repete};
        for (int i = 0; i < imgArray.length; i++) {
            // Each model gets an empty string and a drawable id; the drawable is the only thing
            // that tells the five entries apart.
            toolModel = new Toolstool_model("", imgArray[i]);
            tools.add(toolModel);
        }
        // The adapter gets this five-element list, and the positions passed to the click listener
        // are indices into it.
        gridView.setAdapter(new ToolsToolsAdpater(tools, context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("saveddata", "true");

                // Each tool shows an interstitial first, at most once per Utils.Time_interval seconds.
                switch (position) {
                    // Every case runs the same checks in the same order: connectivity, then the
                    // global interstitial switch, then the elapsed-time test, and only then an ad
                    // request.
                    case 0:
                        if (Utils.isOnline(ToolsMain2Activity.this)) {
                            if (Utils.valueForIntrestitial) {
                                // Seconds since the last closed interstitial: current epoch
                                // seconds minus the stored value. For example, a stored 1000 and a
                                // current 1045 give 45; with a Time_interval of 30 that passes and
                                // an ad is requested, while a current 1020 gives 20 and goes
                                // straight to the target.
                                int finalTime = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime"));
                                Log.e("finalTime", "" + finalTime);
                                if (finalTime >= Utils.Time_interval) {
                                    // A non-cancelable overlay is shown while the ad loads. Only
                                    // the load callbacks dismiss it, so the user cannot tap the
                                    // grid again until loading succeeds or fails.
                                    Dialog dialog = new Dialog(ToolsMain2Activity.this);
                                    dialog.setContentView(LayoutInflater.from(ToolsMain2Activity.this).inflate(R.layout.dialog_ad, null));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    // The window background is made transparent after show(), so
                                    // only the inflated dialog_ad content is drawn over the grid.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // A new InterstitialAd is built on every qualifying tap; the
                                    // only thing kept between taps is the "mytime" value.
                                    InterstitialAd mInterstitialAd = new InterstitialAd(ToolsMain2Activity.this);
                                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mInterstitialAd.loadAd(adRequest);
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            dialog.dismiss();
                                            startActivity(new Intent(context, ActMainSS.class));

                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            dialog.dismiss();
                                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        // The opened, clicked and left-application events need no
                                        // handling; navigation waits for onAdClosed.
                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdLeftApplication() {

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            // The timestamp is taken when the ad closes, not when
                                            // it was requested, so the Time_interval window starts
                                            // after the user has dismissed it.
                                            int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            sfun.setTimeVar("mytime", currentSeconds);
                                            // The target opens only after the ad is dismissed, so
                                            // the interstitial comes between the grid and the tool
                                            // screen.
                                            context.startActivity(new Intent(context, ActMainSS.class));
                                        }
                                    });
                                } else {
                                    // The interval has not elapsed yet: skip the ad and leave
                                    // "mytime" untouched, so the window keeps counting from the
                                    // last closed ad.
                                    context.startActivity(new Intent(context, ActMainSS.class));
                                }
                            } else {
                                // Interstitials are switched off through
                                // Utils.valueForIntrestitial: open the target at once without
                                // touching the timestamp.
                                context.startActivity(new Intent(context, ActMainSS.class));
                            }
                        } else {
                            // Offline taps end here with a toast: no screen opens and no timestamp
                            // changes, even when interstitials are switched off.
                            Toast.makeText(ToolsMain2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Same flow as position 0, opening ToolsQuickReply in every branch.
                    case 1:
                        if (Utils.isOnline(ToolsMain2Activity.this)) {
                            if (Utils.valueForIntrestitial) {
                                int finalTime = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime"));
                                Log.e("finalTime", "" + finalTime);
                                if (finalTime >= Utils.Time_interval) {
                                    Dialog dialog = new Dialog(ToolsMain2Activity.this);
                                    dialog.setContentView(LayoutInflater.from(ToolsMain2Activity.this).inflate(R.layout.dialog_ad, null));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    InterstitialAd mInterstitialAd = new InterstitialAd(ToolsMain2Activity.this);
                                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mInterstitialAd.loadAd(adRequest);
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            dialog.dismiss();
                                            startActivity(new Intent(context, ToolsQuickReply.class));
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            dialog.dismiss();
                                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdLeftApplication() {

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            sfun.setTimeVar("mytime", currentSeconds);
                                            context.startActivity(new Intent(context, ToolsQuickReply.class));
                                        }
                                    });
                                } else {
                                    context.startActivity(new Intent(context, ToolsQuickReply.class));
                                }
                            } else {
                                context.startActivity(new Intent(context, ToolsQuickReply.class));
                            }
                        } else {
                            Toast.makeText(ToolsMain2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Same flow as position 0, with ToolsCoolTexts as the target in every branch.
                    case 2:
                        if (Utils.isOnline(ToolsMain2Activity.this)) {
                            if (Utils.valueForIntrestitial) {
                                int finalTime = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime"));
                                Log.e("finalTime", "" + finalTime);
                                if (finalTime >= Utils.Time_interval) {
                                    Dialog dialog = new Dialog(ToolsMain2Activity.this);
                                    dialog.setContentView(LayoutInflater.from(ToolsMain2Activity.this).inflate(R.layout.dialog_ad, null));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    InterstitialAd mInterstitialAd = new InterstitialAd(ToolsMain2Activity.this);
                                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mInterstitialAd.loadAd(adRequest);
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            dialog.dismiss();
                                            startActivity(new Intent(context, ToolsCoolTexts.class));
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            dialog.dismiss();
                                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdLeftApplication() {

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            sfun.setTimeVar("mytime", currentSeconds);
                                            context.startActivity(new Intent(context, ToolsCoolTexts.class));
                                        }
                                    });
                                } else {
                                    context.startActivity(new Intent(context, ToolsCoolTexts.class));
                                }
                            } else {
                                context.startActivity(new Intent(context, ToolsCoolTexts.class));
                            }
                        } else {
                            Toast.makeText(ToolsMain2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Same flow as position 0, with ToolsBlankMessage as the target in every
                    // branch.
                    case 3:
                        if (Utils.isOnline(ToolsMain2Activity.this)) {
                            if (Utils.valueForIntrestitial) {
                                int finalTime = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime"));
                                Log.e("finalTime", "" + finalTime);
                                if (finalTime >= Utils.Time_interval) {
                                    Dialog dialog = new Dialog(ToolsMain2Activity.this);
                                    dialog.setContentView(LayoutInflater.from(ToolsMain2Activity.this).inflate(R.layout.dialog_ad, null));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    InterstitialAd mInterstitialAd = new InterstitialAd(ToolsMain2Activity.this);
                                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mInterstitialAd.loadAd(adRequest);
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            dialog.dismiss();
                                            startActivity(new Intent(context, ToolsBlankMessage.class));
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            dialog.dismiss();
                                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdLeftApplication() {

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            sfun.setTimeVar("mytime", currentSeconds);
                                            context.startActivity(new Intent(context, ToolsBlankMessage.class));
                                        }
                                    });
                                } else {
                                    context.startActivity(new Intent(context, ToolsBlankMessage.class));
                                }
                            } else {
                                context.startActivity(new Intent(context, ToolsBlankMessage.class));
                            }
                        } else {
                            Toast.makeText(ToolsMain2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Same flow as position 0, with ToolsTextRepeater as the target in every
                    // branch. "mytime" is shared by all five positions, so an ad shown for one
                    // tool also holds back ads for the others.
                    case 4:
                        if (Utils.isOnline(ToolsMain2Activity.this)) {
                            if (Utils.valueForIntrestitial) {
                                int finalTime = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - sfun.getTimeVar("mytime"));
                                Log.e("finalTime", "" + finalTime);
                                if (finalTime >= Utils.Time_interval) {
                                    Dialog dialog = new Dialog(ToolsMain2Activity.this);
                                    dialog.setContentView(LayoutInflater.from(ToolsMain2Activity.this).inflate(R.layout.dialog_ad, null));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    InterstitialAd mInterstitialAd = new InterstitialAd(ToolsMain2Activity.this);
                                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    mInterstitialAd.loadAd(adRequest);
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            dialog.dismiss();
                                            context.startActivity(new Intent(context, ToolsTextRepeater.class));
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            dialog.dismiss();
                                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                mInterstitialAd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdLeftApplication() {

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            sfun.setTimeVar("mytime", currentSeconds);
                                            context.startActivity(new Intent(context, ToolsTextRepeater.class));
                                        }
                                    });
                                } else {
                                    context.startActivity(new Intent(context, ToolsTextRepeater.class));
                                }
                            } else {
                                context.startActivity(new Intent(context, ToolsTextRepeater.class));
                            }
                        } else {
                            Toast.makeText(ToolsMain2Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The list holds five models, so any position beyond 4 does nothing here.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so the banner is rebuilt each time.
        super.onResume();
        // When offline the call is skipped, and whatever view the container already holds stays in
        // place.
        if (Utils.isOnline(ToolsMain2Activity.this)) {
            Google_Native_Banner(this, google_native_bannner);
        }
    }

    /**
     * Fills relative_BigNative with a native ad, caching one loaded ad in the static
     * Utils.GoogleNativesmall so later calls reuse it without a new request. A cache hit renders
     * at once; a miss renders only when the loader callback fires.
     */
    public final void Google_Native_Banner(final Activity activity, final RelativeLayout relative_BigNative) {
        // Cleared up front so a stale ad disappears even if the new load later fails and nothing
        // is added.
        relative_BigNative.removeAllViews();

        if (Utils.GoogleNativesmall == null) {

            AdLoader adLoader = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Stored before rendering so a later onResume takes the cache branch
                            // instead of loading again.
                            Utils.GoogleNativesmall = unifiedNativeAd;
                            // Inflated without a parent, so the root's layout_ attributes are not
                            // applied and addView gives it the container's default layout params.
                            View viewNative = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView adView = viewNative.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            // Cleared again because the load finishes asynchronously and the
                            // container may have changed since the request was made.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(viewNative);

                        }
                    }).withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // The cache stays empty after a failure, so the next call makes a new
                            // request; the container stays empty from the earlier removeAllViews.
                            Utils.GoogleNativesmall = null;
                            Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A clicked ad is dropped from the cache, and a recursive call starts
                            // a new load at once. That call clears the container, finds the cache
                            // empty and requests a replacement.
                            Utils.GoogleNativesmall = null;
                            Google_Native_Banner(activity, relative_BigNative);
                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }
                    }).build();
            // The request starts here; results arrive through the callbacks above after this
            // method has returned.
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            // Cache hit: the same ad object is bound to a newly inflated layout each time, with no
            // network request.
            Log.e("aaaaaa..... ", "Already Show...");
            View viewNative = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView adView = viewNative.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, adView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(viewNative);
        }

    }

    /**
     * Registers the media, headline, body and call-to-action views with the ad view, copies the
     * ad's text into them, then attaches the ad. The layout must contain views with ids ad_media,
     * ad_headline, ad_body and ad_call_to_action.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The lint check is suppressed on this local declaration because the lookup result is
        // typed only by the declared MediaView variable.
        @SuppressLint("WrongViewCast")

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view must be registered before getMediaView() is checked below; that check
        // finds null only when the layout lacks ad_media.
        adView.setMediaView(mediaView);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);

        if (adView.getMediaView() != null) {
            // Center-crop fills the media area and cuts off the edges of content whose aspect
            // ratio differs.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ad's media content is handed to the view so it can render the ad's image or
            // video.
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Called last, after every asset view is registered and filled, so the SDK binds the ad to
        // the finished view.
        adView.setNativeAd(nativeAd);

    }

}
