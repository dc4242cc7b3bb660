package com.unity3d.scar.adapter.common.signals;

/**
 * Hears the outcome of a signals collection.
 */
public interface ISignalCollectionListener {
}
