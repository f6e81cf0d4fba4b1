/*
 * Six-level mobility scale, declared in order from NARROW to VAST.
 */
package com.melnebex.drivekit.driverdata.driverprofile

enum class DKMobilityProfile {
    NARROW,
    SMALL,
    MEDIUM,
    LARGE,
    WIDE,
    VAST
}
