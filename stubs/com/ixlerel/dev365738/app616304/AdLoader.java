// Stand-in for the ad service's loader, which can't be had here: a load shows no ad and is only logged.
package com.ixlerel.dev365738.app616304;

import android.util.Log;

public final class AdLoader {

    private AdLoader() {
    }

    public static void load() {
        Log.i("AdLoader", "ad load requested");
    }
}
