/*
 * Screen that builds a text made of blocks of no-break spaces, one block per line, and lets the
 * user share it to two fixed app packages, to any app that accepts plain text, or copy it to the
 * clipboard. getdata reads the wanted line count from a text field each time a button needs the
 * text. Another button opens ToolsCoolTexts, sometimes first showing an interstitial ad limited by
 * a cooldown stored through SFun under the key mytime. onResume fills a banner container with a
 * native ad, reusing the static Utils.GoogleNativesmall cache that MaxyVoiceFragment also reads
 * and writes.
 */
package com.nornetix.recoverplus.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.concurrent.TimeUnit;

public class ToolsBlankMessage extends AppCompatActivity {


    /**
     * Line count for getdata. It is kept as a field, so it carries over between calls when the
     * text field is empty or not a number.
     */
    public int count = 1;
    public RelativeLayout google_native_bannner;

    /**
     * Stores the time of the last closed interstitial, which is read back as the start of the
     * cooldown.
     */
    public SFun sfun;


    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen on the toolbar Up arrow; the parent call's result is returned as is.
        finish();
        return super.onSupportNavigateUp();
    }

    // Builds a message of blank lines made of no-break spaces
    public String getdata() {

        // Read on every call, so the text matches what is typed at the moment a button is pressed.
        String countText = ((EditText) findViewById(R.id.editText3)).getText().toString();

        if (!countText.isEmpty()) {
            try {
                // Anything Integer.parseInt rejects, such as 12a or a value beyond int range,
                // leaves count unchanged. So typing 5 and then clearing the field still yields
                // five lines.
                count = Integer.parseInt(countText);
            } catch (Exception e) {
            }
        }

        StringBuilder s = new StringBuilder();
        // Zero, negative values and one all give a single block of six no-break spaces with no
        // newline.
        if (count <= 1) {
            s = new StringBuilder("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
        } else {
            // Each pass adds a newline and then six no-break spaces, so count 3 gives three lines
            // and the text starts with a newline rather than a block.
            for (int i = 0; i < count; i++) {
                s.append("\n");
                s = new StringBuilder(s + "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
            }
        }
        return s.toString();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolsactivity_blank_message);

        google_native_bannner = findViewById(R.id.google_native_bannner);

        sfun = new SFun(this);
        // The action bar calls sit in a try, so a missing action bar, where getSupportActionBar
        // returns null, does not stop the screen from opening.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getSupportActionBar().setElevation(0);
            // setStatusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            setTitle("Send toolsempty messages");
        } catch (Exception e) {
        }



        findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Limited to one package; if that app is not installed, startActivity throws
                    // and the toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.facebook.orca");
                    intent.putExtra(Intent.EXTRA_TEXT, getdata());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Same flow as the first button, but for a different fixed package.
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT, getdata());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // No package is set, so the system chooses among the apps that handle plain
                    // text; the catch fires only if none can.
                    intent.putExtra(Intent.EXTRA_TEXT, getdata());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Puts the same text on the clipboard under the label empty; this path opens
                    // no other app.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("empty", getdata());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Offline, this button only shows a toast. Online, with the ad flag off or the cooldown
        // not yet over, it opens ToolsCoolTexts straight away; otherwise it goes through the
        // interstitial first.
        findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isOnline(ToolsBlankMessage.this)) /*Check Internet Connectivity*/ {

                    if (Utils.valueForIntrestitial) {


                        // Seconds since the epoch, compared with the stored value. For example,
                        // stored 970 and now 1000 give finalTime 30, which passes any interval of
                        // 30 or less.
                        int currentSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int oldTime = sfun.getTimeVar("mytime");
                        int finalTime = currentSeconds - oldTime;

                        Log.e("finalTime", "" + finalTime);

                        if (finalTime >= Utils.Time_interval) {

                            // A waiting dialog that cannot be cancelled covers the load; only
                            // onAdLoaded or onAdFailedToLoad dismiss it.
                            Dialog progress = new Dialog(ToolsBlankMessage.this);
                            View dialogView = LayoutInflater.from(ToolsBlankMessage.this).inflate(R.layout.dialog_ad, null);
                            progress.setContentView(dialogView);
                            progress.setCancelable(false);
                            progress.show();
                            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            InterstitialAd mInterstitialAd = new InterstitialAd(ToolsBlankMessage.this);
                            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");

                            // Load an ad into the InterstitialAd.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);

                            // To know when the ad failed to load or was clicked,
                            // set an AdListener on the InterstitialAd.
                            mInterstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdLoaded() {
                                    progress.dismiss();
                                    // The ad is shown only while the process is at least STARTED.
                                    // Otherwise the dialog is gone, but no ad is shown and
                                    // ToolsCoolTexts is not opened.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Code to be executed when an ad request fails.
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load still opens ToolsCoolTexts and leaves the
                                    // stored time untouched, so the next press tries an ad again.
                                    progress.dismiss();

                                    try {
                                        startActivity(new Intent(ToolsBlankMessage.this, ToolsCoolTexts.class));
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    // Code to be executed when the ad is displayed.
                                }

                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                @Override
                                public void onAdClosed() {


                                    // The cooldown restarts only here, when the ad is closed, and
                                    // the next screen opens after that.
                                    int currentseconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    sfun.setTimeVar("mytime", currentseconds);

                                    try {
                                        startActivity(new Intent(ToolsBlankMessage.this, ToolsCoolTexts.class));
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });

                        } else {
                            try {
                                startActivity(new Intent(ToolsBlankMessage.this, ToolsCoolTexts.class));
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        try {
                            startActivity(new Intent(ToolsBlankMessage.this, ToolsCoolTexts.class));
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(ToolsBlankMessage.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is refreshed on every resume, but only when the device is online.
        if (Utils.isOnline(ToolsBlankMessage.this)) {
            Google_Native_Banner(ToolsBlankMessage.this, google_native_bannner);
        }
    }

    /**
     * Same routine as in MaxyVoiceFragment: empties the container, then either binds the shared
     * cached ad at once or loads one asynchronously and caches it. A click or a failure clears the
     * cache, and a click also requests a replacement right away.
     */
    public final void Google_Native_Banner(Activity activity, RelativeLayout relative_BigNative) {

        relative_BigNative.removeAllViews();

        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/1111111111")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Show the ad.

                            Utils.GoogleNativesmall = nativeAd;

                            View convertView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);

                            UnifiedNativeAdView google_nativeAdView = convertView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, google_nativeAdView);

                            // Emptied again because the load completes later and another view may
                            // have been added in the meantime.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(convertView);

                        }
                    })

                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();

                            Utils.GoogleNativesmall = null;
                            Google_Native_Banner(activity, relative_BigNative);

                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            Utils.GoogleNativesmall = null;

                            Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {

            Log.e("aaaaaa..... ", "Already Show...");
            View convertView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);

            UnifiedNativeAdView google_nativeAdView = convertView.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, google_nativeAdView);

            relative_BigNative.removeAllViews();
            relative_BigNative.addView(convertView);

        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without calling the parent implementation.
        finish();
    }

    /**
     * Binds media, headline, body and call-to-action into the inflated layout before setNativeAd
     * hands the ad to the view.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // The media steps run only when the layout supplies an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }


        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        TextView ad_body = adView.findViewById(R.id.ad_notification_view);
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ad_body.setText(nativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
