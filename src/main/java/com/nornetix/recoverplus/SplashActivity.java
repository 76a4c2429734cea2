/*
 * Splash screen that scans a statuses media folder on external storage into the shared StatusLists
 * collections, then loads an interstitial ad and starts a 10-second countdown. Navigation to
 * MaxySecondActivity is started from the ad's close or load-failure callback, or from the timer's
 * finish while adloaded is still false. The timer's ticks install the ad listener, and finish or
 * destroy clears it.
 */
package com.nornetix.recoverplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.permissionhelper.MaxyActivityManagePermission;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends MaxyActivityManagePermission {


    public InterstitialAd mInterstitialAd;
    /**
     * Set true once an ad is shown or has failed to load; onFinish reads it to decide whether it
     * must navigate itself.
     */
    public boolean adloaded=false;
    /**
     * Ten-second countdown ticking each second, started at the end of onCreate after the ad load
     * begins.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {

        public void onTick(long millisUntilFinished) {
            Log.e("aaaa", "tick " + millisUntilFinished);

            // Every tick installs a fresh listener that replaces the previous one; once the timer
            // is cancelled no tick runs again, so a listener cleared in onFinish stays cleared.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e("aaaa", "onAdClosed " );
                    // Cancelling stops further ticks and keeps onFinish from also opening the next
                    // screen.
                    countDownTimer.cancel();
                    Intent mainIntent = new Intent(SplashActivity.this, MaxySecondActivity.class);
                    startActivity(mainIntent);

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("aaaa", "onAdFailedToLoad " );
                    // Both adloaded and the cancel ensure onFinish does not open the next screen a
                    // second time.
                    adloaded=true;
                    countDownTimer.cancel();
                    Intent mainIntent = new Intent(SplashActivity.this, MaxySecondActivity.class);
                    startActivity(mainIntent);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("aaaa", "onAdLoaded " );


                    // Shows the ad only while the app is at least started, so it never appears
                    // while the app is in the background. Only a shown ad leaves navigation to
                    // onAdClosed; otherwise onFinish still opens the next screen.
                    if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                        adloaded=true;
                        mInterstitialAd.show();
                    }
                }

            });
        }
        public void onFinish() {
            Log.e("aaaa", "onFinish ");
            countDownTimer.cancel();
            // Navigates only when neither a shown ad nor a failure was reported within the 10
            // seconds. A later ad event then finds no listener, so nothing opens a second time.
            if (!adloaded){
                mInterstitialAd.setAdListener(null);
                Intent mainIntent = new Intent(SplashActivity.this, MaxySecondActivity.class);
                startActivity(mainIntent);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // Candidate mount points, used only when primary external storage lacks the statuses
        // folder.
        String sdcard0 = "/storage/sdcard0/";
        String sdcard1 = "/storage/sdcard1/";
        String extSdCard = "/storage/extSdCard/";
        String usbcard1 = "/storage/usbcard1/";

        try
        {
            // Primary external storage is checked first; when its folder exists, only that folder
            // is scanned.
            String storage = Environment.getExternalStorageDirectory().getPath();
            File location = new File(storage + "/WhatsApp/Media/.Statuses");
            if (location.exists()) {
                String[] names = location.list();
                // The lists are replaced rather than appended to; if no folder is found at all
                // they keep whatever they held before.
                StatusLists.urlImages = new ArrayList<>();
                StatusLists.urlVideos = new ArrayList<>();
                StatusLists.allImageList=new ArrayList<>();
                // Names ending in .png, .jpg or .jpeg, in any case, go to the image list; every
                // other entry counts as a video, and allImageList receives every entry in listing
                // order.
                for (String name : names) {


                    if (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) {
                        StatusLists.urlImages.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                        StatusLists.allImageList.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                    }
                    else
                    {
                        StatusLists.urlVideos.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                        StatusLists.allImageList.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                    }

                }


            }
            else
            {
                // Each missing mount point falls back to the next candidate, so sdcard0 ends as
                // the first existing one of sdcard0, usbcard1, sdcard1, extSdCard; e.g. if only
                // /storage/sdcard1/ exists, usbcard1 and sdcard0 both become it, and with none
                // present the prefix is empty.
                if (!new File(extSdCard).exists())
                {
                    extSdCard = "";
                }
                if (!new File(sdcard1).exists())
                {
                    sdcard1 = extSdCard;

                }
                if (!new File(usbcard1).exists())
                {
                    usbcard1 = sdcard1;
                }
                if (!new File(sdcard0).exists())
                {
                    sdcard0 = usbcard1;
                }
                File external=new File(sdcard0 + "/WhatsApp/Media/.Statuses");
                if(external.exists())
                {
                    String[] names = external.list();
                    StatusLists.urlImages = new ArrayList<>();
                    StatusLists.urlVideos = new ArrayList<>();
                    StatusLists.allImageList=new ArrayList<>();
                    for (String name : names) {


                        if (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) {
                            StatusLists.urlImages.add(sdcard0 + "/WhatsApp/Media/.Statuses/" + name);
                            StatusLists.allImageList.add(sdcard0 + "/WhatsApp/Media/.Statuses/" + name);
                        }
                        else
                        {
                            StatusLists.urlVideos.add(sdcard0 + "/WhatsApp/Media/.Statuses/" + name);
                            StatusLists.allImageList.add(sdcard0 + "/WhatsApp/Media/.Statuses/" + name);
                        }

                    }
                }
            }
        }
        catch (Exception e)
        {
            // A failure during the scan, such as a null listing from list(), is logged and the
            // splash still goes on to the ad step.
            e.printStackTrace();
        }

        // Loading starts before the timer; the listener that reacts to the result is attached by
        // the timer's ticks.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        countDownTimer.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash that is gone opens nothing: neither its timer nor a late ad event.
        countDownTimer.cancel();
        mInterstitialAd.setAdListener(null);
    }
}
