/*
 * Plain stand-in for the com.startapp.sdk ad SDK: there is no ad server. Only the
 * members that the editor uses.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /**
     * There is never an ad to show.
     */
    public static void showAd(Context context) {
    }
}
