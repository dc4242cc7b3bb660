/* Stand-in for the Facebook SDK's entry point; the stand-in needs no set-up, so it is always initialized. */
package com.facebook;

public class FacebookSdk {
    public static boolean isInitialized() {
        return true;
    }
}
