// Stand-in for the com.adslibrary ad library: no ad ever shows; the call is only logged.
package com.adslibrary.utils;

import android.app.Activity;
import android.util.Log;

public class AdsLibrary {
    public static void startADs(Activity activity) {
        Log.i("AdsLibrary", "startADs: no ads in this build");
    }
}
