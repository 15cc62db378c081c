/*
 * Robolectric checks on the editor's ads, each opening the editor through the home page with Host.
 * They cover which ad views fill the two areas when online, that both areas are hidden with no
 * network, how counted actions space out interstitial attempts, and when the interstitial loads
 * again after a resume.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void onlineTheTopAreaHasABannerAndTheBottomOneFallsBackAfterItsError() {
        MainActivity editor = Host.openEditor();
        ViewGroup top = editor.findViewById(R.id.ads1);
        ViewGroup bottom = editor.findViewById(R.id.ads2);
        assertTrue(top.getChildAt(0) instanceof Banner);
        // After its error the AdView stays first and the fallback Banner is added behind it, at
        // index 1.
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        assertTrue(bottom.getChildAt(1) instanceof Banner);
    }

    @Test
    public void offlineBothAdAreasAreGone() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, CheckInternet.isNetworkAvailable returns false; it is set
        // before the editor is built so the editor sees no network from its start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity editor = Host.openEditor();
        assertEquals(View.GONE, editor.findViewById(R.id.top1).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.btm1).getVisibility());
    }

    @Test
    public void everyEleventhCountedActionTriesAnInterstitial() {
        MainActivity editor = Host.openEditor();
        // Round 1: clicks 1 to 10 show no toast and click 11 shows one; round 2: clicks 12 to 21
        // leave the count at 1 and click 22 makes it 2, so every eleventh click tries an
        // interstitial.
        for (int round = 1; round <= 2; round++) {
            for (int i = 0; i < 10; i++) {
                editor.frameButton.performClick();
            }
            assertEquals(round - 1, ShadowToast.shownToastCount());
            editor.frameButton.performClick();
            assertEquals(round, ShadowToast.shownToastCount());
            assertEquals("Ads Load...", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adsLoadAgainTwoSecondsAfterResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ReflectionHelpers.getField(controller.get(), "fbinterstitialAd"));
        // The field stays null through setup and is first set only after two seconds of
        // main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Object first = ReflectionHelpers.getField(controller.get(), "fbinterstitialAd");
        assertNotNull(first);
        controller.pause().resume();
        // After the resume, 1.9 s still leaves the old ad and the next 0.1 s replaces it, which
        // pins the delay at 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertSame(first, ReflectionHelpers.getField(controller.get(), "fbinterstitialAd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(first, ReflectionHelpers.getField(controller.get(), "fbinterstitialAd"));
    }
}
