package com.unity3d.scar.adapter.common;

/**
 * Hears an ad's load (handed through e_2.b).
 */
public interface f_2 {
}
