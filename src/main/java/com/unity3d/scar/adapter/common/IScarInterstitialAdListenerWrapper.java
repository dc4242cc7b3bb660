package com.unity3d.scar.adapter.common;

/**
 * Hears an interstitial ad (handed through IScarAdapter.loadInterstitialAd).
 */
public interface IScarInterstitialAdListenerWrapper {
}
