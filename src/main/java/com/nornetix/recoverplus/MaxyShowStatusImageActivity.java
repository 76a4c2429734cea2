/*
 * Shows one image file, whose path arrives in the intent extra "StatusImagepath", and offers three
 * actions on that same path: delete after confirmation, save a copy into a fixed download folder,
 * and share through a chooser. onCreate builds the banner ad only when online, creates the
 * two-level folder before any save can run, and relaxes the StrictMode VM policy before sharing is
 * possible. The banner is built in loadAdaptiveBanner but is only placed on screen by onResume,
 * which detaches it from any earlier parent and adds it to the banner_ad container on every
 * resume.
 */
package com.nornetix.recoverplus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nornetix.recoverplus.Utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class MaxyShowStatusImageActivity extends AppCompatActivity {


    /**
     * StatusPath ends in "/" so a file name can be appended directly; StatusImagePath holds the
     * path of the latest saved copy.
     */
    public String dirpath, StatusPath, StatusImagePath;
    public ImageView imageStatus, ivDownload, ivShare, ivDelete;
    public String imagepath;

    public AdView adView;
    public RelativeLayout banner_ad;

    /**
     * Builds and starts loading the ad but does not attach it; onResume puts it into the layout.
     * The width is converted to dp: 1080 px at density 2.625 gives 411.4, truncated to 411.
     */
    public final void loadAdaptiveBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float widthPixels = displayMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_status_image);

        banner_ad = findViewById(R.id.google_banner);
        // When offline, adView stays null, and onResume checks for that.
        if (Utils.isOnline(this)) {
            loadAdaptiveBanner();
        }
        // Share sends a file URI, which the default policy refuses on Android 7 and later.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        imageStatus = findViewById(R.id.imageStatus);
        ivDownload = findViewById(R.id.ivDownload);
        ivShare = findViewById(R.id.ivShare);
        ivDelete = findViewById(R.id.ivDelete);


        imagepath = getIntent().getStringExtra("StatusImagepath");
        Glide.with(this)
                .load(imagepath)
                .into(imageStatus);

        dirpath = "/storage/emulated/0/WhatsAppDeleted";
        StatusPath = "/storage/emulated/0/WhatsAppDeleted/DOWNLOAD DATA/";
        File folder = new File(dirpath);
        if (!folder.exists()) {
            // mkdir creates only one level, so the parent folder must exist before the download
            // subfolder can be made; neither result is checked.
            folder.mkdir();
        }
        File downloadFolder = new File(StatusPath);
        if (!downloadFolder.exists()) {
            downloadFolder.mkdir();
        }

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copied into a final local so the dialog's inner listener can read it.
                final String filePath = imagepath;

                AlertDialog.Builder builder = new AlertDialog.Builder(MaxyShowStatusImageActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete File");
                builder.setMessage("Are you sure you want to delete this files ?");
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                File file = new File(filePath);
                                if (file.exists()) {
                                    file.delete();
                                }

                                // Leaves the screen after Ok whether or not the file existed or
                                // the delete succeeded.
                                onBackPressed();
                            }
                        });

                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel needs no code: the dialog dismisses itself.
                            public void onClick(DialogInterface dialog, int which) {

                            }});
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UUID uuid = UUID.randomUUID();
                String UuidString = uuid.toString();
                // A fresh random UUID per tap means every save makes a new file, e.g. "123" + 36
                // UUID characters + ".jpg" inside DOWNLOAD DATA; the ".jpg" suffix is fixed
                // whatever the source format.
                StatusImagePath = StatusPath + "123" + UuidString + ".jpg";
                try {
                    // A failure here is only logged; FileOutputStream below tries to create the
                    // file again.
                    new File(StatusImagePath).createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    File src = new File(imagepath);
                    File file = new File(StatusImagePath);

                    InputStream in = new FileInputStream(src);
                    OutputStream out = new FileOutputStream(file);

                    // Copy the bits from input stream to output stream
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of file, which ends the loop; each pass writes only
                    // the len bytes actually read.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    Toast.makeText(MaxyShowStatusImageActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    // No empty or partial copy is left behind.
                    new File(StatusImagePath).delete();
                    Toast.makeText(MaxyShowStatusImageActivity.this, "Not Saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File imagefile = new File(imagepath);
                Uri shareuri = Uri.fromFile(imagefile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, shareuri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Choose one"));

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner only exists if the device was online in onCreate
        if (Utils.isOnline(this) && adView != null) {

            // A view that already has a parent cannot be added again, so without this removal a
            // second resume would throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            banner_ad.addView(adView);
        }

    }

}
