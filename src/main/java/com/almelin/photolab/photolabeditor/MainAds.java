package com.almelin.photolab.photolabeditor;

/**
 * Ad placement ids. These are placeholders: the ad SDKs are stand-ins that accept any id.
 */
public class MainAds {
    public static String fb_Interstitial = "interstitial_placement";
    public static String fb_Banner = "banner_placement";
}
