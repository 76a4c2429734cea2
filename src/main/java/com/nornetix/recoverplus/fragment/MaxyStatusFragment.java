/*
 * Shows the files of a hidden statuses folder under external storage as a two-column grid, newest
 * first, with a native ad above. onCreate binds the views, sets up pull-to-refresh and builds the
 * folder path without creating the folder. onResume, also run by a pull, reloads the ad when
 * online and rebuilds the grid from a new listing kept in the static AllstatusMix list. The ad
 * object is cached in the shared field Utils.GoogleNativesmall, which the sibling screens read and
 * write too.
 */
package com.nornetix.recoverplus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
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
import com.nornetix.recoverplus.adapter.MaxyStatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MaxyStatusFragment extends AppCompatActivity {
    public RecyclerView recycler1;
    public MaxyStatusAdapter statusAdapter;
    /**
     * One list object for the lifetime of the process; each resume clears and refills it, and each
     * new adapter receives this same object.
     */
    public static ArrayList<String> AllstatusMix = new ArrayList<>();

    public String path;
    public LinearLayout lin_noimage;
    public SwipeRefreshLayout swiperefresh;
    public RelativeLayout google_native_bannner;

    /**
     * Clears the container first. With no cached ad, an asynchronous request fills the container
     * when it arrives. Otherwise the cached ad is put into a freshly inflated layout straight
     * away.
     */
    public final void Google_Native_Banner(Activity activity, RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Stored before the view is built so that later calls on any of the
                            // screens take the cached branch and skip a network request.
                            Utils.GoogleNativesmall = unifiedNativeAd;
                            LayoutInflater inflater = getLayoutInflater();
                            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, unifiedNativeAdView);
                            // If two requests were in flight, the second callback clears the first
                            // ad's view, so the container holds one ad.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Utils.GoogleNativesmall = null;
                            // The click empties the cache and re-enters the method, which clears
                            // the container and requests a replacement ad.
                            Google_Native_Banner(activity, relative_BigNative);
                            Log.e("aaaaaa..... ", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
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
            // A new layout is inflated on every cached call, because the previous one was removed
            // on entry.
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, unifiedNativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_status);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        recycler1 = findViewById(R.id.recycler1);
        swiperefresh = findViewById(R.id.swiperefresh);
        lin_noimage = findViewById(R.id.lin_noimage);

        swiperefresh.setColorSchemeResources(R.color.colorAccent);
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Calling onResume directly repeats the ad step and the listing; the
                        // listing finishes before the spinner is stopped, and the ad may arrive
                        // afterwards.
                        onResume();
                        swiperefresh.setRefreshing(false);
                    }
                }
        );
        // Sets a process-wide VM policy with nothing enabled, overriding any earlier one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        recycler1.setHasFixedSize(true);
        recycler1.setLayoutManager(new GridLayoutManager(this, 2));
        // Built from the external storage root plus a dot-prefixed folder name. Nothing here
        // creates the folder; if it is absent, onResume finds no listing and shows the empty
        // state.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isOnline(this)) {
            Google_Native_Banner(this, google_native_bannner);
        }
        // A missing or unreadable folder makes listFiles return null; the sort below then throws,
        // and the catch clears the grid and shows the empty panel.
        File[] files = new File(path).listFiles();
        try {

            // newest files first
            Arrays.sort(files, new Comparator() {
                // Negative when the first file is newer, so the newest sorts first: modified times
                // 50, 90, 70 give 90, 70, 50. Equal times compare as 0 and keep their relative
                // order.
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

            AllstatusMix.clear();
            for (File file : files) {
                // File.toString yields the path, so each entry is the full path the adapter loads
                // from.
                AllstatusMix.add(String.valueOf(file));
            }

            // An empty folder shows the empty-state view, as a missing one does.
            lin_noimage.setVisibility(AllstatusMix.size() > 0 ? View.GONE : View.VISIBLE);
            recycler1.setAdapter(statusAdapter = new MaxyStatusAdapter(MaxyStatusFragment.this, AllstatusMix));

        } catch (Exception e) {
            // The grid is emptied too, so no tile of an earlier listing stays under the panel.
            recycler1.setAdapter(null);
            lin_noimage.setVisibility(View.VISIBLE);
        }
    }


    public void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);

        // The media step runs only when the layout supplied an ad_media view; headline, body and
        // button are filled either way.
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
        unifiedNativeAdView.setCallToActionView(ad_call_to_action);

        ad_headline.setText(unifiedNativeAd.getHeadline());
        ad_body.setText(unifiedNativeAd.getBody());

        ad_call_to_action.setText(unifiedNativeAd.getCallToAction());

        // Last step, after the headline, body and button views are registered and set, so the ad
        // is tied to the filled views.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

    }
}
