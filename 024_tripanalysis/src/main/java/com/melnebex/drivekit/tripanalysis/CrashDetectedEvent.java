/*
 * A trip event that carries the time a crash was detected. Two events are equal exactly when their
 * timestamps match, and hashCode uses the same field.
 */
package com.melnebex.drivekit.tripanalysis;

public final class CrashDetectedEvent extends TripEvent {
    public final long timestamp;

    public CrashDetectedEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // Example: a timestamp of 1000 prints as CRASH_DETECTED(timestamp=1000).
        return "CRASH_DETECTED(timestamp=" + this.timestamp + ")";
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrashDetectedEvent)) {
            return false;
        }
        if (this.timestamp != ((CrashDetectedEvent) obj).timestamp) {
            return false;
        }
        return true;
    }
}
