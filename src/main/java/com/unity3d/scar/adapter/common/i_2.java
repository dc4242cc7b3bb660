package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class i_2 implements e_2 {
    protected d_2 d;
    protected r3.c_2 a;
    protected Map<String, q3.a_2> b = new ConcurrentHashMap<>();
    protected q3.a_2 c;

    public i_2(d_2 errorHandler) {
        this.d = errorHandler;
    }

    @Override
    public void a(Context context, String[] placementIds, String[] adTypes, r3.b_2 permissionResultListener) {
        a.a(context, placementIds, adTypes, permissionResultListener);
    }

    // Looks up the ad by placement and shows it on the main thread
    @Override
    public void d(final Activity activity, String adUnitId, String placement) {
        // An unknown placement only reports an error and shows nothing.
        final q3.a_2 ad = b.get(placement);
        if (ad == null) {
            d.handleError(b_2.f(placement, adUnitId, "Could not find ad for placement '" + placement + "'."));
        }
        else {
            // The ad is kept in c before the runnable is posted, and the runnable reads c when it
            // runs, not the local.
            c = ad;
            j_2.a(new Runnable() {
                @Override
                public void run() {
                    c.a(activity);
                }
            });
        }
    }
}
