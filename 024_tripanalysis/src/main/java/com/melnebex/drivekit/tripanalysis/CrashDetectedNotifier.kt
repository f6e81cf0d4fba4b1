/*
 * Passes the crash info given at construction to a trip listener's crashDetected callback when
 * invoked.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo

@Suppress("IMPLICIT_CAST_TO_ANY")
internal class CrashDetectedNotifier(private val info: DKCrashInfo) {
    suspend operator fun invoke(listener: TripListener) =
        listener.crashDetected(info)
}
