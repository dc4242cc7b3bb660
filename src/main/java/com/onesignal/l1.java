package com.onesignal;

public class l1 extends j1 {
    // Reports the outcome of the push prompt to the callback
    private static void f(c3_2.f0_2 callback, boolean accepted) {
        // A true result is reported as granted and false as denied; no other outcome is reported.
        callback.a(accepted ? c3_2.k0_2.PERMISSION_GRANTED : c3_2.k0_2.PERMISSION_DENIED);
    }

    @Override
    void b(c3_2.f0_2 callback) {
        c3_2.h1(true, (accepted) -> f(callback, accepted));
    }

    // Permission type handled by this request
    @Override
    String a() {
        return "push";
    }
}
