/*
 * Lists a fixed deleted-videos folder as a two-column grid, newest first, with a native ad shown
 * above it. onCreate binds the views, wires pull-to-refresh and creates the folder if absent.
 * onResume, also run on each pull, reloads the ad when online and rebuilds the grid from a new
 * listing stored in the static deletedVideos list. The ad is cached in the shared field
 * Utils.GoogleNativesmall, so once any of the three screens has loaded one, the others reuse it
 * without a request until a click or failure clears it.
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
import com.nornetix.recoverplus.adapter.MaxyVideosAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MaxyVideoFragment extends AppCompatActivity {
    public RecyclerView recycler1;
    public String path;
    /**
     * Static and shared: every adapter built here wraps this same object, and onResume clears and
     * refills it instead of making a new one.
     */
    public static ArrayList<String> deletedVideos = new ArrayList<>();
    public LinearLayout lin_noimage;
    public SwipeRefreshLayout swiperefresh;
    public RelativeLayout google_native_bannner;
    public MaxyVideosAdapter videosAdapter;

    /**
     * Starts by clearing the container. Without a cached ad, it requests one and shows it from the
     * load callback; with one, it inflates the layout and shows it immediately.
     */
    public final void Google_Native_Banner(Activity activity, RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Cached first, so that any later call from any screen uses the stored
                            // ad instead of loading another.
                            Utils.GoogleNativesmall = unifiedNativeAd;
                            LayoutInflater inflater = getLayoutInflater();
                            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, unifiedNativeAdView);
                            // Removing again keeps a single ad in the container when an earlier
                            // request's view was added in the meantime.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Utils.GoogleNativesmall = null;
                            // Clearing the cache before re-entering makes the call take the
                            // loading branch, so the clicked ad is swapped for a new one.
                            Google_Native_Banner(activity, relative_BigNative);
                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load leaves the cache empty and the container blank; the
                            // next online resume asks again.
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
        setContentView(R.layout.fragment_videos);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        recycler1 = findViewById(R.id.recycler1);
        lin_noimage = findViewById(R.id.lin_noimage);
        swiperefresh = findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.colorAccent);
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reuses the resume logic for a pull. The listing happens synchronously,
                        // so the spinner stops once it is rebuilt, even if an ad request is still
                        // pending.
                        onResume();
                        swiperefresh.setRefreshing(false);

                    }
                }
        );

        // The policy built here has no checks turned on and replaces the process's current VM
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        recycler1.setHasFixedSize(true);
        recycler1.setLayoutManager(new GridLayoutManager(this, 2));
        // Absolute path with a trailing slash; File normalises it away, so listed paths read as
        // the folder path plus one separator and the file name.
        path = "/storage/emulated/0/WhatsAppDeleted/DELETED VIDEOS/";
        File file = new File(path);
        if (!file.exists()) {
            // mkdir makes only the final folder, so it fails when the parent folder is missing,
            // and the listing in onResume then finds nothing.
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
        // Null here, for a missing or unreadable folder, makes the sort throw inside the try,
        // which clears the grid and shows the empty panel.
        File[] files = directory.listFiles();
        try {
            // newest files first
            Arrays.sort(files, new Comparator() {
                // Orders by lastModified, largest first: files modified at 10, 40, 20 sort to 40,
                // 20, 10. Equal times return 0 and keep their listing order.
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

            deletedVideos.clear();
            for (File file : files) {
                deletedVideos.add(String.valueOf(file));
            }
            Log.d("jjjjjjjjj", "" + deletedVideos.size());
            // A new adapter over the refilled list each time, so an emptied folder leaves no stale
            // tile; with no files, the empty view is shown.
            recycler1.setAdapter(videosAdapter = new MaxyVideosAdapter(MaxyVideoFragment.this, deletedVideos));
            // Checked after the adapter is set, so zero files leave an empty grid with the
            // empty-state panel shown over it.
            if (deletedVideos.size() > 0) {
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

        // Crop scaling and media content are set only if the inflated layout has an ad_media view.
        if (unifiedNativeAdView.getMediaView() == null);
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
        // Registering these views tells the ad view which children are its headline, body and
        // button before their text is set and the ad is attached.
        unifiedNativeAdView.setCallToActionView(ad_call_to_action);

        ad_headline.setText(unifiedNativeAd.getHeadline());
        ad_body.setText(unifiedNativeAd.getBody());

        ad_call_to_action.setText(unifiedNativeAd.getCallToAction());

        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
