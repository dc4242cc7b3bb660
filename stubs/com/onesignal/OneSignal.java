/*
 * Stand-in for OneSignal's entry point, a push service that cannot be reached here. The push
 * prompt runs through the "push" permission request (OSInAppMessagePushPrompt); the player
 * denies unless a test's own call says the player accepts. The answer comes on the main looper,
 * after the call returns.
 */
package com.onesignal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class OneSignal {
    static final String TAG = "OneSignal";

    public enum PromptActionResult {
        PERMISSION_GRANTED,
        PERMISSION_DENIED
    }

    /** Hears the outcome of a permission request. */
    public interface OSPromptActionCompletionCallback {
        void onCompleted(PromptActionResult result);
    }

    /** Hears the player's answer to the prompt. */
    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    private static boolean playerAccepts = false;

    public static void setPlayerAccepts(boolean accepts) {
        playerAccepts = accepts;
    }

    public static void promptForPushNotifications() {
        final OSInAppMessagePrompt request = new OSInAppMessagePushPrompt();
        request.handlePrompt(new OSPromptActionCompletionCallback() {
            public void onCompleted(PromptActionResult result) {
                Log.i(TAG, request.getPromptKey() + " permission: " + result);
            }
        });
    }

    /**
     * fallbackToSettings is ignored; OneSignal may instead send a player who denied before to the
     * app's settings.
     */
    public static void promptForPushNotifications(boolean fallbackToSettings, final PromptForPushNotificationPermissionResponseHandler handler) {
        final boolean accepted = playerAccepts;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                handler.response(accepted);
            }
        });
    }
}
