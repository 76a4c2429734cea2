/*
 * Asks the platform media scanner to index one file: the constructor connects, the connected
 * callback requests the scan, and the completion callback disconnects.
 */
package com.nornetix.recoverplus.constant;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MdiaScaner implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection scannerConnection;
    public File mFile;

    public MdiaScaner(Context context, File file) {
        mFile = file;
        scannerConnection = new MediaScannerConnection(context, this);
        scannerConnection.connect();
    }

    public void onMediaScannerConnected() {
        // A null MIME type leaves the type to the scanner, which infers it from the file
        // extension.
        scannerConnection.scanFile(mFile.getAbsolutePath(), null);

    }

    public void onScanCompleted(String path, Uri uri) {
        scannerConnection.disconnect();
    }

}
