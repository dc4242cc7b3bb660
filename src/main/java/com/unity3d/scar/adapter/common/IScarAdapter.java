/*
 * The adapter's contract: collect signals for lists of interstitial and rewarded placements, load
 * either ad kind with its metadata and a listener, then show a loaded ad by placement.
 * ScarAdapterBase implements signals and show and leaves both load methods to its subclasses.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

/**
 * Implementations receive Android contexts; only the show-by-placement call needs an Activity.
 */
public interface IScarAdapter {
    void getSCARSignals(Context context, String[] interstitialList, String[] rewardedList, ISignalCollectionListener signalCollectionListener);
    void loadInterstitialAd(Context context, ScarAdMetadata adPlacementInfo, IScarInterstitialAdListenerWrapper adListener);
    void loadRewardedAd(Context context, ScarAdMetadata adPlacementInfo, IScarRewardedAdListenerWrapper adListener);
    void show(Activity activity, String queryId, String placement);
}
