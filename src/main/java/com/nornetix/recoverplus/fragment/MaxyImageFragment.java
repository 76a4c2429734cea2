/*
 * Lists the files of a fixed deleted-images folder as a two-column grid, newest first, and shows a
 * native ad above it. onCreate binds the views, sets up pull-to-refresh and creates the folder
 * when it is absent. onResume, which a pull also runs, reloads the ad when online and rebuilds the
 * grid from a new listing held in the static deletedImages list. The loaded ad is kept in the
 * shared field Utils.GoogleNativesmall, so later resumes, here or on the sibling screens, reuse it
 * instead of requesting another.
 */
package com.nornetix.recoverplus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.nornetix.recoverplus.adapter.MaxyImagesAdpater;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MaxyImageFragment extends AppCompatActivity {
    public RecyclerView recycler1;
    /**
     * Static, so the same list object outlives this activity instance and is handed to every new
     * adapter; onResume clears and refills it in place rather than replacing it.
     */
    public static ArrayList<String> deletedImages = new ArrayList<>();
    public MaxyImagesAdpater imagesAdpater;
    public String path;
    public LinearLayout lin_noimage;
    public SwipeRefreshLayout swiperefresh;
    public RelativeLayout google_native_bannner;

    /**
     * Empties the container on entry, so nothing old shows while a request is pending or after it
     * fails. With no cached ad it starts an asynchronous load and fills the container in the
     * callback; with a cached one it fills the container at once.
     */
    public final void Google_Native_Banner(Activity activity, RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            Utils.GoogleNativesmall = unifiedNativeAd;
                            LayoutInflater inflater = getLayoutInflater();
                            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, unifiedNativeAdView);
                            // Cleared again so that if two loads were started before either
                            // finished, the later callback replaces the earlier ad instead of
                            // stacking a second view.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Dropping the cache and calling the method again empties the
                            // container and requests a new ad, so a clicked ad is replaced rather
                            // than shown again.
                            Utils.GoogleNativesmall = null;
                            Google_Native_Banner(activity, relative_BigNative);
                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // With the cache cleared, the next online resume starts a new load;
                            // until then the container stays empty because it was cleared on
                            // entry.
                            Utils.GoogleNativesmall = null;
                            Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, unifiedNativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_images);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        recycler1 = findViewById(R.id.recycler1);
        lin_noimage = findViewById(R.id.lin_noimage);
        swiperefresh = findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.colorAccent);
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull reruns the whole resume step. The folder listing is synchronous,
                        // so the spinner can stop right after, while an ad request may still
                        // finish later.
                        onResume();
                        swiperefresh.setRefreshing(false);
                    }
                }
        );

        // Installs a VM policy built with no detections enabled, replacing any policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        recycler1.setHasFixedSize(true);
        recycler1.setLayoutManager(new GridLayoutManager(this, 2));

        path = "/storage/emulated/0/WhatsAppDeleted/DELETED IMAGES/";
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last folder level, so it succeeds only when the parent folder
            // already exists.
            file.mkdir();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isOnline(this)) {
            Google_Native_Banner(this, google_native_bannner);
        }
        File directory = new File(path);
        // listFiles returns null when the folder is missing or unreadable; Arrays.sort then throws
        // inside the try and control reaches the empty-state branch.
        File[] files = directory.listFiles();
        if (!directory.exists()) {
            directory.mkdir();
        }
        try {

            // newest files first
            Arrays.sort(files, new Comparator() {
                // Descending by lastModified: times 300, 100, 200 come out as 300, 200, 100. Ties
                // return 0, and the object sort is stable, so equal times keep listing order.
                public int compare(Object o1, Object o2) {

                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });

            deletedImages.clear();
            for (File file : files) {
                deletedImages.add(String.valueOf(file));
            }
            Log.d("jjjjjjjjj", "" + deletedImages.size());

            // A new adapter is created on every resume or refresh over the refilled shared list, so
            // an emptied folder leaves no stale tile, and shows the "no image" view.
            recycler1.setAdapter(imagesAdpater = new MaxyImagesAdpater(MaxyImageFragment.this, deletedImages));
            if (deletedImages.size() > 0) {
                lin_noimage.setVisibility(View.GONE);
            } else {
                lin_noimage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The grid is emptied too, so no tile of an earlier listing stays under the panel.
            recycler1.setAdapter(null);
            lin_noimage.setVisibility(View.VISIBLE);
        }
    }


    public void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);

        // Scaling and media content are applied only when the layout holds an ad_media view.
        if (unifiedNativeAdView.getMediaView() == null)
            ;
        else {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }

        TextView ad_headline = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView tv_head = unifiedNativeAdView.findViewById(R.id.ad_notification_view);
        TextView ad_body = unifiedNativeAdView.findViewById(R.id.ad_body);
        Button ad_call_to_action = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);

        unifiedNativeAdView.setHeadlineView(ad_headline);
        unifiedNativeAdView.setBodyView(ad_body);
        unifiedNativeAdView.setCallToActionView(ad_call_to_action);

        ad_headline.setText(unifiedNativeAd.getHeadline());
        ad_body.setText(unifiedNativeAd.getBody());

        ad_call_to_action.setText(unifiedNativeAd.getCallToAction());

        // Comes after the asset views are registered and filled, so the ad view is bound to the
        // children set above.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

    }
}
