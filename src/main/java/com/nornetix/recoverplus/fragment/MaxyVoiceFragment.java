/*
 * Screen that lists the files in one fixed folder on shared storage as a two-column grid and fills
 * a banner container with a native ad. onCreate wires the views, the pull-to-refresh gesture and
 * the folder path, and creates the folder. onResume, which the refresh gesture also calls, rescans
 * the folder, sorts the files by modification time and hands their paths to MaxyVoiceAdapter. The
 * native ad is cached in the static Utils.GoogleNativesmall, which ToolsBlankMessage also reads
 * and writes, so an ad loaded once is reused instead of being requested again.
 */
package com.nornetix.recoverplus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.adapter.MaxyVoiceAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MaxyVoiceFragment extends AppCompatActivity {


    public RecyclerView recycler1;
    public RelativeLayout google_native_bannner;

    public LinearLayout lin_noimage;

    public SwipeRefreshLayout swiperefresh;

    /**
     * Static, so one list instance outlives this activity and is the same object the adapter
     * receives; onResume clears and refills it in place rather than replacing it.
     */
    public static ArrayList<String> deletedVoice = new ArrayList<>();
    public MaxyVoiceAdapter voiceAdapter;
    /**
     * Set in onCreate, which the lifecycle runs before onResume reads it.
     */
    public String path;

    /**
     * With no cached ad, starts an asynchronous load and leaves the container empty until the load
     * callback adds the view. With a cached ad, inflates a fresh layout and binds that same ad
     * object again at once.
     */
    public final void Google_Native_Banner(Activity activity, RelativeLayout relative_BigNative) {

        // Emptied up front, so a failed load leaves the container blank rather than showing an
        // earlier ad.
        relative_BigNative.removeAllViews();

        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/1111111111")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Show the ad.

                            Utils.GoogleNativesmall = nativeAd;

                            // The ad was just stored in Utils.GoogleNativesmall, so later calls on
                            // any screen take the else branch and reuse it without a new request.
                            View convertView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);

                            UnifiedNativeAdView google_nativeAdView = convertView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, google_nativeAdView);

                            // Emptied again because the load finishes later, and the container may
                            // have received another view in between; this leaves exactly one ad
                            // view.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(convertView);

                        }
                    })

                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();

                            // A clicked ad is dropped from the cache and the method calls itself;
                            // with the cache now null, that call requests a new ad for the same
                            // container.
                            Utils.GoogleNativesmall = null;
                            Google_Native_Banner(activity, relative_BigNative);

                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // Clearing the cache on failure makes the next call try a fresh load.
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
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_voice);



        google_native_bannner = findViewById(R.id.google_native_bannner);
        recycler1 = findViewById(R.id.recycler1);
        lin_noimage = findViewById(R.id.lin_noimage);

        swiperefresh = findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.colorAccent);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reruns the scan by calling onResume directly, which also reloads or
                // rebinds the ad when online. The scan is synchronous, so the spinner can be
                // stopped right after.
                onResume();

                swiperefresh.setRefreshing(false);
            }
        });

        // Replaces the process VM policy with one that has no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()

                .build());

        recycler1.setHasFixedSize(true);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler1.setLayoutManager(gridLayoutManager);


        // Absolute path on primary shared storage; each file directly inside becomes one grid
        // item.
        path = "/storage/emulated/0/WhatsAppDeleted/DELETED VOICE/";


        File directory = new File(path);
        // mkdir creates only the last folder level. If the parent is absent nothing is made, and
        // onResume then gets null from listFiles and falls back to an empty array.
        if (!directory.exists()) {
            directory.mkdir();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isOnline(MaxyVoiceFragment.this)) {
            Google_Native_Banner(MaxyVoiceFragment.this, google_native_bannner);
        }

        File f = new File(path);

        File[] files = f.listFiles();
        // listFiles() gives null when the folder can't be read
        if (files == null) {
            files = new File[0];
        }

        // newest first
        Arrays.sort(files, new Comparator() {
            // Descending by lastModified: a file stamped 2000 against one stamped 1000 returns -1
            // and sorts first, and equal stamps return 0.
            public int compare(Object o1, Object o2) {
                if (((File) o1).lastModified() > ((File) o2).lastModified())
                    return -1;
                else
                    return ((File) o1).lastModified() < ((File) o2).lastModified() ? 1 : 0;
            }
        });

        deletedVoice.clear();

        for (File file : files) {
            deletedVoice.add(String.valueOf(file));
        }
        Log.d("jjjjjjjjj", deletedVoice.size() + "");

        // A new adapter is attached on every resume, so an emptied folder leaves no stale row.
        voiceAdapter = new MaxyVoiceAdapter(MaxyVoiceFragment.this, deletedVoice);
        recycler1.setAdapter(voiceAdapter);
        // The empty-state layout shows only when the scan found no files, for example when the
        // folder is missing or unreadable.
        if (deletedVoice.size() > 0) {
            lin_noimage.setVisibility(View.GONE);

        } else {
            lin_noimage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the ad's media, headline, body and call-to-action text into the inflated layout,
     * registering each asset view before setNativeAd hands the ad to the view.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }


        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        TextView ad_body = adView.findViewById(R.id.ad_body);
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
