/*
 * Checks Native's device and helper calls against state planted in Robolectric shadows, such as
 * Build, StatFs, Environment, AccountManager and NotificationManager. Each test sets the shadow
 * before calling Native and compares the result directly. Most answers are strings, and a missing
 * or unavailable value comes back as an empty string rather than null; the Google account is the
 * exception and reads null.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

public class NativeDeviceTest extends GameTest {

    @Test
    public void consoleLogWritesUnderTheKeyAndSkipsNulls() {
        // Only the first call has both key and message, and exactly one entry is expected under
        // game, so the null-message call writes nothing there.
        Native.consoleLog("game", "round started");
        Native.consoleLog("game", null);
        Native.consoleLog(null, "lost");
        assertEquals(1, ShadowLog.getLogsForTag("game").size());
        assertEquals("round started", ShadowLog.getLogsForTag("game").get(0).msg);
    }

    @Test
    public void deviceDescriptionComesFromBuild() {
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setDevice("shiba");
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        assertEquals("Android OS", Native.systemName());
        assertEquals("15", Native.systemVersion());
        assertEquals("Pixel 8", Native.deviceModel());
        assertEquals("shiba", Native.deviceName());
        // localizedModel returns the brand, not the model.
        assertEquals("google", Native.localizedModel());
        assertEquals("Google", Native.getManufacturer());
        // The machine name is every supported ABI, joined with commas in Build's order.
        assertEquals(String.join(",", Build.SUPPORTED_ABIS), Native.getMachineName());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void localeAndCountryFollowTheSetLocale() {
        // The qualifier sets the resource locale and setDefault the JVM one; expected are the
        // language's display name, its bare code, the country's display name and its upper-case
        // code.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("français", Native.getSystemLocale());
        assertEquals("fr", Native.getCurrentLocale());
        assertEquals("France", Native.getCountryName());
        assertEquals("FR", Native.getCountryCode());
    }

    @Test
    public void cacheDirectoryIsTheActivitys() {
        assertEquals(activity.getCacheDir().getAbsolutePath(), Native.getCacheDirectoryPath());
    }

    @Test
    public void memoryAndStorageAreByteCounts() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_500_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // RAM figures are MemoryInfo's raw byte counts as decimal strings, with no unit or
        // grouping.
        assertEquals("4000000000", Native.getTotalRAMSize());
        assertEquals("1500000000", Native.getAvailableRAMSize());

        // Arguments are total, free and available blocks: the available size uses the third,
        // 300,000, not the 400,000 free blocks, each times BLOCK_SIZE.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 400_000, 300_000);
        assertEquals(String.valueOf(1_000_000L * ShadowStatFs.BLOCK_SIZE), Native.getTotalInternalMemorySize());
        assertEquals(String.valueOf(300_000L * ShadowStatFs.BLOCK_SIZE), Native.getAvailableInternalMemorySize());

        // Unmounted external storage gives empty strings for both sizes, not zero.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", Native.getTotalExternalMemorySize());
        assertEquals("", Native.getAvailableExternalMemorySize());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000, 100, 50);
        assertEquals(String.valueOf(2_000L * ShadowStatFs.BLOCK_SIZE), Native.getTotalExternalMemorySize());
        assertEquals(String.valueOf(50L * ShadowStatFs.BLOCK_SIZE), Native.getAvailableExternalMemorySize());
    }

    @Test
    public void normalScreenIsAPhone() {
        assertTrue(Native.isPhone());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsNotAPhone() {
        assertFalse(Native.isPhone());
    }

    @Test
    public void shareOpensAChooserOfTheLinkAndHeader() {
        // The send intent comes wrapped in a chooser and carries link and header as one text
        // joined by a newline.
        Native.shareDefault("https://example.org/keno", "Play with me");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://example.org/keno\nPlay with me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void stringHelpersFollowTheirCommentsAndNullsGiveEmpty() {
        // split takes a regex, hence the escaped dot, and null input gives an empty array.
        assertArrayEquals(new String[] {"1", "2", "3"}, Native.split("1.2.3", "\\."));
        assertEquals(0, Native.split(null, ",").length);
        // replaceString matches literally; as a regex the dot would hit every character and give
        // +++.
        assertEquals("a+b", Native.replaceString("a.b", ".", "+"));
        assertEquals("", Native.replaceString("a.b", null, "+"));
        // Form encoding: the space becomes + and & becomes %26.
        assertEquals("a+b%26c", Native.urlEncode("a b&c"));
        assertEquals("", Native.urlEncode(null));
        // Empty pieces between doubled commas are dropped.
        assertArrayEquals(new String[] {"a", "b"}, Utils.getStringArray("a,,b"));
    }

    @Test
    public void preferencesKeepTheValueAndMissingKeysReadEmpty() {
        Native.setStringIntoSharedPref("coins", "1200");
        assertEquals("1200", Native.getStringFromPref("coins"));
        assertEquals("", Native.getStringFromPref("missing"));
    }

    @Test
    public void mainGoogleAccountIsFoundByItsType() {
        // The account is picked by type com.google and its name returned; with none, null.
        assertNull(Native.getMainGoogleAccount());
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
        assertEquals("player@gmail.com", Native.getMainGoogleAccount());
    }

    @Test
    public void notificationPermissionIsTheSystemSetting() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Native.allowNotificationPermission());
        // Shadow notifications start enabled; the answer follows NotificationManager's setting.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(Native.allowNotificationPermission());
    }

    @Test
    public void firstTimeUserOnceTheFtuFileHasContent() {
        assertFalse(Native.isFTU());
        // A file holding only spaces still gives false; only non-blank content makes isFTU true.
        Utils.writeToFile("  ", activity, "ftu");
        assertFalse(Native.isFTU());
        Utils.writeToFile("done", activity, "ftu");
        assertTrue(Native.isFTU());
    }
}
