/*
 * Checks what InternalFirebaseHelper hands to FirebaseAnalytics, read as the last entry of the
 * instance's events list, and what the push prompt logs under the OneSignal tag.
 * OneSignal.setPlayerAccepts decides the prompt's answer, and
 * Native.takeNotificationPermission("push") starts the prompt.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class AnalyticsAndPushTest extends GameTest {
    private InternalFirebaseHelper analytics;

    @Before
    public void startAnalytics() {
        // Clearing _instance makes sharedInstance build a new helper for each test.
        ReflectionHelpers.setStaticField(InternalFirebaseHelper.class, "_instance", null);
        analytics = InternalFirebaseHelper.sharedInstance();
    }

    /**
     * Returns the latest event as its name and parameters; with no events, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private Pair<String, Bundle> lastEvent() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        return events.get(events.size() - 1);
    }

    @Test
    public void namedEventCarriesActionLabelAndValue() {
        analytics.logEventWithName("spin", "tap", "board", 5);
        assertEquals("spin", lastEvent().first);
        Bundle params = lastEvent().second;
        assertEquals("tap", params.getString("event_action"));
        assertEquals("board", params.getString("event_label"));
        assertEquals(5, params.getInt("value"));
    }

    @Test
    public void screenIsLoggedAsItsClassAndName() {
        analytics.logScreen("Lobby");
        assertEquals("screen_view", lastEvent().first);
        assertEquals("Lobby", lastEvent().second.getString("screen_class"));
        assertEquals("Lobby", lastEvent().second.getString("screen_name"));
    }

    @Test
    public void purchaseCarriesTheOrderAndItsItem() {
        analytics.purchaseCompletedEvent("GPA.1000", 1.99f, "coins_100", "100 Coins", "USD");
        assertEquals("purchase", lastEvent().first);
        Bundle purchase = lastEvent().second;
        assertEquals("GPA.1000", purchase.getString("transaction_id"));
        // The affiliation here and the item brand below are fixed by the helper; none of the five
        // arguments supplies them.
        assertEquals("Google Store", purchase.getString("affiliation"));
        assertEquals("USD", purchase.getString("currency"));
        // 1.99f is widened to a double and compared with zero tolerance, so the helper must store
        // the float's own value, not one parsed from the text 1.99.
        assertEquals(1.99f, purchase.getDouble("value"), 0);
        Parcelable[] items = purchase.getParcelableArray("items");
        assertEquals(1, items.length);
        Bundle item = (Bundle) items[0];
        assertEquals("coins_100", item.getString("item_id"));
        assertEquals("100 Coins", item.getString("item_name"));
        assertEquals("Google", item.getString("item_brand"));
        assertEquals(1.99f, item.getDouble("price"), 0);
        assertEquals(1L, item.getLong("quantity"));
    }

    /**
     * Clearing the log first makes get(0) this prompt's line, and idle runs whatever the prompt
     * posted to the main thread before the log is read.
     */
    private String pushPrompt() {
        ShadowLog.clear();
        Native.takeNotificationPermission("push");
        idle();
        return ShadowLog.getLogsForTag("OneSignal").get(0).msg;
    }

    @Test
    public void pushPromptIsDeniedUnlessThePlayerAccepts() {
        assertEquals("push permission: PERMISSION_DENIED", pushPrompt());
        // setPlayerAccepts is static state, so it is set back to false in finally for the tests
        // that follow.
        OneSignal.setPlayerAccepts(true);
        try {
            assertEquals("push permission: PERMISSION_GRANTED", pushPrompt());
        } finally {
            OneSignal.setPlayerAccepts(false);
        }
    }
}
