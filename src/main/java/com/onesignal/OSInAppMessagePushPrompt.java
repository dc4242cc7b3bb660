/*
 * Handles an in-app message's push permission prompt: handlePrompt asks
 * OneSignal.promptForPushNotifications and hands its boolean answer to reportOutcome, which turns
 * it into a PromptActionResult for the caller's callback. Only two results are ever reported.
 */
package com.onesignal;

public class OSInAppMessagePushPrompt extends OSInAppMessagePrompt {
    // Reports the outcome of the push prompt to the callback
    private static void reportOutcome(OneSignal.OSPromptActionCompletionCallback callback, boolean accepted) {
        // A true result is reported as granted and false as denied; no other outcome is reported.
        callback.onCompleted(accepted ? OneSignal.PromptActionResult.PERMISSION_GRANTED : OneSignal.PromptActionResult.PERMISSION_DENIED);
    }

    @Override
    void handlePrompt(OneSignal.OSPromptActionCompletionCallback callback) {
        OneSignal.promptForPushNotifications(true, (accepted) -> reportOutcome(callback, accepted));
    }

    // Permission type handled by this request
    @Override
    String getPromptKey() {
        return "push";
    }
}
