/*
 * Each constant is chosen by exactly one GMAAdsError factory and returned by getCode.
 */
package com.unity3d.scar.adapter.common;

/**
 * The error codes of GMAAdsError's factories.
 */
public enum GMAEvent {
    INTERNAL_SIGNALS_ERROR,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    NO_AD_ERROR,
    SCAR_UNSUPPORTED,
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR
}
