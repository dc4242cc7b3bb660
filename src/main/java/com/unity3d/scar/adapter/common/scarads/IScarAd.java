/*
 * ScarAdapterBase.show calls show on the main thread, with the Activity its caller passed in.
 */
package com.unity3d.scar.adapter.common.scarads;

import android.app.Activity;

/**
 * A loaded ad; show(activity) shows it.
 */
public interface IScarAd {
    void show(Activity activity);
}
