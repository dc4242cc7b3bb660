/*
 * Stand-in for Play services' advertising id client, which needs the Play services app: one
 * random id for the device, with limit-ad-tracking off unless a test's own call turns it on.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String deviceId = UUID.randomUUID().toString();
    private static boolean limitAdTracking = false;

    public static void setLimitAdTracking(boolean enabled) {
        limitAdTracking = enabled;
    }

    /**
     * Answers on any thread and never throws; Play services' version throws on the main thread or
     * when Play services is missing.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(deviceId, limitAdTracking);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
