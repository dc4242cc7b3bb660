/* Stand-in for OneSignal's permission request base: a() names the permission, b() asks for it. */
package com.onesignal;

public abstract class j1 {
    abstract void b(c3_2.f0_2 callback);

    abstract String a();
}
