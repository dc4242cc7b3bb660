/*
 * Tests InternalUnityHelper as the native side drives it. init takes a comma-separated placement
 * list and reports each placement ready; showing an ad reports its start and finish, then loads it
 * again. Each test drains the main looper after init, so the init callbacks are already recorded.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends GameTest {
    private InternalUnityHelper ads;

    @Before
    public void initAds() {
        // Clearing _instance makes sharedInstance build a new helper, so readiness cannot carry
        // over between tests.
        ReflectionHelpers.setStaticField(InternalUnityHelper.class, "_instance", null);
        ads = InternalUnityHelper.sharedInstance();
        ads.init("video,rewarded");
        idle();
    }

    @Test
    public void initLoadsEveryPlacement() {
        assertEquals(List.of(call("unityAdsInitialized"), call("unityAdsReady", "video"), call("unityAdsReady", "rewarded")), nativeCalls());
        // Upper case still finds the "video" placement, so the ready lookup is expected to ignore
        // case.
        assertTrue(ads.isAdReady("VIDEO"));
        assertFalse(ads.isAdReady("banner"));
    }

    @Test
    public void loadedAdPlaysThroughAndLoadsAgain() {
        nativeCalls().clear();
        ads.showAd("video");
        // Runs just the first posted task, so readiness can be seen as false after showing and
        // before idle lets the reload finish.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(ads.isAdReady("video"));
        idle();
        assertTrue(ads.isAdReady("video"));
        assertEquals(List.of(call("unityAdsDidStart", "video"), call("unityAdsDidFinish", "video", "COMPLETED"), call("unityAdsReady", "video")), nativeCalls());
    }

    @Test
    public void adNotLoadedFailsThenLoads() {
        nativeCalls().clear();
        ads.showAd("banner");
        idle();
        // subList(0, 3) keeps only the name, placement and reason, leaving out any later
        // arguments.
        assertEquals(call("unityAdsFailed", "banner", "NOT_READY"), nativeCalls().get(0).subList(0, 3));
        assertEquals(call("unityAdsReady", "banner"), nativeCalls().get(1));
    }
}
