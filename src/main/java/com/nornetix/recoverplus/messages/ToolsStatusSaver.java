/*
 * Shows saved status files through a ToolsFragmentSaver placed in the container, and turns the two
 * callbacks it implements into either a full-screen preview or a multi-file selection. bhejo
 * starts selection mode, attaches a bottom bar to main and toggles paths in selectedFiles; doback
 * toggles paths while that mode is on and opens a preview otherwise. The bar's buttons share the
 * selected files as content URIs or delete them after a confirm dialog, and each way out of the
 * mode resets sharing, selectedFiles and the bar together. On each resume while online, a native
 * ad is bound into rlads, reusing one ad cached in Utils.
 */
package com.nornetix.recoverplus.messages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolsStatusSaver extends AppCompatActivity implements ToolsonBackPressListner, ToolsChitthi{

    /**
     * True while selection mode is on; it decides whether doback toggles a file or opens a
     * preview, and whether bhejo must attach the bar.
     */
    public boolean sharing=false;
    /**
     * Bottom bar with the send, share and delete buttons. It is built on the first bhejo and
     * afterwards only detached from and reattached to main, so its listeners are set once.
     */
    public LinearLayout sharingView;
    public ToolsFragmentSaver fragmentSaver;
    public LinearLayout main;
    /**
     * Files picked in selection mode. Entries are compared with File.equals, which compares paths,
     * so a new File for the same path string finds and removes the earlier entry.
     */
    public ArrayList<File> selectedFiles;
    public RelativeLayout rlads;

    /**
     * Asks for confirmation, then deletes every selected file that still exists and leaves
     * selection mode; Cancel keeps both the selection and the bar.
     */
    public void askToDelete(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setMessage("Do you really want to delete?");

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                for (int i=0;i<selectedFiles.size();i++){
                    File file = new File(selectedFiles.get(i).getPath());
                    // Files already gone are skipped without touching the adapter. delselist runs
                    // once for each file that existed, and its exceptions are swallowed so one
                    // failure does not stop the loop.
                    if (file.exists()) {
                        file.delete();
                        try{fragmentSaver.saverAdapter.delselist();}catch (Exception ignored){}

                    }
                }
                // Runs only after the loop, so the bar stays attached while files are being
                // deleted.
                main.removeView(sharingView);
                selectedFiles.clear();
                sharing=false;
                }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
        });
        builder.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolsactivity_status_saver);

        // rlads receives the native ad in onResume and main receives the bottom bar, so both ids
        // must exist in this layout.
        rlads=findViewById(R.id.relative_view_ads);
        main=findViewById(R.id.main);

        selectedFiles=new ArrayList<>();
        // Kept in a field because later code reaches its saverAdapter directly to reset or clean
        // the marks.
        fragmentSaver = new ToolsFragmentSaver();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentSaver).commit();


    }
    @Override
    public boolean onSupportNavigateUp() {
        // Finishing here makes up navigation simply close this screen.
        ToolsStatusSaver.this.finish();
        return super.onSupportNavigateUp();
    }


    @Override
    public void doback(String data) {
        Log.d("getlogdata","doback "+data);
       if (sharing){
            if (!selectedFiles.contains(new File(data))) {
                selectedFiles.add(new File(data));
            } else {
                selectedFiles.remove(new File(data));
            }

        }else {
            if(!data.endsWith(".mp4"))
            {
                // The image preview is a black full-screen dialog whose only child is a zoomable
                // TouchImageView that fills it.
                Dialog dialog = new Dialog(ToolsStatusSaver.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                imagelayout = new LinearLayout(ToolsStatusSaver.this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imagelayout.setLayoutParams(param);
                imagelayout.setClickable(true);
                imagelayout.setFocusable(true);
                imagelayout.setGravity(Gravity.CENTER);
                imagelayout.setBackgroundColor(Color.BLACK);
                TouchImageView imageView = new TouchImageView(ToolsStatusSaver.this);
                imagelayout.addView(imageView);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(imageParams);

                imageView.setImageURI(Uri.parse(data));
                dialog.setContentView(imagelayout);
                dialog.show();
            }
            else {
                Dialog dialog = new Dialog(ToolsStatusSaver.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                LinearLayout videolayout = new LinearLayout(ToolsStatusSaver.this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                videolayout.setLayoutParams(param);
                videolayout.setClickable(true);
                videolayout.setFocusable(true);
                videolayout.setGravity(Gravity.CENTER);
                videolayout.setBackgroundColor(Color.BLACK);
                final VideoView videoView = new VideoView(ToolsStatusSaver.this);
                videolayout.addView(videoView);
                LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                videoView.setLayoutParams(videoParams);
                // start is requested before the dialog shows; VideoView begins playing once the
                // file is prepared, and the MediaController supplies play, pause and seek
                // controls.
                videoView.setVideoPath(data);
                MediaController mediaController = new MediaController(ToolsStatusSaver.this);
                videoView.setMediaController(mediaController);
                videoView.start();
                dialog.setContentView(videolayout);
                dialog.show();

            }
        }


    }

/**
 * Holds the most recent image preview layout; each new image preview replaces it.
 */
public LinearLayout imagelayout;
    @Override
    public void bhejo(String data) {

    Log.d("getlogdata","bjeojo  "+data);

        if (data.equals("stop")) {
            removeOptionMenu();
            fragmentSaver.saverAdapter.sharing=false;
            fragmentSaver.saverAdapter.howmanyselected=0;
        } else {
    if (!sharing){
        if (sharingView==null){
            // The bar is built once: a ViewStub inside a new LinearLayout inflates
            // toolsbottom_share in its own place, and the three button ids are then looked up in
            // the result.
            ViewStub stub = new ViewStub(this);

            sharingView=new LinearLayout(this);
            ViewGroup.LayoutParams myParms=new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            sharingView.setLayoutParams(myParms);
            stub.setLayoutParams(myParms);
            sharingView.addView(stub);
            stub.setLayoutResource(R.layout.toolsbottom_share);
            stub.inflate();
            // Sends the selection to the single app package fixed on the intent. If that app is
            // not installed, startActivity throws and the exception is only logged, so the
            // selection and the bar are kept.
            sharingView.findViewById(R.id.whats).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Log.d("listlg","start");

                        ArrayList<Uri> files = new ArrayList<Uri>();
                        // Content URIs of the app's FileProvider: a file URI handed to another
                        // app throws from Android 7 on.
                        for(File file: selectedFiles) {
                            files.add(FileProvider.getUriForFile(ToolsStatusSaver.this, "com.nornetix.recoverplus.fileprovider", file));
                            Log.d("listlg",Uri.fromFile(file).toString());}

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        sharingIntent.setType("*/*");
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.setPackage("com.whatsapp");
                        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(sharingIntent);
                        // The selection is cleared only after startActivity returns, so a failed
                        // launch leaves it in place for another try.
                        removeOptionMenu();
                        fragmentSaver.saverAdapter.clean();

                    }catch (Exception e)
                    {
                        Log.d("errw",e.toString());
                    }
                }
            });
            // Works like the button above, but the receiver is not fixed, so the user picks the
            // app. Failures here are silently ignored.
            sharingView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    try {
                        ArrayList<Uri> files = new ArrayList<Uri>();
                        for(File file: selectedFiles)
                            files.add(FileProvider.getUriForFile(ToolsStatusSaver.this, "com.nornetix.recoverplus.fileprovider", file));

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        sharingIntent.setType("*/*");
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        startActivity(sharingIntent);
                        removeOptionMenu();
                        fragmentSaver.saverAdapter.clean();
                    }
                    catch (Exception ignored){}

                }
            });
            sharingView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // askToDelete only shows the dialog; the deletion and the reset run later, in
                    // its Delete handler.
                    try { askToDelete(); } catch (Exception ignored){}
                }
            });
            main.addView(sharingView);

            } else {
          // Reuses the bar built earlier, which was detached from main when the previous selection
          // mode ended.
          main.addView(sharingView);
            }
        // Set only after the bar is attached, so later calls skip this block and only toggle the
        // path.
        sharing = true;
        }
        if (!selectedFiles.contains(new File(data))){
            selectedFiles.add(new File(data));
        } else { selectedFiles.remove(new File(data)); }

    }



    }
    /**
     * Common exit from selection mode: it detaches the bar if one was ever built and empties the
     * selection. It does not reset the adapter; callers do that through clean or the adapter's
     * fields.
     */
    public void removeOptionMenu(){
        if (sharingView!=null)
            main.removeView(sharingView);
        sharing=false;
        selectedFiles.clear();
    }
    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and clears the adapter's marks; only a back press
        // outside the mode closes the screen.
        if (sharing) {
            removeOptionMenu();
            try {
                fragmentSaver.saverAdapter.clean();
                selectedFiles.clear();
            }catch (Exception ignored){}
        } else
            finish();
}

    /**
     * Binds the ad's assets into the given view. setNativeAd is called last, after every asset
     * view has been registered and filled.
     */
    public void ShowNative(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.imageView_icon);
        mainImageView.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);

        // Set the media view.
        adView.setMediaView(mediaView);
        // Set other ad assets.
        if (adView.getMediaView() == null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            try {
                Glide.with(ToolsStatusSaver.this).load(images.get(0).getDrawable()).into(mainImageView);
            } catch (Exception e) {

            }
            adView.setImageView(mainImageView);
            mainImageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
        TextView adnotificationview = adView.findViewById(R.id.ad_notification_view);

        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        TextView adBody = adView.findViewById(R.id.ad_body);
        Button actionbtn = adView.findViewById(R.id.ad_call_to_action);


        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setCallToActionView(actionbtn);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon removes its view from the layout, while a missing price or store is only
        // hidden with INVISIBLE, so those views keep their space.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }



        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Fills relative_BigNative with one native ad. A cached ad in Utils.GoogleNativeBig is shown
     * at once; otherwise an AdLoader request is made, and because the container is cleared first
     * it stays empty until the ad arrives.
     */
    public final void loadNativeAds(final Activity activity, final RelativeLayout relative_BigNative) {
        relative_BigNative.removeAllViews();
        if (Utils.GoogleNativeBig == null){

            AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000");
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(@NonNull final UnifiedNativeAd unifiedNativeAd) {
                    Log.e("NativeAds.....","Loading: ");
                    // Caching the ad here lets later calls skip the request and show it directly.
                    Utils.GoogleNativeBig = unifiedNativeAd;
                    @SuppressLint("InflateParams")
                    View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                    ShowNative(Utils.GoogleNativeBig, nativeAdView);


                    // make visible
                    relative_BigNative.removeAllViews();
                    relative_BigNative.addView(adView);

                }

            });

            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {


                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and requests a new one into the same
                            // container, so the next display shows a fresh ad instead of the
                            // clicked one.
                            Utils.GoogleNativeBig = null;

                            loadNativeAds(activity,relative_BigNative);

                            Log.e("NativeAds.....", "onAdClicked: ");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load leaves the cache empty and the container blank, so the
                            // next call tries again.
                            Utils.GoogleNativeBig = null;

                            Log.e("NativeAds.....","onAdFailedToLoad: "+loadAdError);
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
        else {
            Log.e("NativeAds.....","Already Show...");

            @SuppressLint("InflateParams")
            View adView = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            ShowNative(Utils.GoogleNativeBig, nativeAdView);



            // make visible
            relative_BigNative.removeAllViews();

            relative_BigNative.addView(adView);


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads load on every resume while online, so coming back to this screen rebinds the cached
        // ad or starts a new request.
        if (Utils.isOnline(this)) {
            loadNativeAds(this, rlads);
        }
    }

}
