// Stand-in for Google Mobile Ads (an ad service): only the members the app calls. Nothing calls
// these callbacks, since no ad ever loads.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
