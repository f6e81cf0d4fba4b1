/*
 * Common base type for trip events such as crash detected, trip start and trip stop.
 */
package com.melnebex.drivekit.tripanalysis;

public abstract class TripEvent {
}
