package com.melnebex.drivekit.tripanalysis;

/**
 * An empty abstract base type that declares no members.
 */
public abstract class TripSignal {
}
