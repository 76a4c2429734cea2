package com.nornetix.recoverplus.activity;

import android.widget.Toast;

import com.nornetix.recoverplus.constant.MdiaScaner;

import java.io.File;

/**
 * Runs on videoHandler after a download. It closes the progress dialog, passes the file to
 * MdiaScaner and confirms with a toast; a failed copy (no path) is reported as failed.
 */
public class DownloadDoneRunnable implements Runnable {

    public final VideoDownloadListener listener;
    public final String filePath;

    public DownloadDoneRunnable(VideoDownloadListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        listener.progressDialog.cancel();
        if (filePath == null) {
            Toast.makeText(listener.activity, "Video Download Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        new MdiaScaner(listener.activity, new File(filePath));
        Toast.makeText(listener.activity, "Video Downloaded Successfully", Toast.LENGTH_SHORT).show();

    }
}
