/*
 * Shows a list of stored quick-reply texts, lets the user add more, and fills a banner area with a
 * native ad. On create, a background thread seeds quick_table with default texts once, guarded by
 * a first_time flag in the QUICK_REPLY preferences. That thread then reads every row into a list,
 * builds the adapter, and posts back through a Handler to attach it to the RecyclerView. The
 * floating button opens a dialog that appends a new text to both that in-memory list and the
 * table, then redraws the adapter. On each resume while online, the ad area is refilled, either
 * from a native ad cached in a static Utils field or from a newly loaded one.
 */
package com.nornetix.recoverplus.messages;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.messages.Adapters.ToolsQuickReplyAdapter;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;

public class ToolsQuickReply extends AppCompatActivity {

    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    /**
     * Replaced on the loader thread by the list read from the table, then grown by the add dialog;
     * the adapter is built on this same list, so additions show up after notifyDataSetChanged.
     */
    public ArrayList<String> reply_data;
    /**
     * Stays null until the loader thread builds it, which is how the add button tells whether
     * loading has finished.
     */
    public ToolsQuickReplyAdapter quickReplyAdapter;
    /**
     * Created on the loader thread; every database access opens a fresh helper through
     * recentNumberDB.new datadb(...) rather than keeping one open.
     */
    public ToolsrecentNumberDB recentNumberDB;
    /**
     * Built on the main thread in onCreate, so runnables posted to it from the loader thread run
     * where views may be touched.
     */
    public Handler handler;
    public RelativeLayout google_native_bannner;


    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolsactivity_quick_reply);
        google_native_bannner = findViewById(R.id.google_native_bannner);
        fab = findViewById(R.id.floatingActionButton);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reply_data = new ArrayList<>();
        handler = new Handler();
        // Action bar styling is wrapped so that a null from getSupportActionBar is swallowed and
        // the screen still loads.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getSupportActionBar().setElevation(0);
            // setStatusBarColor needs API 21, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // statusBar
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            setTitle("Quick replies");
        } catch (Exception e) {

        }
        // Database work runs off the main thread; the seeding step comes before the read so the
        // very first read already sees the defaults.
        new Thread(new Runnable() {
            @Override
            public void run() {
                recentNumberDB = new ToolsrecentNumberDB(ToolsQuickReply.this);
                // The flag defaults to true when absent, so seeding happens only when the
                // preference has never been written.
                if (getSharedPreferences("QUICK_REPLY", MODE_PRIVATE).getBoolean("first_time", true)) {
                    // Seed the table with default replies on first launch
                    ArrayList<String> defaults = new ArrayList<>();
                    defaults.add("Hi");
                    defaults.add("Hello");
                    defaults.add("How are you?");
                    defaults.add("I am fine. Thank you!");
                    defaults.add("What are you doing?");
                    defaults.add("Good Morninng! \ud83c\udf1e");
                    defaults.add("Good Afternoon!");
                    defaults.add("Good evening!");
                    defaults.add("Good night!");
                    try {
                        SQLiteDatabase writableDatabase = recentNumberDB.new datadb(recentNumberDB.context)
                                .getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // One ContentValues is reused; each put overwrites the same column, so
                        // each insert writes one row with the current text, nine rows in all here.
                        for (int i = 0; i < defaults.size(); i++) {
                            values.put("quick_reply", defaults.get(i));
                            writableDatabase.insert("quick_table", null, values);
                        }
                        writableDatabase.close();
                    } catch (Exception e) {
                    }
                    // Written after the inserts so that later launches skip seeding; apply stores
                    // it asynchronously.
                    SharedPreferences.Editor editor = getSharedPreferences("QUICK_REPLY", MODE_PRIVATE).edit();
                    editor.putBoolean("first_time", false);
                    editor.apply();
                }
                // If the read throws, this list, possibly empty, is still used, so the screen
                // shows no replies instead of crashing.
                ArrayList<String> messages = new ArrayList<>();
                try {
                    SQLiteDatabase readableDatabase = recentNumberDB.new datadb(recentNumberDB.context).getReadableDatabase();
                    Cursor cursor = readableDatabase
                            .query("quick_table", new String[]{"quick_reply"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        messages.add(cursor.getString(0));
                    }
                    cursor.close();
                    readableDatabase.close();
                    // Logs the row count, for example 9 right after the first seeding.
                    Log.d("dblog", "" + messages.size());
                } catch (Exception e) {
                    Log.d("dblog", "err " + e.getMessage());
                }
                reply_data = messages;
                quickReplyAdapter = new ToolsQuickReplyAdapter(reply_data, ToolsQuickReply.this);
                // The adapter must be attached on the main thread, since views cannot be touched
                // from this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(quickReplyAdapter);
                    }
                });
            }
        }).start();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog adds to the loaded list, so it opens only once the load has built it.
                if (quickReplyAdapter == null) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(ToolsQuickReply.this);
                // Inflated with a throwaway LinearLayout as root so layout params resolve; inflate
                // then returns that root, and findViewById still reaches editText inside it.
                View view = LayoutInflater.from(ToolsQuickReply.this).inflate(R.layout.toolsadd_text_view, new LinearLayout(ToolsQuickReply.this));
                builder.setView(view);
                final EditText text = view.findViewById(R.id.editText);
                builder.setMessage("Add your quick reply text here");
                builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only length is checked, so whitespace-only text is accepted, while empty
                        // text shows a toast.
                        if (text.getText().toString().length() > 0) {
                            String reply = text.getText().toString();
                            // The reply is added to the list before the insert, so it appears on
                            // screen even if the insert below throws.
                            reply_data.add(reply);
                            try {
                                SQLiteDatabase writableDatabase = recentNumberDB.new datadb(recentNumberDB.context)
                                        .getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("quick_reply", reply);
                                writableDatabase.insert("quick_table", null, values);
                                writableDatabase.close();
                            } catch (Exception e) {
                            }
                            // Full refresh; the new item sits at the end of the list.
                            quickReplyAdapter.notifyDataSetChanged();
                            dialog.cancel();
                        }
                        else
                        {
                            // AlertDialog buttons dismiss the dialog by default, so the dialog
                            // closes after this toast as well.
                            Toast.makeText(ToolsQuickReply.this, "Add something", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // When Utils.isOnline reports no connection, the container keeps whatever it showed
        // before.
        if (Utils.isOnline(this)) {
            Google_Native_Banner(this, google_native_bannner);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes before delegating, so Up always leaves this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Fills the given container with a native ad, loading one only when the static
     * Utils.GoogleNativesmall cache is empty and otherwise showing the cached ad.
     */
    public final void Google_Native_Banner(final Activity ctx, final RelativeLayout relative_BigNative) {

        // Cleared first, so the container stays empty while a new ad loads.
        relative_BigNative.removeAllViews();

        if (Utils.GoogleNativesmall == null) {


            AdLoader.Builder builder = new AdLoader.Builder(ctx, "ca-app-pub-0000000000000000/0000000000");
            builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    Log.e("aaaaaa..... ", "Loading: ");

                    // Cached before display, so the next resume takes the else branch and makes no
                    // new request.
                    Utils.GoogleNativesmall = unifiedNativeAd;

                    View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                    populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);

                    // Cleared again on arrival, so only one ad layout is ever present even if
                    // views were added meanwhile.
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);


                }
            });
            AdListener adListener = new AdListener() {


                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    // A click drops the cached ad and calls this method again, so a fresh ad is
                    // requested for the same container.
                    Utils.GoogleNativesmall = null;
                    Google_Native_Banner(ctx, relative_BigNative);
                    Log.e("aaaaaa..... ", "onAdClicked: ");

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // On failure the cache stays null, so the next resume tries loading again; the
                    // container stays empty until then.
                    Utils.GoogleNativesmall = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + adError);

                }
            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {

            Log.e("aaaaaa..... ", "Already Show...");

            // Each display inflates a new layout around the cached ad, so the same ad object is
            // bound to a fresh view every resume.
            View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            populateUnifiedNativeAdView(Utils.GoogleNativesmall, nativeAdView);
            relative_BigNative.removeAllViews();
            relative_BigNative.addView(adView);


        }

    }

    public void populateUnifiedNativeAdView
            (UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when the layout provides an ad_media view.
        if (adView.getMediaView() == null) {

        } else {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }

        TextView nativeAdTitle = adView.findViewById(R.id.ad_headline);
        TextView nativeAdBody = adView.findViewById(R.id.ad_body);
        Button nativeAdButton = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(nativeAdTitle);
        adView.setBodyView(nativeAdBody);

        adView.setCallToActionView(nativeAdButton);
        // The registered views are read back and cast, so the layout must use a TextView for
        // ad_headline and ad_body and a Button for ad_call_to_action.
        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(unifiedNativeAd.getHeadline());
        TextView bodyView = (TextView) adView.getBodyView();
        bodyView.setText(unifiedNativeAd.getBody());
        Button callToActionView = (Button) adView.getCallToActionView();
        callToActionView.setText(unifiedNativeAd.getCallToAction());

        // Called last, after every asset view is registered and filled, so the ad view ties the ad
        // to those views.
        adView.setNativeAd(unifiedNativeAd);

    }
}
