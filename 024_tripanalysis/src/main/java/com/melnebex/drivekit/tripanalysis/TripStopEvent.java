package com.melnebex.drivekit.tripanalysis;

/**
 * A stateless trip stop event, shared through its INSTANCE field.
 */
public final class TripStopEvent extends TripEvent {
    public static final TripStopEvent INSTANCE = new TripStopEvent();
}
