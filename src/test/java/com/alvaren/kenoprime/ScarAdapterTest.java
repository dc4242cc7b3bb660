/*
 * Exercises ScarAdapterBase from Unity's SCAR adapter through a minimal subclass: the GMAAdsError
 * factories, show picking a loaded ad by placement and running it on the main thread, and signal
 * collection handed to the collector. The subclass reaches the base's protected state directly,
 * injecting the collector, filling the loaded-ad map and reading the current ad. Errors are
 * watched by passing a handler that adds them to a list.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.GMAEvent;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScarAdapterTest extends GameTest {
    /**
     * Placement id first, query id second, the order the errors' arguments report them in.
     */
    private final ScarAdMetadata placement = new ScarAdMetadata("rewarded", "query-7");

    /** As the ad SDK's version adapter subclasses it. */
    private static class Adapter extends ScarAdapterBase {
        /**
         * The base constructor takes only the error handler, so the collector goes straight into
         * the inherited field.
         */
        Adapter(IAdsErrorHandler errorHandler, ISignalsCollector signals) {
            super(errorHandler);
            _signalCollector = signals;
        }

        /**
         * Loading stays empty; tests put ads into _loadedAds through loaded instead.
         */
        public void loadInterstitialAd(Context context, ScarAdMetadata adPlacementInfo, IScarInterstitialAdListenerWrapper adListener) {
        }

        public void loadRewardedAd(Context context, ScarAdMetadata adPlacementInfo, IScarRewardedAdListenerWrapper adListener) {
        }

        void loaded(String placementId, IScarAd ad) {
            _loadedAds.put(placementId, ad);
        }

        IScarAd shown() {
            return _currentAdReference;
        }
    }

    /**
     * Each error is checked on its event code, description, arguments in order, and a domain of
     * GMA.
     */
    private static void assertError(GMAAdsError error, GMAEvent code, String description, Object... arguments) {
        assertEquals(code, error.getCode());
        assertEquals(description, error.getDescription());
        assertArrayEquals(arguments, error.getErrorArguments());
        assertEquals("GMA", error.getDomain());
    }

    @Test
    public void errorFactoriesKeepCodeDescriptionArgumentsUnderGma() {
        // The signals error repeats its message as sole argument; load and show errors list
        // placement id, query id, then the message.
        assertError(GMAAdsError.InternalSignalsError("no signals"), GMAEvent.INTERNAL_SIGNALS_ERROR, "no signals", "no signals");
        assertError(GMAAdsError.InternalLoadError(placement, "timeout"), GMAEvent.INTERNAL_LOAD_ERROR, "timeout", "rewarded", "query-7", "timeout");
        assertError(GMAAdsError.InternalShowError(placement, "closed"), GMAEvent.INTERNAL_SHOW_ERROR, "closed", "rewarded", "query-7", "closed");
        assertError(GMAAdsError.NoAdsError("video", "query-1", "none"), GMAEvent.NO_AD_ERROR, "none", "video", "query-1", "none");
        assertError(GMAAdsError.AdapterCreationError("banner"), GMAEvent.SCAR_UNSUPPORTED, "banner");
        // These two build their description from the placement id and also append it as the last
        // argument.
        String notLoaded = "Cannot show ad that is not loaded for placement rewarded";
        assertError(GMAAdsError.AdNotLoadedError(placement), GMAEvent.AD_NOT_LOADED_ERROR, notLoaded, "rewarded", "query-7", notLoaded);
        String noQuery = "Missing queryInfoMetadata for ad rewarded";
        assertError(GMAAdsError.QueryNotFoundError(placement), GMAEvent.QUERY_NOT_FOUND_ERROR, noQuery, "rewarded", "query-7", noQuery);
    }

    @Test
    public void knownPlacementIsShownOnTheMainThread() {
        final List<Activity> shownOn = new ArrayList<Activity>();
        Adapter adapter = new Adapter(null, null);
        adapter.loaded("rewarded", new IScarAd() {
            public void show(Activity on) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                shownOn.add(on);
            }
        });
        // Arguments are query id then placement id; show only queues the work, so nothing has run
        // until the main looper is idled.
        adapter.show(activity, "query-7", "rewarded");
        assertTrue(shownOn.isEmpty());
        idle();
        assertEquals(List.of(activity), shownOn);
    }

    @Test
    public void unknownPlacementReportsNoAdAndShowsNothing() {
        final List<GMAAdsError> errors = new ArrayList<GMAAdsError>();
        Adapter adapter = new Adapter(errors::add, null);
        // Nothing is loaded under interstitial, so the handler gets NO_AD_ERROR with the placement
        // quoted and the current ad stays null.
        adapter.show(activity, "query-9", "interstitial");
        idle();
        assertEquals(1, errors.size());
        String text = "Could not find ad for placement 'interstitial'.";
        assertError(errors.get(0), GMAEvent.NO_AD_ERROR, text, "interstitial", "query-9", text);
        assertNull(adapter.shown());
    }

    @Test
    public void signalsAreCollectedByTheCollector() {
        final List<Object> asked = new ArrayList<Object>();
        ISignalCollectionListener listener = new ISignalCollectionListener() {
        };
        Adapter adapter = new Adapter(null, (context, interstitials, rewarded, heard) -> asked.addAll(List.of(context, interstitials, rewarded, heard)));
        String[] interstitials = {"video"};
        String[] rewarded = {"rewardedVideo"};
        adapter.getSCARSignals(activity, interstitials, rewarded, listener);
        // List.equals compares arrays by identity, so this proves the same context, arrays and
        // listener reach the collector, in order and uncopied.
        assertEquals(List.of(activity, interstitials, rewarded, listener), asked);
    }
}
