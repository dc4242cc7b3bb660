package com.unity3d.scar.adapter.common;

public class b_2 extends k_2 {

    public b_2(c_2 errorCode, Object... errorArgs) {
        super(errorCode, null, errorArgs);
    }

    public b_2(c_2 errorCode, String errorDescription, Object... errorArgs) {
        super(errorCode, errorDescription, errorArgs);
    }

    // Signals collection failure
    public static b_2 e(String error) {
        // The error text is used both as the description and as the only format argument.
        return new b_2(c_2.INTERNAL_SIGNALS_ERROR, error, error);
    }

    // Load failure for the given ad
    public static b_2 c(q3.c_2 placementInfo, String error) {
        // The arguments are the placement's c() and d() values followed by the error text; the
        // show variant below uses the same order.
        return new b_2(c_2.INTERNAL_LOAD_ERROR, error, placementInfo.c(), placementInfo.d(), error);
    }

    // Show failure for the given ad
    public static b_2 d(q3.c_2 placementInfo, String error) {
        return new b_2(c_2.INTERNAL_SHOW_ERROR, error, placementInfo.c(), placementInfo.d(), error);
    }

    // No ad available for the given placement
    public static b_2 f(String placementId, String adUnitId, String error) {
        // The placement id and ad unit id are passed explicitly here because no placement object
        // is available.
        return new b_2(c_2.NO_AD_ERROR, error, placementId, adUnitId, error);
    }

    // SCAR not supported
    public static b_2 b(String format) {
        return new b_2(c_2.SCAR_UNSUPPORTED, format);
    }

    // Show requested for an ad that is not loaded
    public static b_2 a(q3.c_2 placementInfo) {
        String errorDescription = String.format("Cannot show ad that is not loaded for placement %s", placementInfo.c());
        return new b_2(c_2.AD_NOT_LOADED_ERROR, errorDescription, placementInfo.c(), placementInfo.d(), errorDescription);
    }

    // Query info metadata missing for the given ad
    public static b_2 g(q3.c_2 placementInfo) {
        String errorDescription = String.format("Missing queryInfoMetadata for ad %s", placementInfo.c());
        return new b_2(c_2.QUERY_NOT_FOUND_ERROR, errorDescription, placementInfo.c(), placementInfo.d(), errorDescription);
    }

    @Override
    public String getDomain() {
        // Every error built by this class is reported under the GMA domain.
        return "GMA";
    }
}
