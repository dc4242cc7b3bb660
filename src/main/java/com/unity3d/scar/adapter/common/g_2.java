package com.unity3d.scar.adapter.common;

/**
 * Hears an ad's show (handed through e_2.c).
 */
public interface g_2 {
}
