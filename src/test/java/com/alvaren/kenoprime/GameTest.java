/*
 * Base for the game's Robolectric tests. Before each test it empties NativeCalls.calls and builds
 * AppActivity through setup, which runs onCreate and so sets the current activity that the Java
 * side reaches. Subclasses use idle, nativeCalls and call to run posted work and compare the
 * recorded native calls.
 */
package com.alvaren.kenoprime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import nativelib.NativeCalls;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as Android does; the tests then call the Java side as the game's C++ side does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity activity;

    @Before
    public void startGame() {
        // NativeCalls.calls is static, so calls from earlier tests would remain in it unless
        // cleared here.
        NativeCalls.calls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs what the SDKs posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game's native side, each call as its name and arguments. */
    protected static List<List<Object>> nativeCalls() {
        return NativeCalls.calls;
    }

    protected static List<Object> call(Object... nameAndArguments) {
        return Arrays.asList(nameAndArguments);
    }
}
