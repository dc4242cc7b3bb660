/*
 * Checks that the launched cocos2d-x AppActivity is the current activity and that package name,
 * app version and a 40-character ODID come from the running app.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void launchedActivityIsTheCurrentOneAndReadsTheManifest() {
        assertSame(activity, AppActivity.getCurrentActivity());
        assertEquals("com.alvaren.kenoprime", activity.getPackageName());
        assertEquals("2.2.0", Native.getAppVersion());
        assertEquals(40, Native.getODID().length());
    }
}
