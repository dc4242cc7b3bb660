package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

/**
 * Implementations receive Android contexts; only the show-by-placement call needs an Activity.
 */
public interface e_2 {
    void a(Context context, String[] placementIds, String[] adTypes, r3.b_2 permissionResultListener);
    void b(Context context, q3.c_2 adPlacementInfo, f_2 adLoadListener);
    void c(Context context, q3.c_2 adPlacementInfo, g_2 adShowListener);
    void d(Activity activity, String adUnitId, String placement);
}
