package com.nornetix.recoverplus;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.adapter.MaxyDownloadAdapater;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the files of a fixed folder as a two-column grid, newest first. Also shows a small native
 * ad cached in Utils.GoogleNativesmall.
 */
public class MaxyDownloadsActivity extends AppCompatActivity {

    public ImageView leftarrow;
    public RecyclerView recyclerViewDownload;

    public MaxyDownloadAdapater downloadsAdpater;

    /**
     * Static and handed to the adapter. It is cleared and refilled on each onCreate, so it mirrors
     * the latest listing.
     */
    public static ArrayList<String> downloadsFiles = new ArrayList<>();

    public LinearLayout lin_noimage;

    public String path;

    public RelativeLayout google_native_bannner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        LinearLayout adView = findViewById(R.id.adView);

        leftarrow = findViewById(R.id.leftarrow);
        lin_noimage = findViewById(R.id.lin_noimage);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerViewDownload = findViewById(R.id.recyclerViewDownload);

        // A builder with nothing enabled installs an empty VM policy, which replaces any earlier
        // one for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        recyclerViewDownload.setHasFixedSize(true);
        recyclerViewDownload.setLayoutManager(new GridLayoutManager(this,2));
        path = "/storage/emulated/0/WhatsAppDeleted/DOWNLOAD DATA/";
        File directory = new File(path);

        // listFiles returns null when the folder is missing or unreadable. Arrays.sort then
        // throws, and the catch below shows the empty view.
        File [] files = directory.listFiles();

        try {
            // newest files first
            Arrays.sort(files, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Equal modification times return 0, and Arrays.sort on objects is stable, so
                    // such files keep their listFiles order.
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {

                        return -1;

                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });

            // Cleared before refilling so a recreated activity does not append a second copy of
            // the list.
            downloadsFiles.clear();

            for (File file : files) {
                downloadsFiles.add(String.valueOf(file));
            }

            Log.e("aaaaaa","ss"+downloadsFiles.size());

            if (downloadsFiles == null) {
                lin_noimage.setVisibility(View.VISIBLE);
            } else {
                // A folder that exists but is empty also shows the empty view and sets no adapter.
                if (downloadsFiles.size() < 1) {
                    lin_noimage.setVisibility(View.VISIBLE);
                } else {
                    lin_noimage.setVisibility(View.GONE);


                    downloadsAdpater = new MaxyDownloadAdapater(this, downloadsFiles);
                    recyclerViewDownload.setAdapter(downloadsAdpater);
                }
            }
        }catch (Exception e){

            // Any failure while listing or sorting shows the empty view instead of the grid.
            Log.e("Brenna","aaaa "+ e.getMessage());
            lin_noimage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. Offline, the container keeps whatever it already held.
        if (Utils.isOnline(this)) {
            Google_Native_Banner(this, google_native_bannner);
        }
    }

    /**
     * Same caching pattern as the exit screen's large ad, but with its own static slot, so the
     * small and large ads never replace each other.
     */
    public final void Google_Native_Banner(Activity activity, RelativeLayout bannerContainer) {
        bannerContainer.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            AdLoader.Builder builder;
            builder = new AdLoader.Builder(activity, Utils.Google_Native_Banner);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                    Log.e("aaaaaa..... ", "Loading: ");

                    Utils.GoogleNativesmall = nativeAd;

                    LayoutInflater inflater = getLayoutInflater();
                    final View adViewn = inflater.inflate(R.layout.google_native_banner_v, null);
                    UnifiedNativeAdView adView = adViewn.findViewById(R.id.ad_view);
                    populateUnifiedNativeAdView(Utils.GoogleNativesmall, adView);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adViewn);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    // A clicked ad is dropped and a fresh one requested in its place.
                    Utils.GoogleNativesmall = null;

                    Google_Native_Banner(activity, bannerContainer);
                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);

                    Utils.GoogleNativesmall = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + adError);
                }

            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");

            LayoutInflater inflater = getLayoutInflater();
            final View adViewn = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView adView = adViewn.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, adView);
            bannerContainer.removeAllViews();
            bannerContainer.addView(adViewn);

        }

    }

    /**
     * This layout binds only media, headline, body and call to action. It has no icon, price or
     * store to fill.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }


        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView notificationView = adView.findViewById(R.id.ad_notification_view);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }

}
