package r3;

import android.content.Context;

/**
 * Collects the signals for the given placements and ad types.
 */
public interface c_2 {
    void a(Context context, String[] placementIds, String[] adTypes, b_2 listener);
}
