/*
 * Wraps one media file found by the fragments' folder scans.
 */
package com.nornetix.recoverplus.Creation;

import java.io.File;

public class GalleryData {

    public File file;
}
