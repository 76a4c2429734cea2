// Stand-in for Google Mobile Ads' MediaContent: a marker type; no ad ever has media.
package com.google.android.gms.ads;

public interface MediaContent {
}
