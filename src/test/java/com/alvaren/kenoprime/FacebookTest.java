/*
 * Drives InternalFacebookHelper through a login round trip. loginWithPermissions starts the
 * sign-in activity for a result, the test feeds back a result intent built from LoginManager
 * extras, and AppActivity.onActivityResult passes that result to the helper's callback manager.
 * The tests then check the onLogin and onAPI calls that reached the native side, and the helper's
 * view of the current token, including expiry.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookTest extends GameTest {
    private InternalFacebookHelper facebook;

    @Before
    public void loggedOut() {
        // Each test starts with no current token, so isLoggedIn begins false.
        AccessToken.setCurrentAccessToken(null);
        facebook = InternalFacebookHelper.sharedInstance();
    }

    /** The game asks for a login; the sign-in screen answers through AppActivity. */
    private void login(int resultCode, Intent answer) {
        facebook.loginWithPermissions("public_profile,email");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The comma-separated permission string reaches the sign-in screen split into a list.
        assertEquals(List.of("public_profile", "email"), signIn.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        shadowOf(activity).receiveResult(signIn.intent, resultCode, answer);
        // The result travels through AppActivity to the helper's callback, and idle runs whatever
        // that posts before the native calls are read.
        idle();
    }

    private static Intent signedIn(String userId, long expires) {
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId)
                .putExtra(LoginManager.EXTRA_TOKEN, "token-" + userId)
                .putExtra(LoginManager.EXTRA_EXPIRES, expires);
    }

    @Test
    public void loginReportsTheUserId() {
        // The expiry is a millisecond time one minute ahead, so the token is still valid.
        login(Activity.RESULT_OK, signedIn("1001", System.currentTimeMillis() + 60_000));
        assertEquals(List.of(call("onLogin", true, "1001")), nativeCalls());
    }

    @Test
    public void cancelledOrFailedLoginIsReported() {
        // A cancel with no data is reported as "Cancelled", and an error extra as its own text,
        // both with false.
        login(Activity.RESULT_CANCELED, null);
        login(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "Network down"));
        assertEquals(List.of(call("onLogin", false, "Cancelled"), call("onLogin", false, "Network down")), nativeCalls());
        assertFalse(facebook.isLoggedIn());
    }

    @Test
    public void stateFollowsTheCurrentToken() {
        assertFalse(facebook.isLoggedIn());
        assertEquals("", facebook.getUserId());
        assertEquals("", facebook.getAccessToken());

        login(Activity.RESULT_OK, signedIn("1001", System.currentTimeMillis() + 60_000));
        assertTrue(facebook.isLoggedIn());
        assertEquals("1001", facebook.getUserId());
        assertEquals("token-1001", facebook.getAccessToken());

        facebook.logout();
        assertFalse(facebook.isLoggedIn());
        assertEquals("", facebook.getUserId());
    }

    @Test
    public void expiredTokenCountsAsLoggedOut() {
        // An expiry one millisecond in the past makes the token count as absent: not logged in,
        // with an empty id and token.
        login(Activity.RESULT_OK, signedIn("1002", System.currentTimeMillis() - 1));
        assertFalse(facebook.isLoggedIn());
        assertEquals("", facebook.getUserId());
        assertEquals("", facebook.getAccessToken());
    }

    @Test
    public void meRequestAnswersTheUsersIdOnlyWhenLoggedIn() {
        // Before any login the me request answers false with "invalid login".
        facebook.api("me", "GET", "id");
        idle();
        assertEquals(List.of(call("onAPI", false, "invalid login")), nativeCalls());

        login(Activity.RESULT_OK, signedIn("1003", System.currentTimeMillis() + 60_000));
        nativeCalls().clear();
        facebook.api("me", "GET", "id");
        idle();
        assertEquals(List.of(call("onAPI", true, "{\"id\":\"1003\"}")), nativeCalls());
    }
}
