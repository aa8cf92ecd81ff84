// Stand-in for Google Mobile Ads (an ad service): only the members the app calls. No ad ever loads.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
