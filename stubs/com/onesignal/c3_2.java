/*
 * Stand-in for OneSignal's entry point, a push service that cannot be reached here. The push
 * prompt runs through the "push" permission request (l1); the player denies unless a test's own
 * call says the player accepts. The answer comes on the main looper, after the call returns.
 */
package com.onesignal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class c3_2 {
    static final String TAG = "OneSignal";

    public enum k0_2 {
        PERMISSION_GRANTED,
        PERMISSION_DENIED
    }

    /** Hears the outcome of a permission request. */
    public interface f0_2 {
        void a(k0_2 result);
    }

    /** Hears the player's answer to the prompt. */
    public interface AnswerCallback {
        void a(boolean accepted);
    }

    private static boolean playerAccepts = false;

    public static void setPlayerAccepts(boolean accepts) {
        playerAccepts = accepts;
    }

    public static void f1() {
        final j1 request = new l1();
        request.b(new f0_2() {
            public void a(k0_2 result) {
                Log.i(TAG, request.a() + " permission: " + result);
            }
        });
    }

    public static void h1(boolean fallbackToSettings, final AnswerCallback callback) {
        final boolean accepted = playerAccepts;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.a(accepted);
            }
        });
    }
}
