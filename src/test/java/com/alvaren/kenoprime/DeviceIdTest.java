/*
 * Tests how Native.getODID keeps a 40-character id both in OpenUdidManager's preferences and in a
 * file holding the SHA1 of the id, a dash, then the id, and how the two sources are reconciled.
 * Also checks that Native.getIDFA follows AdvertisingIdClient's id and its limit-ad-tracking flag,
 * and that OpenUdidManager counts a service reply only when the reply echoes the nonce.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;

import app.openudid.OpenUdidManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DeviceIdTest extends GameTest {
    private static final String ID = "0123456789abcdef0123456789abcdef01234567";

    private String stored() {
        return Utils.readFromFile(Utils.ODID_STRING_PATH, activity);
    }

    private void storeOpenUdid(String id) {
        new OpenUdidManager(activity).prefs.edit().putString("openudid", id).commit();
    }

    @Test
    public void odidIsMadeKeptAndGivenAgain() {
        String id = Native.getODID();
        assertEquals(40, id.length());
        // The file line pairs the id with its hash, so the second call can check the line and
        // returns the same id.
        assertEquals(Utils.SHA1(id) + "-" + id, stored());
        assertEquals(id, Native.getODID());
    }

    @Test
    public void fileNotMatchingTheStoredIdIsReplaced() {
        storeOpenUdid(ID);
        // The hash is of ID, but the text after the dash has every '0' turned into 'f', so hash
        // and id disagree; getODID returns the preference's id and rewrites the file.
        Utils.writeToFile(Utils.SHA1(ID) + "-" + ID.replace('0', 'f'), activity, Utils.ODID_STRING_PATH);
        assertEquals(ID, Native.getODID());
        assertEquals(Utils.SHA1(ID) + "-" + ID, stored());

        // A hash that is not the SHA1 of the id is likewise replaced by the stored id and its real
        // hash.
        Utils.writeToFile("badhash-" + ID, activity, Utils.ODID_STRING_PATH);
        assertEquals(ID, Native.getODID());
        assertEquals(Utils.SHA1(ID) + "-" + ID, stored());
    }

    @Test
    public void withNoStoredIdTheFilesIdIsAdopted() {
        // With no preference set, the file's id is taken even though its hash part is not the SHA1
        // of the id, and it is copied into the preferences.
        Utils.writeToFile("anyhash-" + ID, activity, Utils.ODID_STRING_PATH);
        assertEquals(ID, Native.getODID());
        assertEquals(ID, new OpenUdidManager(activity).prefs.getString("openudid", null));
    }

    @Test
    public void advertisingIdIsHiddenWithLimitAdTracking() {
        String id = Native.getIDFA();
        assertEquals(id, AdvertisingIdClient.getAdvertisingIdInfo(activity).getId());
        assertTrue(id.length() > 0);
        AdvertisingIdClient.setLimitAdTracking(true);
        try {
            assertEquals("", Native.getIDFA());
        } finally {
            AdvertisingIdClient.setLimitAdTracking(false);
        }
    }

    @Test
    public void openUdidServiceReplyIsCountedOnlyWithTheNonceThenUnbound() {
        OpenUdidManager manager = new OpenUdidManager(activity);
        manager.onServiceConnected(new ComponentName(activity, "OpenUDID_service"), udidService(true));
        // The second reply sends 0 in place of the nonce, so it is not counted, and only one log
        // line results.
        manager.onServiceConnected(new ComponentName(activity, "OpenUDID_service"), udidService(false));
        assertEquals(1, ShadowLog.getLogsForTag("APP-UDID").size());
        assertEquals("Received peer-udid", ShadowLog.getLogsForTag("APP-UDID").get(0).msg);
        assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(manager));
    }

    /** Replies with the nonce it was sent, as the OpenUDID service does, or else with 0. */
    private static Binder udidService(final boolean echo) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeInt(echo ? data.readInt() : 0);
                reply.writeString("peer-udid");
                return true;
            }
        };
    }
}
