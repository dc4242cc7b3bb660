/* Stand-in for OneSignal's permission request base: getPromptKey() names the permission, handlePrompt() asks for it. */
package com.onesignal;

public abstract class OSInAppMessagePrompt {
    abstract void handlePrompt(OneSignal.OSPromptActionCompletionCallback callback);

    abstract String getPromptKey();
}
