/*
 * Checks Utils' digests, size formatting, private and external file storage and stack-trace text
 * against fixed expected outputs.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class UtilsTest extends GameTest {

    @Test
    public void hashesAreTheRealHexDigests() {
        // Digests come back as lowercase hex, 40 characters for SHA-1 and 32 for MD5.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Utils.SHA1("abc"));
        // "a" has digest bytes below 0x10, which keep their leading zero.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Utils.md5("a"));
    }

    @Test
    public void sizeTextTruncatesAtEachStepAndGroupsDigits() {
        // Sizes divide by 1024 and truncate: 2,000,000,000 bytes is 1,953,125 KB, then 1,907 MB
        // after dropping .35, grouped with a comma and not raised to GB; 5,000 gives 4KB and 512
        // stays bare.
        assertEquals("1,907MB", Utils.formatSize(2_000_000_000L));
        assertEquals("4KB", Utils.formatSize(5_000L));
        assertEquals("512", Utils.formatSize(512L));
    }

    @Test
    public void filesReadBackWhatWasWrittenAndMissingOnesReadEmpty() {
        Utils.writeToFile("first", activity, "save");
        // A second write replaces the file rather than appending.
        Utils.writeToFile("second", activity, "save");
        assertEquals("second", Utils.readFromFile("save", activity));
        assertEquals("", Utils.readFromFile("missing", activity));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Utils.writeToSDFile("backup", "keno.txt");
        assertEquals("backup", Utils.readFromSDFile("keno.txt"));
        assertEquals("", Utils.readFromSDFile("missing.txt"));
    }

    @Test
    public void stackTraceTextNamesTheExceptionAndWhereItWasThrown() {
        String trace = Utils.getExceptionStackTraceAsString(new IllegalStateException("broken reel"));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: broken reel"));
        assertTrue(trace.contains("at com.alvaren.kenoprime.UtilsTest"));
    }
}
