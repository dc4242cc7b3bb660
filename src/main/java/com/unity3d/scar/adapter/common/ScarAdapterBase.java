/*
 * Shared part of the adapter. Signal collection is delegated to _signalCollector, and show looks
 * up an ad in _loadedAds by placement, then posts its display to the main thread through
 * Utils.runOnUiThread. Subclasses must set _signalCollector before getSCARSignals is called and
 * fill _loadedAds as ads load; failures go to the handler given at construction.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ScarAdapterBase implements IScarAdapter {
    protected IAdsErrorHandler _adsErrorHandler;
    /**
     * Not set in this class; getSCARSignals dereferences it, so it throws while this is still
     * null.
     */
    protected ISignalsCollector _signalCollector;
    /**
     * Keyed by placement. A ConcurrentHashMap rejects null keys, so show with a null placement
     * throws instead of reporting an error.
     */
    protected Map<String, IScarAd> _loadedAds = new ConcurrentHashMap<>();
    protected IScarAd _currentAdReference;

    public ScarAdapterBase(IAdsErrorHandler errorHandler) {
        this._adsErrorHandler = errorHandler;
    }

    @Override
    public void getSCARSignals(Context context, String[] interstitialList, String[] rewardedList, ISignalCollectionListener signalCollectionListener) {
        _signalCollector.getSCARSignals(context, interstitialList, rewardedList, signalCollectionListener);
    }

    // Looks up the ad by placement and shows it on the main thread
    @Override
    public void show(final Activity activity, String queryId, String placement) {
        // An unknown placement only reports an error and shows nothing.
        final IScarAd ad = _loadedAds.get(placement);
        if (ad == null) {
            _adsErrorHandler.handleError(GMAAdsError.NoAdsError(placement, queryId, "Could not find ad for placement '" + placement + "'."));
        }
        else {
            // The ad is kept in _currentAdReference before the runnable is posted, and the runnable
            // reads that field when it runs, not the local.
            _currentAdReference = ad;
            // If show runs twice before the first runnable executes, both runnables show the
            // second ad, because each reads the shared field when it runs.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _currentAdReference.show(activity);
                }
            });
        }
    }
}
