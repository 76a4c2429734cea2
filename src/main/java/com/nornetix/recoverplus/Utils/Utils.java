package com.nornetix.recoverplus.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * Values shared across the app: the remote ad settings that MaxySecondActivity reads, the ad unit
 * ids, the cached native ads, the store link and the promo entries of the "more apps" page.
 */
public class Utils {

    public static boolean valueForIntrestitial;
    public static int Time_interval;

    public static String Google_Intertitial = "ca-app-pub-0000000000000000/1111111111";
    public static String Google_Native = "ca-app-pub-0000000000000000/2222222222";
    public static String Google_Native_Banner = "ca-app-pub-0000000000000000/3333333333";
    public static String Google_Banner = "ca-app-pub-0000000000000000/4444444444";

    public static UnifiedNativeAd GoogleNativeBig;
    public static UnifiedNativeAd GoogleNativesmall;

    public static String App_Update_link = "https://play.google.com/store/apps/details?id=com.nornetix.recoverplus";

    public static ArrayList<BigNative> Big_native;

    public static class BigNative {
        public String native_icon;
        public String native_title;
        public String native_desc;
        public String app_link;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
