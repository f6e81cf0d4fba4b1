package com.melnebex.drivekit.tripanalysis;

/**
 * Lists two call directions, INCOMING and UNKNOWN.
 */
public enum CallDirection {
    INCOMING,
    UNKNOWN
}
