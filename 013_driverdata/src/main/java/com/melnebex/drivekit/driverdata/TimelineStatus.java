/*
 * Enumerates three timeline result states: success, failure, and the case where no timeline
 * exists.
 */
package com.melnebex.drivekit.driverdata;

public enum TimelineStatus {
    SUCCEED, FAILED, NO_TIMELINE
}
