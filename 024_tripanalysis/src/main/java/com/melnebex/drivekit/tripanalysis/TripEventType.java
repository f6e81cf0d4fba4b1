package com.melnebex.drivekit.tripanalysis;

/**
 * Lists three trip event types: position sharing, trip sharing and crash detected.
 */
public enum TripEventType {
    SHARE_POSITION,
    TRIP_SHARING,
    CRASH_DETECTED
}
