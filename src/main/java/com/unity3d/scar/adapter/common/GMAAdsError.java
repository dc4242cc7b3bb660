/*
 * Builds the error values the adapter reports. Each static factory picks a GMAEvent code, a
 * description and an argument list, and passes them to WebViewAdsError, which stores them as
 * given. Factories that take a ScarAdMetadata copy its placement id and query id into the
 * arguments, and getDomain tags every error as GMA. The errors go to an IAdsErrorHandler, as
 * ScarAdapterBase.show does when a placement has no loaded ad.
 */
package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

public class GMAAdsError extends WebViewAdsError {

    /**
     * Without a description the superclass stores null, so getDescription returns null for errors
     * built through this constructor.
     */
    public GMAAdsError(GMAEvent errorCode, Object... errorArgs) {
        super(errorCode, null, errorArgs);
    }

    public GMAAdsError(GMAEvent errorCode, String errorDescription, Object... errorArgs) {
        super(errorCode, errorDescription, errorArgs);
    }

    // Signals collection failure
    public static GMAAdsError InternalSignalsError(String error) {
        // The error text is used both as the description and as the only format argument.
        return new GMAAdsError(GMAEvent.INTERNAL_SIGNALS_ERROR, error, error);
    }

    // Load failure for the given ad
    public static GMAAdsError InternalLoadError(ScarAdMetadata placementInfo, String error) {
        // The arguments are the placement id and query id followed by the error text; the show
        // variant below uses the same order.
        return new GMAAdsError(GMAEvent.INTERNAL_LOAD_ERROR, error, placementInfo.getPlacementId(), placementInfo.getQueryId(), error);
    }

    // Show failure for the given ad
    public static GMAAdsError InternalShowError(ScarAdMetadata placementInfo, String error) {
        return new GMAAdsError(GMAEvent.INTERNAL_SHOW_ERROR, error, placementInfo.getPlacementId(), placementInfo.getQueryId(), error);
    }

    // No ad available for the given placement
    public static GMAAdsError NoAdsError(String placementId, String queryId, String error) {
        // The placement id and query id are passed explicitly here because no placement object
        // is available.
        return new GMAAdsError(GMAEvent.NO_AD_ERROR, error, placementId, queryId, error);
    }

    // SCAR not supported
    public static GMAAdsError AdapterCreationError(String format) {
        return new GMAAdsError(GMAEvent.SCAR_UNSUPPORTED, format);
    }

    // Show requested for an ad that is not loaded
    public static GMAAdsError AdNotLoadedError(ScarAdMetadata placementInfo) {
        // The description names the placement and is repeated as the last argument, giving the
        // same placement id, query id, text order as the load and show factories.
        String errorDescription = String.format("Cannot show ad that is not loaded for placement %s", placementInfo.getPlacementId());
        return new GMAAdsError(GMAEvent.AD_NOT_LOADED_ERROR, errorDescription, placementInfo.getPlacementId(), placementInfo.getQueryId(), errorDescription);
    }

    // Query info metadata missing for the given ad
    public static GMAAdsError QueryNotFoundError(ScarAdMetadata placementInfo) {
        // Built the same way as AdNotLoadedError, but the message is about the missing query info
        // metadata.
        String errorDescription = String.format("Missing queryInfoMetadata for ad %s", placementInfo.getPlacementId());
        return new GMAAdsError(GMAEvent.QUERY_NOT_FOUND_ERROR, errorDescription, placementInfo.getPlacementId(), placementInfo.getQueryId(), errorDescription);
    }

    @Override
    public String getDomain() {
        // Every error built by this class is reported under the GMA domain.
        return "GMA";
    }
}
