/*
 * Hosts FragMain in its container and keeps the static actMainSS pointing at the latest created
 * instance. On every resume it rebuilds StatusLists.urlSavedImages and urlSavedVideos from the
 * app's image and video folders on external storage, so files saved since the last visit show up.
 */
package com.nornetix.recoverplus.activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.fragment.FragMain;

import java.io.File;
import java.util.ArrayList;

public class ActMainSS extends AppCompatActivity {
    /**
     * Set in onCreate, so it refers to the most recently created instance.
     */
    public static ActMainSS actMainSS;

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of using the default handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        actMainSS = this;

        // A recreated screen gets its menu back from the saved state.
        if (savedInstanceState == null) {
            FragMain fragMain = new FragMain();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragMain).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A fresh list is assigned before scanning, so a failed scan leaves it empty rather
            // than holding stale paths.
            StatusLists.urlSavedImages = new ArrayList<>();
            String imageDirPath = Environment.getExternalStorageDirectory().getPath();
            String appName = getResources().getString(R.string.app_name);
            String imageFolder = getResources().getString(R.string.status_image);
            // The path is the storage root, app_name and status_image joined with "/", for example
            // root/AppName/Images.
            File imageDir = new File(imageDirPath + "/" + appName + "/" + imageFolder);
            // list() returns null when the folder is missing, and iterating over it then throws;
            // the catch below leaves the list empty.
            for (String imagePath : imageDir.list()) {
                // Full paths are stored, in whatever order list() returns.
                StatusLists.urlSavedImages.add(imageDir.getPath() + "/" + imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Videos are scanned in a separate try, so a failure in the image scan does not skip them.
        try {
            StatusLists.urlSavedVideos = new ArrayList<>();
            String videoDirPath = Environment.getExternalStorageDirectory().getPath();
            String appName = getResources().getString(R.string.app_name);
            String videoFolder = getResources().getString(R.string.status_video);
            File videoDir = new File(videoDirPath + "/" + appName + "/" + videoFolder);
            for (String videoPath : videoDir.list()) {
                StatusLists.urlSavedVideos.add(videoDir.getPath() + "/" + videoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
