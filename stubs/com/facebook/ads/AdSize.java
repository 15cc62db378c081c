/*
 * Plain stand-in for the com.facebook.ads ad SDK: there is no ad
 * server, so no ad ever loads. Only the members that the editor uses.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
