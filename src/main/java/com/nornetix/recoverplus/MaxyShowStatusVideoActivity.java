/*
 * Plays one local video whose path arrives as an intent extra, and lets the user share it, save a
 * copy of it into a download folder, or delete it. A Runnable posted to a Handler refreshes the
 * elapsed and total time labels and the seek bar every 100 ms, reposting itself each time. The
 * play button starts that loop; completion, a seek-bar touch and destroy remove it. The seek bar
 * works in percent (0 to 100), converted to and from whole seconds of the video's duration. A
 * banner ad is built in onCreate only when the device is online, and onResume attaches it to its
 * container.
 */
package com.nornetix.recoverplus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nornetix.recoverplus.Utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MaxyShowStatusVideoActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Path of the video on screen, read from the "StatusVideopath" extra; playback, share, copy
     * and delete all use it.
     */
    public String videopath;
    public TextView starttime,endtime;
    public SeekBar seekbar;
    public MaxyUtilities utils;
    public Context context;
    public ImageView   btnPlay,ivDelete,ivShare;
    public VideoView vid;
    public ImageView ivDownload;
    public AdView adView;
    public RelativeLayout banner_ad;
    /**
     * Target folder and its download subfolder, created in onCreate if missing; StatusPath ends
     * with a slash so a file name can be appended to it directly.
     */
    public String dirpath,StatusPath;
    /**
     * Path of the most recent copy made by the download button; each press generates a new name.
     */
    public String StatusVideoPath;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_status_video);
        banner_ad = findViewById(R.id.google_banner);
        if (Utils.isOnline(MaxyShowStatusVideoActivity.this))
        {
            loadAdaptiveBanner();
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        ivDownload = findViewById(R.id.ivDownload);
        ivShare = findViewById(R.id.ivShare);
        vid = findViewById(R.id.videoView);
        starttime=findViewById(R.id.starttime);
        endtime=findViewById(R.id.endtime);
        seekbar=findViewById(R.id.seekbar);
        btnPlay=findViewById(R.id.btnPlay);
        ivDelete = findViewById(R.id.ivDelete);
        utils=new MaxyUtilities();
        context=MaxyShowStatusVideoActivity.this;
        videopath = getIntent().getStringExtra("StatusVideopath");
        seekbar.setOnSeekBarChangeListener(this);

        // The seek bar range is fixed at 0 to 100, so its progress is a percentage of the
        // duration, as updateTimeTask and onStopTrackingTouch assume.
        vid.setVideoURI(Uri.parse(videopath));
        seekbar.setProgress(0);
        seekbar.setMax(100);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vid.pause();
                btnPlay.setImageResource(R.drawable.play);
                // A plain file URI is shared with read permission granted; this relies on the VM
                // policy set above.
                Uri uri = Uri.fromFile(new File(videopath));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("video/*");
                startActivity(Intent.createChooser(sendIntent, "Choose one"));

            }
        });

        dirpath = "/storage/emulated/0/WhatsAppDeleted";
        StatusPath = "/storage/emulated/0/WhatsAppDeleted/DOWNLOAD DATA/";
        // mkdir creates only one level, so the parent is made before the subfolder; neither result
        // is checked, and a missing folder later surfaces as the "Not Saved" branch of the copy.
        File folderFile = new File(dirpath);
        if (!folderFile.exists())
        {
            folderFile.mkdir();
        }

        File folderFileStatus = new File(StatusPath);
        if (!folderFileStatus.exists()) {
            folderFileStatus.mkdir();
        }

        ivDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The path is captured when the dialog opens and used later by the OK handler.
                final String path = videopath;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MaxyShowStatusVideoActivity.this);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setTitle("Delete File");
                alertDialogBuilder.setMessage("Are you sure you want to delete this files ?");
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final File file = new File(path);
                        if (file.exists()) {
                            file.delete();

                        }
                        // The screen closes after OK whether or not a file was there to delete.
                        onBackPressed();


                    }
                });
                // Cancel only dismisses the dialog and leaves the file in place.
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });


        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vid.pause();
                btnPlay.setImageResource(R.drawable.play);
                // A random UUID after the fixed prefix gives every copy a new name, so saving the
                // same video twice creates two files instead of overwriting one.
                UUID uuid = UUID.randomUUID();
                String myRandom = uuid.toString();
                StatusVideoPath = StatusPath + "123" + "" + myRandom + ".mp4";
                try {
                    File newFile = new File(StatusVideoPath);
                    // A failure to create the file here is only logged; the copy below still runs
                    // and reports its own result.
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    File fileToCopy = new File(videopath);
                    File newFileCopy = new File(StatusVideoPath);
                    FileInputStream in = new FileInputStream(fileToCopy);
                    FileOutputStream out = new FileOutputStream(newFileCopy);
                    // Copies in 1 KB chunks; read returns -1 at end of stream, and 0 is not
                    // possible with a non-empty buffer, so the > 0 test ends the loop at end of
                    // file.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.close();
                    Toast.makeText(MaxyShowStatusVideoActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    // No empty or partial copy is left behind.
                    new File(StatusVideoPath).delete();
                    Toast.makeText(MaxyShowStatusVideoActivity.this, "Not Saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
        vid.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // On completion the bar and elapsed label reset, the icon returns to play and the
                // loop stops; the total-time label keeps its value.
                seekbar.setProgress(0);
                btnPlay.setImageResource(R.drawable.play);
                starttime.setText("0:00");
                mHandler.removeCallbacks(updateTimeTask);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The button toggles, and its icon always shows the action the next press will
                // take.
                if(vid.isPlaying())
                {
                    // Pausing
                    vid.pause();
                    btnPlay.setImageResource(R.drawable.play);
                }
                else
                {
                    vid.start();

                    btnPlay.setImageResource(R.drawable.pause);
                }

                // Starts the 100 ms refresh loop, which reposts itself until it is removed on
                // completion, seek or destroy.
                mHandler.postDelayed(updateTimeTask,100);
            }
        });

    }

    /**
     * Builds the banner at a width in dp: screen pixels divided by density, e.g. 1080 px at
     * density 3.0 gives 360 dp, for which the ad library picks an anchored adaptive height in the
     * current orientation. The view is only created and loaded here.
     */
    public final void loadAdaptiveBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPixels = displayMetrics.widthPixels;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner only exists if the device was online in onCreate.
        if (Utils.isOnline(MaxyShowStatusVideoActivity.this) && adView != null) {
            // addView throws for a view that already has a parent, which would otherwise happen on
            // every resume after the first, so the banner is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            banner_ad.addView(adView);
        }
    }

    /**
     * Created with the thread that constructs the activity, the main thread, so the refresh task
     * runs where the views may be touched.
     */
    public Handler mHandler = new Handler();

    /**
     * Both times are truncated to whole seconds before the ratio: at 45,900 ms of 120,500 ms this
     * is 45 / 120 * 100 = 37.5, cast to 37.
     */
    public Runnable updateTimeTask = new Runnable()
    {
        public void run()
        {
            long totalDuration = vid.getDuration();
            long currentDuration = vid.getCurrentPosition();

            // Progress as a percentage of whole seconds played
            double currentSeconds = (int) (currentDuration / 1000);
            double totalSeconds = (int) (totalDuration / 1000);
            int progress = (int) (currentSeconds / totalSeconds * 100);

            String totalDur = utils.milliSecondsToTimer(totalDuration);
            starttime.setText(""+utils.milliSecondsToTimer(currentDuration));
            endtime.setText(totalDur);
            seekbar.setProgress(progress);
            // Reposting keeps the loop alive until removeCallbacks drops the pending post.
            mHandler.postDelayed(this, 100);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh loop ends with the screen.
        mHandler.removeCallbacks(updateTimeTask);
    }

    /**
     * Progress changes, whether from the user or from setProgress, are ignored here; seeking
     * happens only when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Stops the refresh while dragging so the loop does not move the thumb under the finger.
        mHandler.removeCallbacks(updateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        mHandler.removeCallbacks(updateTimeTask);
        // Worked example: progress 37 on a 120,500 ms video gives 120 s, 0.37 * 120 = 44.4, cast
        // to 44, times 1000 = 44,000 ms.
        int totalDuration = vid.getDuration();
        // Map the percentage back to a position in whole seconds
        int currentPosition = (int) (seekBar.getProgress() / 100.0 * (totalDuration / 1000)) * 1000;

        vid.seekTo(currentPosition);

        // The loop restarts even while paused, so the labels show the new position.
        mHandler.postDelayed(updateTimeTask, 100);
    }



}
