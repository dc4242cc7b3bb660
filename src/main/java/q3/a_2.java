package q3;

import android.app.Activity;

/**
 * A loaded ad; a(activity) shows it.
 */
public interface a_2 {
    void a(Activity activity);
}
