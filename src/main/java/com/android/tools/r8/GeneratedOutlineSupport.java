package com.android.tools.r8;

import android.util.Log;

/** The outlined string-building helpers that Toolsfav_cool_fonts calls. */
public class GeneratedOutlineSupport {

    public static StringBuilder outline24(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    public static void outline30(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getMessage());
        Log.e(tag, sb.toString());
    }
}
