/*
 * Holds process-wide state for the game: the most recently created instance, returned by
 * getCurrentActivity, and the shared lock object sDataLock. Activity results are first handled by
 * the superclass, then passed on to the Facebook helper.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvaren.kenoprime.InternalFacebookHelper;

/**
 * The game's launcher activity. The game's C++ side reaches the Java bridge only after this has
 * started, through getCurrentActivity().
 */
public class AppActivity extends Activity {

    /**
     * Guards the files that the backup agent copies, while the app writes or reads them.
     */
    public static final Object sDataLock = new Object();

    /**
     * Set in onCreate and never cleared here, so it is null before the first onCreate and
     * afterwards stays on the last instance created.
     */
    private static AppActivity currentActivity = null;

    public static AppActivity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login result arrives here and reaches its callback through the manager.
        InternalFacebookHelper.sharedInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
