// Stand-in for AppUpdater's AppUpdaterUtils (com.github.javiersantos:AppUpdater).
// The "store" is the setting latest_version in the SharedPreferences file "appupdater".
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compares the installed versionName with the latest one and reports on the main thread. */
    public void start() {
        if (listener == null) {
            return;
        }
        final UpdateListener l = listener;
        final String latest = context.getSharedPreferences("appupdater", Context.MODE_PRIVATE)
                .getString("latest_version", null);
        Handler main = new Handler(Looper.getMainLooper());
        if (latest == null || latest.trim().isEmpty()) {
            main.post(() -> l.onFailed(AppUpdaterError.UPDATE_VARIES_BY_DEVICE));
            return;
        }
        String installed;
        try {
            installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        final Update update = new Update(latest.trim());
        final boolean available = compareVersions(latest.trim(), installed) > 0;
        main.post(() -> l.onSuccess(update, available));
    }

    /** Numeric, dot-separated comparison; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long x = i < pa.length ? number(pa[i]) : 0;
            long y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The leading digits of a part ("3-beta" gives 3); 0 if there are none. */
    private static long number(String part) {
        int end = 0;
        String s = part.trim();
        while (end < s.length() && end < 18 && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(s.substring(0, end));
    }
}
