package com.nornetix.recoverplus.activity;

import android.app.ProgressDialog;

import com.nornetix.recoverplus.constant.ListnerVdo;

public class VideoDownloadListener implements ListnerVdo {

    public final ProgressDialog progressDialog;
    public final String savePath;
    public final ActVideoS activity;

    public VideoDownloadListener(ActVideoS activity, ProgressDialog progressDialog, String savePath) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.savePath = savePath;
    }

    /**
     * Posts to the handler created in ActVideoS.onCreate, so the dialog and toast are handled on
     * that thread whatever thread calls this.
     */
    @Override
    public void callClick(String filePath) {
        activity.videoHandler.post(new DownloadDoneRunnable(this, filePath));
    }
}
