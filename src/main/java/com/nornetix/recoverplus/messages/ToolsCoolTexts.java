/*
 * Runs a two-page screen that turns typed text into 76 styled variants and keeps a list of
 * favourites, with a native ad banner below. The pager adapter records each page fragment in the
 * activity's fields as it creates or restores it, and the generate button and update() then write
 * straight into those fragments' lists and refresh their adapters. Each variant comes from
 * lowercasing the input and replacing every letter of ToolsTextGenerator.parentAlpha with the
 * piece at the same index of one style string. The ad loaded on resume is cached in
 * Utils.GoogleNativesmall, so later screens reuse it until it is clicked or fails to load.
 */
package com.nornetix.recoverplus.messages;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.messages.Fragments.Toolsfav_cool_fonts;
import com.nornetix.recoverplus.messages.Fragments.Toolsgenerated_cool_fonts;
import com.nornetix.recoverplus.messages.Interfaces.ToolsupdateInterface;
import com.nornetix.recoverplus.messages.Tools.ToolsTextGenerator;

import java.util.ArrayList;

/**
 * Acts as the ToolsupdateInterface receiver, so pages can push a chosen text into the favourites
 * list through update().
 */
public class ToolsCoolTexts extends AppCompatActivity implements ToolsupdateInterface {
    public ViewPager viewPager;
    /**
     * Page 0, assigned by pagerAdapter in getItem or instantiateItem; stays null until the pager
     * has built that page, and generation needs it to be set.
     */
    public Toolsgenerated_cool_fonts fragment;
    /**
     * Page 1, assigned the same way; update() depends on it being set.
     */
    public Toolsfav_cool_fonts fav_fragment;
    /**
     * Container that Google_Native_Banner empties and refills with the inflated ad layout.
     */
    public RelativeLayout google_native_bannner;
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolsactivity_cool_texts);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        final EditText editText = findViewById(R.id.input_text);
        viewPager = findViewById(R.id.pager);
        // The adapter is attached before the tabs exist, so the pager's first layout pass can
        // create the fragments that fill the two fields above.
        viewPager.setAdapter(new pagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab generatedTab = tabLayout.newTab();
        TabLayout.Tab favouritesTab = tabLayout.newTab();
        generatedTab.setText("");
        favouritesTab.setText("");
        tabLayout.addTab(generatedTab);
        tabLayout.addTab(favouritesTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(getResources().getColor(R.color.dim_white), getResources().getColor(R.color.white));
        // Two listeners keep tabs and pages in step both ways: swiping moves the tab indicator
        // here, and tapping a tab moves the page in onTabSelected below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.generate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String input = editText.getText().toString();
                // Empty input does nothing: no page switch, no clearing of old results and no
                // keyboard hiding.
                if (!input.isEmpty()) {
                    // Results always land on page 0, so the pager jumps there when the favourites
                    // page is showing.
                    if (viewPager.getCurrentItem() == 1) {
                        viewPager.setCurrentItem(0, true);
                    }
                    if (fragment != null) {
                        Log.d("", "");
                        // Old variants are dropped so each press shows only the current input's 76
                        // results.
                        fragment.cool_data.clear();
                        // The bound matches the 76 entries added to styles below, so styles.get(i)
                        // stays in range for every i from 0 to 75.
                        for (int i = 0; i < 76; i++) {
                            if (fragment.textGenerator != null) {
                                // One entry per font style, indexed by the loop counter
                                ArrayList styles = new ArrayList();
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                styles.add("");
                                // The style string for index i is split into its pieces and copied
                                // into a list, so the piece at position k stands for letter k of
                                // parentAlpha.
                                String[] pieceArray = ((String) styles.get(i)).split("");
                                ArrayList<String> pieces = new ArrayList<>();
                                int pieceIndex = 0;
                                while (pieceIndex < pieceArray.length) {
                                    pieces.add(pieceArray[pieceIndex]);
                                    pieceIndex++;
                                }
                                // A lowercase copy of the input is made char by char; for input
                                // "Hi" it becomes "hi", so only lowercase entries of parentAlpha
                                // need to be matched.
                                StringBuilder lowered = new StringBuilder(input);
                                for (int charIndex = 0; charIndex < input.length(); charIndex++) {
                                    char ch = lowered.charAt(charIndex);
                                    if (Character.isUpperCase(ch)) {
                                        lowered.setCharAt(charIndex, Character.toLowerCase(ch));
                                    }
                                }
                                String styled = lowered.toString();
                                String[] letters = ToolsTextGenerator.parentAlpha;
                                int letterIndex = 0;
                                // Letters are replaced one at a time in parentAlpha order, and
                                // each replace() works on the already-changed string, so a piece
                                // inserted earlier can itself be matched by a later letter.
                                // pieces.get throws IndexOutOfBoundsException when the style has
                                // fewer pieces than parentAlpha has letters.
                                while (letterIndex < letters.length) {
                                    styled = styled.replace(letters[letterIndex], pieces.get(letterIndex));
                                    letterIndex++;
                                }
                                Log.d("", input + "  " + pieceArray.length + "  " + styled);
                                // Each variant is appended in style order, so position i in
                                // cool_data holds style i.
                                fragment.cool_data.add(styled);
                                // The adapter is told about the change after every single append,
                                // so it is refreshed 76 times per press.
                                fragment.coolTextAdapter.notifyDataSetChanged();
                            } else {
                                throw null;
                            }
                        }
                    } else {
                        throw null;
                    }
                    // Hides the soft keyboard after generation; any failure, such as
                    // getCurrentFocus() returning null, is swallowed so the results stay on
                    // screen.
                    try {
                        ((InputMethodManager) getSystemService("")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception unused) {
                    }
                }
            }
        });
    }

    /**
     * Runs on every resume while online, so returning to the screen redraws the banner, reusing
     * the cached ad when one is present.
     */
    public void onResume() {
        super.onResume();
        if (Utils.isOnline(this)) {
            Google_Native_Banner(this, google_native_bannner);
        }
    }

    /**
     * Up navigation closes the screen in the same way as back.
     */
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Adds a text to the favourites page only if that list exists and does not already hold an
     * equal string, so calling it twice with "abc" stores it once. Exceptions raised while adding
     * or refreshing are swallowed.
     */
    public void update(String text) {
        if (fav_fragment != null) {
            try {
                if (!(fav_fragment.cooldata == null || fav_fragment.cooldata.contains(text))) {
                    fav_fragment.cooldata.add(text);
                    fav_fragment.coolTextAdapter.notifyDataSetChanged();
                }
            } catch (Exception unused) {
            }
        } else {
            throw null;
        }
    }

    /**
     * Fixed two-page adapter whose job beyond supplying pages is to publish each page into the
     * activity's fragment fields.
     */
    public class pagerAdapter extends FragmentPagerAdapter {
        public int getCount() {
            return 2;
        }

        public pagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Position 0 yields the generated page and any other position yields the favourites page;
         * getCount keeps positions to 0 and 1.
         */
        public Fragment getItem(int i) {
            if (i == 0) {
                fragment = new Toolsgenerated_cool_fonts();
                return fragment;
            }
            fav_fragment = new Toolsfav_cool_fonts();
            return fav_fragment;
        }

        // A recreated screen gets its pages back from the fragment manager without getItem.
        public Object instantiateItem(ViewGroup container, int i) {
            // super returns the fragment the manager already holds, or calls getItem, so the cast
            // by position below holds for both new and restored pages.
            Object item = super.instantiateItem(container, i);
            if (i == 0) {
                fragment = (Toolsgenerated_cool_fonts) item;
            } else {
                fav_fragment = (Toolsfav_cool_fonts) item;
            }
            return item;
        }
    }

    /**
     * Shows a native ad in the given container, reusing Utils.GoogleNativesmall when it is set and
     * otherwise starting an async load. The container is cleared first, so it stays empty until an
     * ad is ready and keeps nothing on a failed load.
     */
    public final void Google_Native_Banner(final Activity context, final RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativesmall == null) {
            AdLoader adLoader = new AdLoader.Builder(context, "").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e("", "");
                    // The loaded ad is cached in the shared static field so later calls, on this
                    // or other screens, skip the network load.
                    Utils.GoogleNativesmall = unifiedNativeAd;
                    View bannerView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    populateUnifiedNativeAdView(Utils.GoogleNativesmall, bannerView.findViewById(R.id.ad_view));
                    // The container is cleared again before adding, so a load that finishes after
                    // another fill leaves exactly one banner.
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(bannerView);
                }
            }).withAdListener(new AdListener() {
                public void onAdClicked() {
                    super.onAdClicked();
                    // Drop the clicked ad and load a fresh one
                    Utils.GoogleNativesmall = null;
                    // With the cache cleared, the recursive call takes the loading branch and
                    // requests a replacement ad into the same container.
                    Google_Native_Banner(context, relative_BigNative);
                    Log.e("", "");
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the cache on failure makes the next call try a fresh load instead
                    // of showing nothing forever.
                    Utils.GoogleNativesmall = null;
                    Log.e("", "" + loadAdError);
                }
            }).build();
            // The request only starts the load; the view is filled later in
            // onUnifiedNativeAdLoaded, hence the early return.
            adLoader.loadAd(new PublisherAdRequest.Builder().build());
            return;
        }
        Log.e("", "");
        // Cached branch: the same ad object is bound into a newly inflated layout each time.
        View bannerView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
        populateUnifiedNativeAdView(Utils.GoogleNativesmall, bannerView.findViewById(R.id.ad_view));
        relative_BigNative.removeAllViews();
        relative_BigNative.addView(bannerView);
    }

    /**
     * Binds the ad's media, headline, body and call-to-action text into the inflated ad view's
     * child views and registers those views with the ad view.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when the layout provides a MediaView.
        if (adView.getMediaView() != null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView description = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(description);
        adView.setCallToActionView(callToAction);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Called last, after every asset view is registered, so the SDK links the ad to the views
        // that already show its content.
        adView.setNativeAd(nativeAd);
    }
}
