package com.nornetix.recoverplus.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The app's holder of the status lists: recent statuses from WhatsApp/Media/.Statuses and the saved
 * ones.
 */
public class StatusLists {

    public static ArrayList<String> urlImages = new ArrayList<>();
    public static ArrayList<String> urlVideos = new ArrayList<>();
    public static ArrayList<String> allImageList = new ArrayList<>();
    public static ArrayList<String> urlSavedImages = new ArrayList<>();
    public static ArrayList<String> urlSavedVideos = new ArrayList<>();

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
