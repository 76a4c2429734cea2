/*
 * Drives a menu screen. On creation it scans the WhatsApp .Statuses folder on primary storage, or
 * failing that on a removable card, into the shared StatusLists. It also fetches remote ad
 * settings into Utils and asks for notification-listener access. Each of four buttons opens a
 * feature screen, with a loading dialog and an interstitial first when interstitials are enabled
 * remotely and at least Utils.Time_interval seconds have passed since the last one closed; SFun
 * stores that close time under "mytime". A native ad is cached in Utils.GoogleNativeBig and
 * redrawn into relative_view_ads on each resume. When offline, a blocking dialog and a
 * connectivity receiver wait for a network, then fetch the settings and load the ad.
 */
package com.nornetix.recoverplus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.nornetix.recoverplus.Utils.App_Update;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.messages.ToolsMain2Activity;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds the menu views and the SFun helper; the shared ad, status and dialog state lives in static
 * fields of Utils, StatusLists and this class.
 */
public class MaxySecondActivity extends AppCompatActivity {

    /**
     * Settings.Secure key whose value lists the enabled notification listener components; onCreate
     * and the deleted button both search it for this package name.
     */
    public String strnotification = "enabled_notification_listeners";
    public LinearLayout deleted, tool,mydownload,whatsweb;
    /**
     * Static, so it is shared by every instance of this screen; NetworkChangeReceiver sets it to
     * true on its first broadcast and back to false once the device is online.
     */
    public static boolean check;
    /**
     * Static so that onDestroy can reach the receiver that onlinechecking registered; each
     * onlinechecking call made while offline replaces it with a new instance.
     */
    public static NetworkChangeReceiver networkReceiver;
    /**
     * Persists, under the key "mytime", the epoch second at which the last interstitial closed; it
     * is created in onCreate before any click listener or back press can use it.
     */
    public SFun sfun;
    /**
     * Container for the big native ad; loadNativeAds empties and refills it.
     */
    public RelativeLayout relative_view_ads;


    /**
     * Binds a loaded native ad to its view: it registers each asset view with adView, fills the
     * texts, hides the icon when the ad has none, keeps price and store invisible but laid out
     * when absent, and finally attaches the ad. loadNativeAds calls it for both a freshly loaded
     * and a cached ad.
     */
    public void ShowNative(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        final ImageView mainImageView = adView.findViewById(R.id.imageView_icon);
        // The media view is the default; the image view is shown only on the fallback branch
        // below.
        mainImageView.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);


        // Without a media view, show the first image of the ad instead.
        if (adView.getMediaView() == null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());

            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            try {
                // images.get(0) throws when the ad has no images, and the empty catch then leaves
                // the image view blank instead of failing the whole bind.
                Glide.with(this).load(images.get(0).getDrawable()).into(mainImageView);

            } catch (Exception e) {
            }

            adView.setImageView(mainImageView);
            mainImageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }


        TextView notificationView = adView.findViewById(R.id.ad_notification_view);

        // Registering each asset view with adView is what lets the ads SDK treat taps on these
        // views as taps on the ad.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button button = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(button);


        // These three views are registered now but filled only below, depending on whether the ad
        // supplies each asset.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        button.setText(unifiedNativeAd.getCallToAction());
        // A missing icon collapses its view with GONE, whereas a missing price or store uses
        // INVISIBLE below, which keeps that view's space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // Done last, after every asset view is registered and filled, so the ad is attached to a
        // fully populated view.
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Reads two remote settings into Utils: whether interstitials are on, and the minimum gap in
     * seconds between them, and the entries of the "more apps" page. Results arrive
     * asynchronously, and until then Utils keeps its prior values. Each call attaches a further
     * set of listeners.
     */
    public final void getdataViewPager() {
        // All three references are read through the default FirebaseApp; a value listener fires
        // once with the current data and again on every later change, so Utils follows the
        // database while the listeners stay attached.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(FirebaseApp.getInstance());
        Query getIntrestitial = firebaseDatabase.getReference("Recover_intres_show");
        Query getTime = firebaseDatabase.getReference("Recover_intres_second");
        Query getMoreApps = firebaseDatabase.getReference("more_apps");

        getIntrestitial.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue yields null when the node is missing, so this field mirrors whatever
                // the database holds for the key, absence included.
                Utils.valueForIntrestitial = dataSnapshot.getValue(Boolean.class);
                Log.e("aaaaa... boolean", "" + Utils.valueForIntrestitial);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        getTime.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Read as whole seconds; the menu buttons compare it with the seconds elapsed
                // since "mytime".
                Utils.Time_interval = dataSnapshot.getValue(Integer.class);
                Log.e("aaaaa... Integer", "" + Utils.Time_interval);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        getMoreApps.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list is built on each change, so entries removed remotely disappear rather
                // than piling up; each child is mapped onto Utils.BigNative.
                Utils.Big_native = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Utils.Big_native.add(child.getValue(Utils.BigNative.class));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Shows the big native ad in relative_BigNative, reusing Utils.GoogleNativeBig when one is
     * cached and otherwise requesting one. The container is emptied first, so nothing stale stays
     * visible while a request runs, and it stays empty if the request fails.
     */
    public final void loadNativeAds(Activity activity, RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativeBig == null) {
            // Reached only when nothing is cached; the loaded ad is stored before it is drawn, so
            // later calls such as the next onResume redraw it without a new request.
            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/1111111111").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                    Log.e("Dana.....", "Loading: ");

                    Utils.GoogleNativeBig = unifiedNativeAd;
                    // Inflated without a parent because it is added to the container explicitly
                    // below.
                    View view = getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                    ShowNative(Utils.GoogleNativeBig, adView);
                    // Cleared again so that, when several requests finish, the container holds
                    // only the view of the last ad drawn.
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(view);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click drops the cached ad and at once requests a replacement into the same
                    // container, so the clicked ad is not drawn again.
                    Utils.GoogleNativeBig = null;
                    loadNativeAds(activity, relative_BigNative);
                    Log.e("Dana.....", "onAdClicked: ");

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the cache makes the next call, for example from onResume, send a
                    // new request.
                    Utils.GoogleNativeBig = null;
                    Log.e("Dana.....", "onAdFailedToLoad: " + loadAdError);

                }
            }).build();

            // The load is asynchronous; the container stays empty until the loaded callback above
            // draws the ad.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {

            Log.e("Dana.....", "Already Show...");

            // A fresh layout is inflated for every draw, since the earlier one was removed from
            // the container at the start of this method.
            View view = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            ShowNative(Utils.GoogleNativeBig, adView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(view);

        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour. Online, it opens ExitActivity, first through an
        // interstitial when Utils.valueForIntrestitial is on; unlike the menu buttons, it does not
        // check Utils.Time_interval. Offline, it only shows the connection dialog.
        if (Utils.isOnline(MaxySecondActivity.this)) {

            if (Utils.valueForIntrestitial) {
                // This non-cancelable loading dialog covers the screen until the ad loads or
                // fails; the transparent window background is set after show, so only the layout's
                // own drawing is visible.
                Dialog dialog = new Dialog(MaxySecondActivity.this);
                dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_ad, null));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // A new interstitial is made for each press; its load result reaches the listener
                // attached right after loadAd.
                InterstitialAd interstitialAd = new InterstitialAd(MaxySecondActivity.this);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                interstitialAd.loadAd(new AdRequest.Builder().build());

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Epoch seconds cast to int; the menu buttons measure their interval from
                        // the value stored here.
                        int   mytime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        sfun.setTimeVar("mytime",mytime);

                        // ExitActivity is started on top; this screen is not finished here.
                        startActivity(new Intent(MaxySecondActivity.this, ExitActivity.class));

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // On failure the user still reaches ExitActivity, only without the ad.
                        dialog.dismiss();
                        startActivity(new Intent(MaxySecondActivity.this, ExitActivity.class));
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }


                    @Override
                    public void onAdLoaded() {
                        Log.e("aaaa", "onAdLoaded: ");
                        dialog.dismiss();
                        // The ad is shown only while the screen is at least STARTED, so one that
                        // finishes loading after the user has left is not shown over another
                        // screen.
                        if (MaxySecondActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }
                    @Override
                    public void onAdOpened() {

                    }

                });
            } else {
                // With interstitials disabled remotely, the exit screen opens directly.
                startActivity(new Intent(MaxySecondActivity.this, ExitActivity.class));
            }

        } else {
            onlinechecking(MaxySecondActivity.this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // The instance is only obtained, not kept, which is enough to start Firebase Analytics'
        // automatic collection.
        FirebaseAnalytics.getInstance(this);
        try {
                /*
                 * 1. First check the .Statuses folder on the primary external storage
                 * 2. If it is not found, check the .Statuses folder on the first secondary storage path that exists
                 * */
            String primaryStorage = Environment.getExternalStorageDirectory().getPath();
            File statusFolder = new File(primaryStorage + "/WhatsApp/Media/.Statuses");

            // When the folder is present, the three lists are replaced with fresh ones; when
            // neither location has it, StatusLists keeps whatever it held before.
            if (statusFolder.exists()) {
                // list() returns null when the folder cannot be read; iterating it then throws,
                // and the outer catch handles that.
                String[] list = statusFolder.list();
                StatusLists.urlImages = new ArrayList<>();
                StatusLists.urlVideos = new ArrayList<>();
                StatusLists.allImageList = new ArrayList<>();

                for (String name : list) {
                    // Files are sorted by extension only, after lowercasing: photo.JPG counts as
                    // an image, and any other name, such as clip.mp4, goes to urlVideos. Every
                    // entry is also added to allImageList, so it holds images and videos in the
                    // order list() returns them.
                    if (!(name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg"))) {
                        StatusLists.urlVideos.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                        StatusLists.allImageList.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                        continue;
                    }
                    StatusLists.urlImages.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                    StatusLists.allImageList.add(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses/" + name);
                }
            } else {
                // Later checks take priority: sdcard0, then usbcard1, sdcard1, extSdCard
                String cardPath = "";
                String sdcard_path1 = "/storage/extSdCard/";
                File sdcard_file1 = new File(sdcard_path1);
                if (sdcard_file1.exists())
                    cardPath = sdcard_path1;
                sdcard_path1 = "/storage/sdcard1/";
                sdcard_file1 = new File(sdcard_path1);
                if (sdcard_file1.exists())
                    cardPath = sdcard_path1;
                sdcard_path1 = "/storage/usbcard1/";
                sdcard_file1 = new File(sdcard_path1);
                if (sdcard_file1.exists())
                    cardPath = sdcard_path1;
                sdcard_path1 = "/storage/sdcard0/";
                sdcard_file1 = new File(sdcard_path1);
                if (sdcard_file1.exists())
                    cardPath = sdcard_path1;

                // The card roots already end with a slash, so the joined path has a doubled slash,
                // which File accepts.
                File cardStatusFolder = new File(cardPath + "/WhatsApp/Media/.Statuses");
                if (cardStatusFolder.exists()) {
                    String[] list = cardStatusFolder.list();
                    StatusLists.urlImages = new ArrayList<>();
                    StatusLists.urlVideos = new ArrayList<>();
                    StatusLists.allImageList = new ArrayList<>();
                    for (String name : list) {
                        // Same split as for primary storage, with the paths built on the chosen
                        // card root.
                        if (!(name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg"))) {
                            StatusLists.urlVideos.add(cardPath + "/WhatsApp/Media/.Statuses/" + name);
                            StatusLists.allImageList.add(cardPath + "/WhatsApp/Media/.Statuses/" + name);
                            continue;
                        }
                        StatusLists.urlImages.add(cardPath + "/WhatsApp/Media/.Statuses/" + name);
                        StatusLists.allImageList.add(cardPath + "/WhatsApp/Media/.Statuses/" + name);
                    }
                }
            }
        } catch (Exception e) {
            // A failure anywhere in the scan is only printed, so the rest of onCreate still runs.
            e.printStackTrace();
        }


        // The views are bound before the network check, because a receiver registered by
        // onlinechecking later loads the ad into relative_view_ads.
        relative_view_ads = findViewById(R.id.relative_view_ads);
        deleted = findViewById(R.id.deleted);
        tool = findViewById(R.id.tool);
        mydownload = findViewById(R.id.mydownload);
        whatsweb = findViewById(R.id.whatsweb);
        // It must exist before any listener below, or onBackPressed, reads "mytime" through it.
        sfun=new SFun(MaxySecondActivity.this);

        // Online, the remote settings are fetched and App_Update.UpdateApp runs with the logo
        // drawable. Offline, onlinechecking shows the blocking dialog, and its receiver fetches
        // the settings once a network appears.
        if(Utils.isOnline(this)){
            getdataViewPager();
            App_Update.UpdateApp(this, R.drawable.logo_128);
        }else{

            onlinechecking(this);
        }

        // The setting lists the enabled notification listeners; it is absent where none was ever
        // enabled. If this package is not among them, the user is sent to the system screen to
        // enable it.
        if (!String.valueOf(Settings.Secure.getString(getContentResolver(), strnotification)).contains(getPackageName())) {
            // The toast and the settings screen appear each time this screen is created until
            // access is granted.
            Toast.makeText(this, "Recover+ Notification On ", Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }

        // Opens HomeActivity, but only once notification access is granted; without it, each tap
        // repeats the prompt and opens the listener settings screen. The online and interstitial
        // checks match those of the other three buttons.
        deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(Settings.Secure.getString(getContentResolver(), strnotification)).contains(getPackageName())) {
                    if(Utils.isOnline(MaxySecondActivity.this)){

                        if(Utils.valueForIntrestitial){

                            int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Seconds since the last interstitial closed. Example: with "mytime"
                            // at 1000 and the current time at 1030, the result is 30, and with
                            // Time_interval at 60 no ad is shown; at 1060 the difference equals
                            // 60, so the ad path is taken.
                            final int finalTime = currentTime - sfun.getTimeVar("mytime");
                            Log.e("finalTime", finalTime + "");

                            if (finalTime >= Utils.Time_interval) {
                                Dialog dialog = new Dialog(MaxySecondActivity.this);
                                dialog.setContentView(LayoutInflater.from(MaxySecondActivity.this).inflate(R.layout.dialog_ad, null));
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                                // The listener decides where the user ends up: HomeActivity opens
                                // after the ad closes or after a failed load, while a successful
                                // load only dismisses the dialog and shows the ad.
                                InterstitialAd interstitialAd = new InterstitialAd(MaxySecondActivity.this);
                                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                                interstitialAd.loadAd(new AdRequest.Builder().build());

                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Only a closed ad restarts the interval; a failed load
                                        // leaves "mytime" unchanged, so the next tap tries again.
                                        int   mytime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        sfun.setTimeVar("mytime",mytime);
                                        Intent intent = new Intent(MaxySecondActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        dialog.dismiss();
                                        Intent intent = new Intent(MaxySecondActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        // The dialog is dismissed on load in every case; if the
                                        // screen is no longer STARTED, the ad is not shown.
                                        dialog.dismiss();
                                        if (MaxySecondActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            interstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }
                                });
                            } else {
                                // Still within the interval, so the screen opens directly without
                                // an ad.
                                Intent intent = new Intent(MaxySecondActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(MaxySecondActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        // An offline tap only shows a toast; unlike the back press, it does not
                        // open the connection dialog.
                        Toast.makeText(MaxySecondActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MaxySecondActivity.this, "Recover+ Notification On ", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                }
            }
        });

        // Opens WhatsWebActivity behind the same online, remote-flag and interval checks as the
        // deleted button, but without needing notification access.
        whatsweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isOnline(MaxySecondActivity.this)){

                    if(Utils.valueForIntrestitial){
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        final int finalTime = currentTime - sfun.getTimeVar("mytime");
                        Log.e("finalTime", finalTime + "");

                        // Uses the same elapsed-seconds test against Utils.Time_interval, with
                        // whatever value the remote listener last stored.
                        if (finalTime >= Utils.Time_interval) {
                            Dialog dialog = new Dialog(MaxySecondActivity.this);
                            dialog.setContentView(LayoutInflater.from(MaxySecondActivity.this).inflate(R.layout.dialog_ad, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            InterstitialAd interstitialAd = new InterstitialAd(MaxySecondActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            interstitialAd.loadAd(new AdRequest.Builder().build());

                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int   mytime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // This restarts the shared interval, so a tap on any of the
                                    // four buttons within Time_interval seconds afterwards skips
                                    // its ad.
                                    sfun.setTimeVar("mytime",mytime);
                                    Intent intent = new Intent(MaxySecondActivity.this, WhatsWebActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    Intent intent = new Intent(MaxySecondActivity.this, WhatsWebActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (MaxySecondActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });
                        } else {
                            Intent intent = new Intent(MaxySecondActivity.this, WhatsWebActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(MaxySecondActivity.this, WhatsWebActivity.class);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(MaxySecondActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens MaxyDownloadsActivity through the same interstitial gate; the four buttons differ
        // only in the screen they open and in the notification-access check on deleted.
        mydownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Utils.isOnline(MaxySecondActivity.this)){

                    if(Utils.valueForIntrestitial){
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        final int finalTime = currentTime - sfun.getTimeVar("mytime");
                        Log.e("finalTime", finalTime + "");
                        if (finalTime >= Utils.Time_interval) {
                            Dialog dialog = new Dialog(MaxySecondActivity.this);
                            dialog.setContentView(LayoutInflater.from(MaxySecondActivity.this).inflate(R.layout.dialog_ad, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            InterstitialAd interstitialAd = new InterstitialAd(MaxySecondActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            interstitialAd.loadAd(new AdRequest.Builder().build());

                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int   mytime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    sfun.setTimeVar("mytime",mytime);
                                    Intent intent = new Intent(MaxySecondActivity.this, MaxyDownloadsActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    Intent intent = new Intent(MaxySecondActivity.this, MaxyDownloadsActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (MaxySecondActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });
                        } else {
                            Intent intent = new Intent(MaxySecondActivity.this, MaxyDownloadsActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(MaxySecondActivity.this, MaxyDownloadsActivity.class);
                        startActivity(intent);
                    }

                }else{
                    Toast.makeText(MaxySecondActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Opens ToolsMain2Activity through the same interstitial gate, with the same fallbacks on
        // failure or within the interval.
        tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Utils.isOnline(MaxySecondActivity.this)){

                    if(Utils.valueForIntrestitial){
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        final int finalTime = currentTime - sfun.getTimeVar("mytime");
                        Log.e("finalTime", finalTime + "");
                        if (finalTime >= Utils.Time_interval) {
                            Dialog dialog = new Dialog(MaxySecondActivity.this);
                            dialog.setContentView(LayoutInflater.from(MaxySecondActivity.this).inflate(R.layout.dialog_ad, null));
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            InterstitialAd interstitialAd = new InterstitialAd(MaxySecondActivity.this);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                            interstitialAd.loadAd(new AdRequest.Builder().build());

                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    int   mytime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    sfun.setTimeVar("mytime",mytime);
                                    Intent intent = new Intent(MaxySecondActivity.this, ToolsMain2Activity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    Intent intent = new Intent(MaxySecondActivity.this, ToolsMain2Activity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (MaxySecondActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });
                        } else {
                            Intent intent = new Intent(MaxySecondActivity.this, ToolsMain2Activity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(MaxySecondActivity.this, ToolsMain2Activity.class);
                        startActivity(intent);
                    }

                }else{
                    Toast.makeText(MaxySecondActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Runs on every return to the screen, so the permission check and the ad redraw repeat each
     * time; a cached ad is redrawn without a new request.
     */
    @Override
    public void onResume() {
        super.onResume();

        String[] STORAGE_PERMISSION = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");
        // Asks for both storage permissions with the given rationale text and dialog titles, and
        // reports the outcome to MaxyPermissionHandler.
        Permissions.check(this/*context*/, STORAGE_PERMISSION, "Please provide location permission so that you can ...", options, new MaxyPermissionHandler(this));
        // Offline, no ad request is made here.
        if(Utils.isOnline(this)){
            loadNativeAds(MaxySecondActivity.this,relative_view_ads);
        }

    }



    /**
     * Inner, non-static receiver, so it can call this screen's getdataViewPager and loadNativeAds;
     * onlinechecking registers it while offline, and onReceive removes it once the device is
     * online.
     */
    public  class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Each new instance starts true; it marks the first broadcast that instance receives.
         */
        public boolean first = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Only the first broadcast sets check to true; after that, only the online branch
            // below changes it.
            if (first) {
                first = false;
                MaxySecondActivity.check = true;
            }
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without a Wi-Fi or a mobile radio has no info for that type.
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {


                // isAvailable only says a network type could be used, so Utils.isOnline confirms
                // an actual connection before the dialog is closed.
                if (Utils.isOnline(context)) {
                    MaxySecondActivity.check = false;
                    // Dismisses the static dialogf, which is the dialog built by the latest
                    // onlinechecking call.
                    dialogf.dismiss();

                    if(Utils.isOnline(MaxySecondActivity.this)){

                        // Loads what onCreate and onResume skipped while offline.
                        getdataViewPager();
                        loadNativeAds(MaxySecondActivity.this,relative_view_ads);
                    }
                    // Its work is done once online, so later network changes attach no further
                    // listeners.
                    context.unregisterReceiver(this);

                }


            }
        }
    }
    /**
     * Static, so the receiver and the dialog's own button dismiss the same dialog; each
     * onlinechecking call replaces it.
     */
    public static Dialog dialogf;
    /**
     * Builds a non-cancelable no-internet dialog for act. Only when offline does it register a
     * NetworkChangeReceiver for Wi-Fi state and connectivity broadcasts and show the dialog; when
     * online, the dialog replaces dialogf but is never shown.
     */
    public void onlinechecking(final Activity act) {
        dialogf = new Dialog(act, R.style.UserDialog);
        dialogf.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogf.setCancelable(false);
        dialogf.setContentView(R.layout.dialog_internet);

        if (!Utils.isOnline(act)) {
            try {
                MaxySecondActivity.networkReceiver = new MaxySecondActivity.NetworkChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Any registration error is swallowed, which leaves the dialog's button as the
                // only way to close it.
                act.registerReceiver(MaxySecondActivity.networkReceiver, intentFilter);
            } catch (Exception unused) {

            }
        }

        // The button closes the dialog only once online; tapped offline, it just shows a toast,
        // and the receiver stays registered to load the settings and the ad later.
        dialogf.findViewById(R.id.img_views).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!Utils.isOnline(act)) {
                    Toast.makeText(act, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    MaxySecondActivity.dialogf.dismiss();
                }
            }
        });
        if (!Utils.isOnline(act)) {
            dialogf.show();
        }
        // Set after show, like the ad dialogs, so only the layout's own background is drawn.
        dialogf.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A receiver still waiting for a network goes with this screen.
        try {
            // unregisterReceiver throws when the receiver was never registered here or was already
            // removed by onReceive; the catch absorbs that.
            unregisterReceiver(MaxySecondActivity.networkReceiver);
        } catch (Exception unused) {

        }
    }

}
