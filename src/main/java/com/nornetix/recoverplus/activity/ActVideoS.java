/*
 * Plays the video file named by the "path" extra with a MediaController and titles the screen from
 * the "Is_From" extra, where "true" means a saved story. The menu offers download, which is hidden
 * for saved stories, and share. Download copies the file into the app's status video folder
 * through PregressV behind a progress dialog, and VideoDownloadListener reports completion through
 * videoHandler. Share sends the file through a FileProvider URI. When online, an adaptive banner
 * is built in onCreate and attached to banner_ad in onResume.
 */
package com.nornetix.recoverplus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;
import com.nornetix.recoverplus.constant.PregressV;

import java.io.File;

public class ActVideoS extends AppCompatActivity {
    /**
     * The intent must carry Is_From; without it this is null, and the equals calls in onCreate and
     * onPrepareOptionsMenu throw.
     */
    public String isFrom;
    public TextView tvTitle;
    public VideoView videoView;
    /**
     * Created in onCreate on the main thread; VideoDownloadListener posts completion work to it.
     */
    public Handler videoHandler;
    public String path;
    public RelativeLayout banner_ad;
    public AdView adView;

    /**
     * Builds and loads the banner without attaching it; onResume places it in banner_ad.
     */
    public final void loadAdaptiveBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(Utils.Google_Banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Banner width in dp
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // For example, 1080 px at density 2.625 gives 411 dp, and the SDK picks the banner height
        // for that width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Playback is paused before finishing so the audio stops at once.
        videoView.pause();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.actvdosview);

        banner_ad = findViewById(R.id.google_banner);

        if (Utils.isOnline(this)) {
            loadAdaptiveBanner();
        }

        Toolbar actionBar = findViewById(R.id.tBar);
        tvTitle = actionBar.findViewById(R.id.tvTitle);
        videoView = findViewById(R.id.videoView);
        // The same path is used for playback, as the download source and as the shared file.
        path = getIntent().getStringExtra("path");
        isFrom = getIntent().getStringExtra("Is_From");

        if (isFrom.equals("true")) {
            tvTitle.setText("Saved Stories");
        } else {
            tvTitle.setText("Recent Stories");
        }

        // A no-argument Handler binds to the current thread's Looper, which here is the main
        // thread.
        videoHandler = new Handler();
        videoView.setVideoPath(path);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String strPath;
        switch (menuItem.getItemId()) {
            case R.id.item_download:
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please Wait...");
                progressDialog.setMessage("Video is Downloading...");
                // With a max of 1, the horizontal bar can only read as empty or full.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                String storagePath = Environment.getExternalStorageDirectory().getPath();
                String appName = getResources().getString(R.string.app_name);
                String videoFolder = getResources().getString(R.string.status_video);
                // This is the same folder ActMainSS scans on resume, so a downloaded video appears
                // in the saved list next time.
                strPath = storagePath + "/" + appName + "/" + videoFolder;
                File file = new File(strPath);
                // mkdirs also creates missing parent folders; its result is not checked.
                if (!file.exists()) {
                    file.mkdirs();
                }
                progressDialog.setMax(1);
                // The dialog cannot be dismissed by the user; it is closed through the download
                // listener when the work completes.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // PregressV gets the source path and the dialog, and the listener gets the target
                // folder; completion is posted to videoHandler when its callClick is invoked.
                new PregressV(this.path, progressDialog, new VideoDownloadListener(this, progressDialog, strPath)).execute();
                break;
            case R.id.item_share:
                ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this);
                intentBuilder.setType("video/*");
                intentBuilder.setText("Hey! Check this awesome story. Download Whats web app and keep track of your friend's stories. \n\nhttps://play.google.com/store/apps/details?id=com.nornetix.recoverplus");
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                intentBuilder.setStream(FileProvider.getUriForFile(this, "com.nornetix.recoverplus.fileprovider", new File(path)));
                // The read grant lets the receiving app open the content URI.
                startActivity(intentBuilder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown; saved stories are already in the folder, so download is
        // hidden for them.
        if (isFrom.equals("true")) {
            menu.findItem(R.id.item_download).setVisible(false);
        } else {
            menu.findItem(R.id.item_download).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner only exists if the device was online when the screen was created
        if (Utils.isOnline(this) && adView != null) {
            // A view that already has a parent cannot be added again, so it is detached from any
            // earlier container first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            banner_ad.addView(adView);
        }
    }
}
