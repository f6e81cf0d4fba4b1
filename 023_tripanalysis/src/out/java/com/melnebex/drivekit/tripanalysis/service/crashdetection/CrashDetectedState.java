/*
 * Crash detection state holding the timestamp of a detected crash; two instances are equal exactly
 * when their timestamps match, and the hash is the timestamp's Long hash, consistent with equals.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection;

/**
 * State after a crash was detected
 */
public final class CrashDetectedState extends CrashDetectionState {

    public final long timestamp;

    public CrashDetectedState(long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public final String toString() {
        return "CRASH_DETECTED(timestamp=" + timestamp + ")";
    }

    public final int hashCode() {
        return Long.valueOf(timestamp).hashCode();
    }

    public final boolean equals(Object other) {
        return this == other || other instanceof CrashDetectedState
                && this.timestamp == ((CrashDetectedState)other).timestamp;
    }
}
