/*
 * Shows a two-tab screen of photo and video pages and a native ad in a banner container. onCreate
 * fills a ViewPagerAdapter with both fragments and binds the tabs to the pager. Each onResume,
 * when online, calls Google_Native_Banner, which reuses the ad cached in Utils.GoogleNativesmall
 * or loads a new one into that cache. A click or a failed load clears the cache, and a click also
 * starts a fresh load.
 */
package com.nornetix.recoverplus.Creation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.nornetix.recoverplus.Creation.Fragment.PhotoFragmnet;
import com.nornetix.recoverplus.Creation.Fragment.VideoFragment;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CreationActivity extends AppCompatActivity {
    /**
     * Set in onCreate, which runs before the first onResume reads it.
     */
    public RelativeLayout google_native_bannner;
    /**
     * Static, so it outlives this activity; onBackPressed empties it.
     */
    public static List<GalleryData> newList = new ArrayList();
    public TabLayout tabs;
    public ViewPager viewPager;
    /**
     * Empties the container first, so a cache miss leaves it blank until the new ad arrives.
     */
    public final void Google_Native_Banner(final Activity activity, final RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            String ad_unit_id = Utils.Google_Native_Banner;

            final AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000");
            // Runs later, after loadAd returns, and replaces whatever the container then holds
            // with the new ad.
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Caching here lets the next call, for example on the next onResume,
                            // show this ad without a new request.
                            Utils.GoogleNativesmall = unifiedNativeAd;
                            View view = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, adView);
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(view);
                        }
                    });

            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Clearing the cache before calling again forces the loading branch, so a
                    // clicked ad is swapped for a fresh one.
                    Utils.GoogleNativesmall = null;
                    Google_Native_Banner(activity, relative_BigNative);
                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The cache stays null, so the next online onResume requests again.
                    Utils.GoogleNativesmall = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                }
            };

            AdLoader adLoader = builder.withAdListener(adListener).build();
            // Returns at once; the result comes through the listeners above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            View view = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, adView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(view);

        }
    }
    @Override
    public void onBackPressed() {
        // Clears the shared list before leaving; super is not called, and finish closes the
        // screen.
        newList.clear();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the check fails, no request is made and the container keeps its current views.
        if (Utils.isOnline(this)) {
            Google_Native_Banner(CreationActivity.this, google_native_bannner);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // Fragments and titles are added in matching order, so position 0 is Photo and position 1
        // is Video.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        PhotoFragmnet photoFragment = new PhotoFragmnet();
        viewPagerAdapter.mFragmentList.add(photoFragment);
        viewPagerAdapter.mFragmentTitleList.add("Photo");
        VideoFragment videoFragment = new VideoFragment();
        viewPagerAdapter.mFragmentList.add(videoFragment);
        viewPagerAdapter.mFragmentTitleList.add("Video");
        viewPager.setAdapter(viewPagerAdapter);
        // Runs after setAdapter, so the tabs take their labels from getPageTitle.
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * View PagerAdapter for creation screen. Holds the status photos and video fragments.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists must stay the same length and order: getCount counts only fragments, so a
         * fragment added without a title makes getPageTitle throw IndexOutOfBoundsException.
         */
        public final List<Fragment> mFragmentList = new ArrayList();
        public final List<String> mFragmentTitleList = new ArrayList();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Registers each asset view with adView, fills it from nativeAd, and attaches the ad last.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Null when the inflated layout has no ad_media view, and then the media step is skipped.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            MediaContent mediaContent = nativeAd.getMediaContent();
            mediaView.setMediaContent(mediaContent);
        }

        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);
        Button mCallToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(mCallToAction);
        // Reading back the registered views returns the same views found above.
        headline = (TextView) adView.getHeadlineView();
        headline.setText(nativeAd.getHeadline());
        body = (TextView) adView.getBodyView();
        mCallToAction = (Button) adView.getCallToActionView();
        body.setText(nativeAd.getBody());
        mCallToAction.setText(nativeAd.getCallToAction());

        // Called after all asset views are registered, so the ad view knows which children belong
        // to the ad.
        adView.setNativeAd(nativeAd);
    }

}
