/*
 * Kinds of event handled by position and trip sharing.
 */
package com.melnebex.drivekit.tripanalysis.networking;

public enum TripSharingEventType {

    SHARE_POSITION,
    TRIP_SHARING,
    CRASH_DETECTED
}
