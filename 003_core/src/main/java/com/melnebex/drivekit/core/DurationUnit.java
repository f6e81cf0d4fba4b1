package com.melnebex.drivekit.core;

/**
 * A unit of time.
 */
public enum DurationUnit {
    /** 1 ms */
    MILLISECONDS(1L),
    /** 1000 ms */
    SECONDS(1000L),
    /** 60000 ms (1 minute) */
    MINUTES(60000L),
    /** 3600000 ms (1 hour) */
    HOURS(3600000L),
    /** 86400000 ms (1 day) */
    DAYS(86400000L),
    /** 604800000 ms (1 week) */
    WEEKS(604800000L);

    /**
     * Milliseconds per unit. For example, 3 HOURS = 3 * 3600000 = 10800000 ms.
     */
    public final long durationMs;

    DurationUnit(long durationMs) {
        this.durationMs = durationMs;
    }
}
