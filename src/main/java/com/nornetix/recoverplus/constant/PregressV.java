package com.nornetix.recoverplus.constant;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.activity.ActMainSS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the file at strSelected into the app's status_video folder on external storage, then
 * passes the destination path to listnerVdo, or null when the copy failed.
 */
public class PregressV extends AsyncTask{
    public final ProgressDialog progressDialog;
    public ListnerVdo listnerVdo;
    public final String strSelected;

    public PregressV(String selectedPath, ProgressDialog fileProgressDialog, ListnerVdo listnerVdo) {
        strSelected = selectedPath;
        progressDialog = fileProgressDialog;
        this.listnerVdo = listnerVdo;
    }

    @Override
    public Object doInBackground(Object[] objects) {

        String filedest = "";
        String extStorage = Environment.getExternalStorageDirectory().getPath() + "/" +
                ActMainSS.actMainSS.getResources().getString(R.string.app_name) +
                "/" + ActMainSS.actMainSS.getResources().getString(R.string.status_video);

        String sourcePath = "";

        sourcePath = strSelected;

        File statusVideoFolder = new File(extStorage);

        // mkdirs creates the app folder and its status_video subfolder together when either is
        // missing.
        if (!statusVideoFolder.exists())
            statusVideoFolder.mkdirs();

        String[] pathParts = sourcePath.split("/");
        // The copy keeps the source's file name, so "/x/y/clip.mp4" becomes "clip.mp4". An
        // existing file of that name is overwritten.
        filedest = pathParts[pathParts.length - 1];
        String filePath = extStorage + "/" + filedest;

        // Both streams are closed whether or not the copy succeeds.
        try (FileInputStream fis = new FileInputStream(sourcePath);
             FileOutputStream fos = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                // Only the bytes read are written because the last read usually fills less than the
                // 1024-byte buffer.
                fos.write(buffer, 0, read);
            }
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is reported: the callback gets null instead of a path.
            filePath = null;
        }
        progressDialog.setProgress(1);

        // This runs on the AsyncTask worker thread, not the UI thread.
        listnerVdo.callClick(filePath);
        return null;
    }

}
