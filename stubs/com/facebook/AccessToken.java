/*
 * Stand-in for the Facebook SDK's access token, a sign-in service that cannot be reached here:
 * the current token (user id, token, expiry), which every AccessTokenTracker hears change.
 */
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current = null;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        // Trackers hear at once on this thread, even of an unchanged token; the SDK broadcasts
        // only real changes, and later.
        AccessTokenTracker.changed(old, accessToken);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
