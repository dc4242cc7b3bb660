/*
 * ScarAdapterBase.getSCARSignals forwards its four arguments here unchanged, and the listener
 * receives the outcome.
 */
package com.unity3d.scar.adapter.common.signals;

import android.content.Context;

/**
 * Collects the signals for the given interstitial and rewarded placements.
 */
public interface ISignalsCollector {
    void getSCARSignals(Context context, String[] interstitialList, String[] rewardedList, ISignalCollectionListener listener);
}
