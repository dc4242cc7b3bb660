package com.alvaren.kenoprime;

import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcel;

/**
 * Robolectric's Parcel refuses an int read past the end right after a write; Android's reads 0.
 * OpenUdidManager.onServiceConnected does such a read, so its test reads as Android does.
 */
@Implements(Parcel.class)
public class ShadowParcelReadPastEnd extends ShadowParcel {
    @Implementation
    protected static int nativeReadInt(long nativePtr) {
        try {
            return ShadowParcel.nativeReadInt(nativePtr);
        } catch (AssertionError pastTheEnd) {
            return 0;
        }
    }
}
