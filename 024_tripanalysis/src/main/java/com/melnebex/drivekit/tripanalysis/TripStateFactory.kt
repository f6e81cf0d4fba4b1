/*
 * A lambda that creates a fresh CrashDetectionAccessListener each time it is invoked.
 */
package com.melnebex.drivekit.tripanalysis

internal val TripStateFactory = {
    CrashDetectionAccessListener()
}
