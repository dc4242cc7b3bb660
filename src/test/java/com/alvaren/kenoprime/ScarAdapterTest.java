package com.alvaren.kenoprime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.i_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScarAdapterTest extends GameTest {
    private final q3.c_2 placement = new q3.c_2("rewarded", "unit-7");

    /** As the ad SDK's version adapter subclasses it. */
    private static class Adapter extends i_2 {
        Adapter(d_2 errorHandler, r3.c_2 signals) {
            super(errorHandler);
            a = signals;
        }

        public void b(Context context, q3.c_2 adPlacementInfo, f_2 adLoadListener) {
        }

        public void c(Context context, q3.c_2 adPlacementInfo, g_2 adShowListener) {
        }

        void loaded(String placementId, q3.a_2 ad) {
            b.put(placementId, ad);
        }

        q3.a_2 shown() {
            return c;
        }
    }

    private static void assertError(b_2 error, c_2 code, String description, Object... arguments) {
        assertEquals(code, error.getCode());
        assertEquals(description, error.getDescription());
        assertArrayEquals(arguments, error.getErrorArguments());
        assertEquals("GMA", error.getDomain());
    }

    @Test
    public void errorFactoriesKeepCodeDescriptionArgumentsUnderGma() {
        assertError(b_2.e("no signals"), c_2.INTERNAL_SIGNALS_ERROR, "no signals", "no signals");
        assertError(b_2.c(placement, "timeout"), c_2.INTERNAL_LOAD_ERROR, "timeout", "rewarded", "unit-7", "timeout");
        assertError(b_2.d(placement, "closed"), c_2.INTERNAL_SHOW_ERROR, "closed", "rewarded", "unit-7", "closed");
        assertError(b_2.f("video", "unit-1", "none"), c_2.NO_AD_ERROR, "none", "video", "unit-1", "none");
        assertError(b_2.b("banner"), c_2.SCAR_UNSUPPORTED, "banner");
        String notLoaded = "Cannot show ad that is not loaded for placement rewarded";
        assertError(b_2.a(placement), c_2.AD_NOT_LOADED_ERROR, notLoaded, "rewarded", "unit-7", notLoaded);
        String noQuery = "Missing queryInfoMetadata for ad rewarded";
        assertError(b_2.g(placement), c_2.QUERY_NOT_FOUND_ERROR, noQuery, "rewarded", "unit-7", noQuery);
    }

    @Test
    public void knownPlacementIsShownOnTheMainThread() {
        final List<Activity> shownOn = new ArrayList<Activity>();
        Adapter adapter = new Adapter(null, null);
        adapter.loaded("rewarded", new q3.a_2() {
            public void a(Activity on) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                shownOn.add(on);
            }
        });
        adapter.d(activity, "unit-7", "rewarded");
        assertTrue(shownOn.isEmpty());
        idle();
        assertEquals(List.of(activity), shownOn);
    }

    @Test
    public void unknownPlacementReportsNoAdAndShowsNothing() {
        final List<b_2> errors = new ArrayList<b_2>();
        Adapter adapter = new Adapter(errors::add, null);
        adapter.d(activity, "unit-9", "interstitial");
        idle();
        assertEquals(1, errors.size());
        String text = "Could not find ad for placement 'interstitial'.";
        assertError(errors.get(0), c_2.NO_AD_ERROR, text, "interstitial", "unit-9", text);
        assertNull(adapter.shown());
    }

    @Test
    public void signalsAreCollectedByTheCollector() {
        final List<Object> asked = new ArrayList<Object>();
        r3.b_2 listener = new r3.b_2() {
        };
        Adapter adapter = new Adapter(null, (context, ids, types, heard) -> asked.addAll(List.of(context, ids, types, heard)));
        String[] ids = {"video"};
        String[] types = {"REWARDED"};
        adapter.a(activity, ids, types, listener);
        assertEquals(List.of(activity, ids, types, listener), asked);
    }
}
