// Stand-in for the com.adslibrary ad library: only the members the app calls. No ad ever loads.
package com.adslibrary;

import android.app.Activity;

public class InitAdsLibrary {
    public InitAdsLibrary(Activity activity) {
    }

    public void getBannerData(String type) {
    }
}
