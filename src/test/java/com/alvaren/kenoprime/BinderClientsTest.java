/*
 * Tests the clients GameTuningService and InstallReferrerService against local Binder subclasses.
 * Each Stub.asInterface wraps the given binder in a proxy, and the test's onTransact checks the
 * interface token, reads what the proxy wrote and writes a reply. The recorded codes and arguments
 * show which transaction code each method uses, and the recorded flags show how a null Bundle is
 * sent. setDefaultImpl is static, so the test that sets it clears it in finally.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import game.tuning.ipc.GameTuningService;
import install.referrer.ipc.InstallReferrerService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote sides are small Binders of the test's own; the real services are the device's. */
@RunWith(RobolectricTestRunner.class)
public class BinderClientsTest {
    /**
     * Interface descriptors that enforceInterface compares with the token the proxy writes first;
     * on a mismatch, enforceInterface throws.
     */
    private static final String TUNING = "com.enhance.gameservice.IGameTuningService";
    private static final String REFERRER = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** Answers code * 100 + argument, and keeps each call as "code:argument". */
    private static class TuningService extends Binder {
        final List<String> calls = new ArrayList<String>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(TUNING);
            // Methods without an argument send nothing after the token, so the argument reads as 0
            // and getCurrentProfile is recorded as "4:0".
            int argument = data.dataAvail() > 0 ? data.readInt() : 0;
            calls.add(code + ":" + argument);
            reply.writeNoException();
            // Packs code and argument into one number: getProfile(7) uses code 1, so the reply is
            // 1 * 100 + 7 = 107.
            reply.writeInt(code * 100 + argument);
            return true;
        }
    }

    @Test
    public void tuningCallsSendTheirCodeTokenAndArgumentAndReturnTheReply() {
        // A null binder gives a null interface, not a proxy.
        assertNull(GameTuningService.Stub.asInterface(null));
        TuningService remote = new TuningService();
        GameTuningService service = GameTuningService.Stub.asInterface(remote);
        assertSame(remote, service.asBinder());

        assertEquals(107, service.getProfile(7));
        assertEquals(203, service.setProfile(3));
        assertEquals(302, service.queryStatus(2));
        assertEquals(400, service.getCurrentProfile());
        // setAutoTuning(true) is sent as the int 1, giving 5 * 100 + 1 = 501.
        assertEquals(501, service.setAutoTuning(true));
        assertEquals(List.of("1:7", "2:3", "3:2", "4:0", "5:1"), remote.calls);
    }

    @Test
    public void remoteExceptionIsRethrown() {
        GameTuningService service = GameTuningService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // writeException puts the exception in the reply, and the proxy's readException
                // rethrows it with the same type and message.
                reply.writeException(new IllegalStateException("tuning busy"));
                return true;
            }
        });
        assertEquals("tuning busy", assertThrows(IllegalStateException.class, () -> service.getProfile(1)).getMessage());
    }

    @Test
    public void defaultImplementationAnswersWhatTheRemoteSideDoesNotHandle() {
        // A bare Binder's onTransact returns false for these codes, and that false result is what
        // makes the proxy call the default implementation instead.
        GameTuningService service = GameTuningService.Stub.asInterface(new Binder());
        GameTuningService local = (GameTuningService) Proxy.newProxyInstance(GameTuningService.class.getClassLoader(),
                new Class<?>[] {GameTuningService.class}, (proxy, method, args) -> 42);
        GameTuningService.Stub.setDefaultImpl(local);
        try {
            assertSame(local, GameTuningService.Stub.getDefaultImpl());
            assertEquals(42, service.queryStatus(9));
        } finally {
            GameTuningService.Stub.setDefaultImpl(null);
        }
    }

    @Test
    public void installReferrerBundleTravelsBothWaysAndNullAsFlagZero() {
        final List<Integer> flags = new ArrayList<Integer>();
        InstallReferrerService service = InstallReferrerService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags_) {
                data.enforceInterface(REFERRER);
                int flag = data.readInt();
                flags.add(flag);
                reply.writeNoException();
                // The proxy writes 1 and then the Bundle for a non-null argument, and only 0 for
                // null; the reply follows the same rule, so a 0 back gives a null result.
                if (flag == 0) {
                    reply.writeInt(0);
                } else {
                    Bundle asked = Bundle.CREATOR.createFromParcel(data);
                    Bundle answer = new Bundle();
                    answer.putString("install_referrer", "utm_source=" + asked.getString("package"));
                    reply.writeInt(1);
                    answer.writeToParcel(reply, 0);
                }
                return true;
            }
        });
        Bundle params = new Bundle();
        params.putString("package", "com.alvaren.kenoprime");
        assertEquals("utm_source=com.alvaren.kenoprime", service.getInstallReferrer(params).getString("install_referrer"));
        assertNull(service.getInstallReferrer(null));
        assertEquals(List.of(1, 0), flags);
    }
}
