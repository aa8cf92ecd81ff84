// Stand-in for Google Mobile Ads (an ad service): only the members the app calls. No ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
