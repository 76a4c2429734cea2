/*
 * An activity that lists chat titles from a local SQLite table in a one-column grid, with a native
 * ad in a banner container. onCreate builds the list once from a grouped query, then registers
 * onNotice for local "Msg" broadcasts. Each broadcast and each pull to refresh re-runs the same
 * query and swaps in a new adapter. onResume reloads the ad while online through
 * Google_Native_Banner, which keeps one cached ad in the static Utils.GoogleNativesmall, the same
 * field the document screen uses. populateUnifiedNativeAdView binds that ad's assets to an
 * inflated ad layout.
 */
package com.nornetix.recoverplus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.nornetix.recoverplus.adapter.MaxyChatAdapter;
import com.nornetix.recoverplus.model.MaxyChatModel;
import com.nornetix.recoverplus.db.MaxyDBHelper;

import java.util.ArrayList;

public class MaxyChatFragment extends AppCompatActivity {
    public LinearLayout lin_noimage;
    public MaxyDBHelper dbHelper;
    public MaxyChatAdapter chatAdapter;
    public RecyclerView recycler1;
    /**
     * The same list object lives for the whole activity: both load paths clear and refill it
     * instead of replacing it, and each new adapter is handed this list.
     */
    public ArrayList<MaxyChatModel> fragmentChatModels = new ArrayList<>();
    /**
     * Registered in onCreate, until onDestroy, for local "Msg" broadcasts; a pull to refresh runs it
     * too. Each run re-runs the whole query and replaces the adapter instead of updating the old one.
     */
    public android.content.BroadcastReceiver onNotice = new android.content.BroadcastReceiver() {
        // Neither context nor intent is read, which is why the refresh listener can pass a null
        // intent.
        public void onReceive(Context context, Intent intent) {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // GROUP BY title_name gives one row per title name. ORDER BY title_time DESC then puts
            // the largest time first; for example, times 30 and 10 give the 30 row first.
            String selectQuery = "SELECT * FROM table_title GROUP BY title_name ORDER BY title_time DESC";
            Cursor cursor = database.rawQuery(selectQuery, null);

            // Cleared before reading, so rows from an earlier run never linger.
            fragmentChatModels.clear();
            // looping through all rows and adding to list
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                chatAdapter = new MaxyChatAdapter(MaxyChatFragment.this, fragmentChatModels);
                recycler1.setAdapter(chatAdapter);
                return;
            }
            do {
                // Columns are read by position (index 2 as a blob, then 1, 4 and 3 as strings), so
                // this depends on the column order of table_title. Reordering that table's columns
                // changes what each constructor argument receives.
                fragmentChatModels.add(new MaxyChatModel(cursor.getBlob(2), cursor.getString(1), cursor.getString(4), cursor.getString(3)));
                Log.e("google+uuuu", "juli: " + fragmentChatModels.size());
                // Hiding the empty panel runs once per row, but one row is enough for it to take
                // effect.
                lin_noimage.setVisibility(View.GONE);

            } while (cursor.moveToNext());
            cursor.close();
            chatAdapter = new MaxyChatAdapter(MaxyChatFragment.this, fragmentChatModels);
            recycler1.setAdapter(chatAdapter);
        }
    };
    public RelativeLayout google_native_bannner;
    public SwipeRefreshLayout swiperefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chat);

        google_native_bannner = findViewById(R.id.google_native_bannner);
        recycler1 = findViewById(R.id.recycler1);
        lin_noimage = findViewById(R.id.lin_noimage);
        swiperefresh = findViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(R.color.colorAccent);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-runs the query, then onResume, which reloads the ad.
                onNotice.onReceive(MaxyChatFragment.this, null);
                onResume();
                // The query above runs synchronously before this line, while the ad load started
                // by onResume may finish after the spinner stops.
                swiperefresh.setRefreshing(false);

            }
        });

        recycler1.setHasFixedSize(true);
        // A span count of 1 lays the rows out as a single column.
        recycler1.setLayoutManager(new GridLayoutManager(this, 1));
        DividerItemDecoration decoration = new DividerItemDecoration(this,
                LinearLayout.VERTICAL);
        recycler1.addItemDecoration(decoration);
        dbHelper = new MaxyDBHelper(this);

        // This first load mirrors onNotice, except that with no rows no adapter is set and the
        // empty panel is made visible below.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String selectQuery = "SELECT * FROM table_title GROUP BY title_name ORDER BY title_time DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);


        fragmentChatModels.clear();
        // moveToFirst returns false on an empty result, so the do-while body only runs when there
        // is at least one row.
        if (cursor.moveToFirst()) {
            do {
            fragmentChatModels.add(new MaxyChatModel(cursor.getBlob(2), cursor.getString(1), cursor.getString(4), cursor.getString(3)));
            } while (cursor.moveToNext());
            chatAdapter = new MaxyChatAdapter(this, fragmentChatModels);
            recycler1.setAdapter(chatAdapter);
        }
        cursor.close();

        if (fragmentChatModels.size() == 0) {
            lin_noimage.setVisibility(View.VISIBLE);
            Log.e("google+uuuu", "bathani: " + fragmentChatModels.size());
        } else {
            Log.e("google+uuuu", "nakrani: " + fragmentChatModels.size());
        }
        // Broadcasts and pull to refresh are the only paths by which later database changes
        // reach the list.
        LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, new IntentFilter("Msg"));
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration at the end of onCreate. Without it, the broadcast
        // manager would keep holding this activity's receiver after destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, no ad request is made and the container keeps whatever it showed before.
        if (Utils.isOnline(MaxyChatFragment.this)) {
            Google_Native_Banner(MaxyChatFragment.this, google_native_bannner);
        }
    }

    public final void Google_Native_Banner(final Activity activity, final RelativeLayout relative_BigNative) {
        // Cleared first, so while a new ad loads the container is empty rather than showing an old
        // ad view.
        relative_BigNative.removeAllViews();

        // When the static cache already holds an ad, it is shown in a newly inflated view with no
        // network request. The cache is shared with the document screen.
        if (Utils.GoogleNativesmall == null) {

            AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000");
            AdLoader adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            Log.e("aaaaaa..... ", "Loading: ");
                            // Stored before display, so later resumes here or on the other screen
                            // take the cached branch.
                            Utils.GoogleNativesmall = unifiedNativeAd;

                            LayoutInflater inflater = getLayoutInflater();
                            View adView = inflater.inflate(R.layout.google_native_banner_v, null);
                            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                            populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);
                            // Cleared again so the container holds exactly one ad view when the
                            // asynchronous load completes.
                            relative_BigNative.removeAllViews();
                            relative_BigNative.addView(adView);

                        }
                    }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click drops the cached ad and starts a new load, so the next display shows
                    // a fresh ad rather than the clicked one.
                    Utils.GoogleNativesmall = null;
                    Google_Native_Banner(activity, relative_BigNative);
                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The cache stays null after a failure, so the next online resume tries again.
                    // Until then the container stays empty.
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
     * Each asset view is registered with nativeAdView before setNativeAd. That call comes last so
     * the SDK links the registered views to this ad.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView nativeAdView) {

        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        // The scale type and media content are set only when the layout contains an ad_media view.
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
