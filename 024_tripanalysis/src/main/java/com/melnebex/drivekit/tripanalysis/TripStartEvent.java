package com.melnebex.drivekit.tripanalysis;

/**
 * A stateless trip start event, shared through its INSTANCE field.
 */
public final class TripStartEvent extends TripEvent {
    public static final TripStartEvent INSTANCE = new TripStartEvent();
}
