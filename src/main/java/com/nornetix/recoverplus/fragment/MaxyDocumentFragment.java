/*
 * An activity that shows the files of one fixed folder on shared storage in a two-column grid,
 * newest first, with the same cached native ad handling as the chat list. onCreate sets up the
 * views and makes the folder if it is missing. Every onResume, including the one a pull to refresh
 * triggers, reloads the ad while online and re-lists the folder into the static deletedDocument
 * list, then builds a new adapter over it. Because that list is static, it outlasts this activity
 * and holds the last listing.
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

import androidx.annotation.Nullable;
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
import com.nornetix.recoverplus.adapter.MaxyDocumentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MaxyDocumentFragment extends AppCompatActivity {
    /**
     * Holds each file's path string in sorted order. It is cleared and refilled on every resume,
     * never appended to across resumes.
     */
    public static ArrayList<String> deletedDocument = new ArrayList<>();
    public LinearLayout lin_noimage;
    public MaxyDocumentAdapter documentAdapter;
    public RecyclerView recycler1;
    public String path;
    public RelativeLayout google_native_bannner;
    public SwipeRefreshLayout swiperefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_document);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        recycler1 = findViewById(R.id.recycler1);
        lin_noimage = findViewById(R.id.lin_noimage);
        swiperefresh = findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.colorAccent);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is just a resume: it re-lists the folder and reloads the ad.
                onResume();
                swiperefresh.setRefreshing(false);

            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A VM policy built with no options detects nothing, so this replaces any earlier VM
        // policy with one that applies no checks.
        StrictMode.setVmPolicy(builder.build());
        recycler1.setHasFixedSize(true);
        // A span count of 2 places two files per row.
        recycler1.setLayoutManager(new GridLayoutManager(this, 2));

        path = "/storage/emulated/0/WhatsAppDeleted/DELETED DOCUMENT/";
        File FOLDER = new File(path);
        // If the folder still does not exist after this, listFiles in onResume returns null and
        // the catch there shows the empty panel.
        if (!FOLDER.exists()) {
            FOLDER.mkdir();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (Utils.isOnline(MaxyDocumentFragment.this)) {
            Google_Native_Banner(MaxyDocumentFragment.this, google_native_bannner);
        }

        // listFiles returns null when the path is not a readable directory. Sorting null then
        // throws, which lands in the catch below.
        File[] files = new File(path).listFiles();
        try {
            // newest files first
            Arrays.sort(files, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {

                    // A larger lastModified sorts first; files modified at 9000 and 5000 ms come
                    // out as the 9000 file, then the 5000 one. Equal times return 0, and since
                    // Arrays.sort on objects is stable, such files keep their listing order.
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }


            });

            deletedDocument.clear();
            for (File file : files) {
                // String.valueOf(file) yields the File's path string, which is the form the
                // adapter receives.
                deletedDocument.add(String.valueOf(file));
            }

            Log.d("jjjjjjjjj", "" + deletedDocument.size());

            // A new adapter is built on every resume and replaces the previous one, so an emptied
            // folder leaves no stale row.
            documentAdapter = new MaxyDocumentAdapter(this, deletedDocument);
            recycler1.setAdapter(documentAdapter);
            // Exactly one of the grid rows or the empty panel shows after each listing.
            if (deletedDocument.size() > 0) {
                lin_noimage.setVisibility(View.GONE);
            } else {
                lin_noimage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while listing or sorting shows the empty-state panel, over an emptied
            // grid.
            recycler1.setAdapter(null);
            lin_noimage.setVisibility(View.VISIBLE);
        }
    }

    public final void Google_Native_Banner(final Activity activity, final RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();

        // This is the same flow as the chat screen, sharing the static cache. A cached ad is shown
        // without a request, and otherwise a new one is loaded.
        if (Utils.GoogleNativesmall == null) {

            AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000");
            AdLoader adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Caching here lets the chat screen reuse this ad on its next resume.
                            Utils.GoogleNativesmall = unifiedNativeAd;

                            LayoutInflater inflater = getLayoutInflater();
                            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(adView);

                        }
                    }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click discards the cached ad and immediately requests a replacement for
                    // this container.
                    Utils.GoogleNativesmall = null;
                    Google_Native_Banner(activity, relative_BigNative);
                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The container stays empty after a failure until the next online resume tries
                    // again.
                    Utils.GoogleNativesmall = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);

                }
            })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");

            LayoutInflater inflater = getLayoutInflater();
            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);
        }
    }

    /**
     * setNativeAd is called after every asset view is registered, so the SDK tracks the headline,
     * body and call-to-action views of this layout.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView nativeAdView) {

        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        // Media is bound only when the layout provides an ad_media view.
        if (nativeAdView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView Title;
        TextView notification;
        TextView Discription;
        Button installButton;
        Title = nativeAdView.findViewById(R.id.ad_headline);
        notification = nativeAdView.findViewById(R.id.ad_notification_view);

        Discription = nativeAdView.findViewById(R.id.ad_body);
        installButton = nativeAdView.findViewById(R.id.ad_call_to_action);

        nativeAdView.setHeadlineView(Title);
        nativeAdView.setBodyView(Discription);
        nativeAdView.setCallToActionView(installButton);

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());//Title

        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());

        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        nativeAdView.setNativeAd(nativeAd);
    }
}
