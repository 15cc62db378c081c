/*
 * Plain stand-in for the com.facebook.ads ad SDK: there is no ad
 * server, so no ad ever loads. Only the members that the editor uses.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
