/*
 * ScarAdapterBase calls handleError when show finds no loaded ad for a placement.
 */
package com.unity3d.scar.adapter.common;

/**
 * Receives the errors that the adapter reports.
 */
public interface IAdsErrorHandler {
    void handleError(GMAAdsError error);
}
