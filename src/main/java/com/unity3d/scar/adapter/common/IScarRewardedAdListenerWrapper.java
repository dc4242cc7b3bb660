package com.unity3d.scar.adapter.common;

/**
 * Hears a rewarded ad (handed through IScarAdapter.loadRewardedAd).
 */
public interface IScarRewardedAdListenerWrapper {
}
