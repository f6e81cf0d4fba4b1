/*
 * Recovers a trip left in shared preferences under the temporary-trip key: TripPostManager reports
 * it as finished and saves it to a file.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric

/** @suppress */
internal object TemporaryTripCleaner {

    fun clearTemporaryTrip() {
        val sharedPrefs = DriveKitSharedPreferencesUtils
        if (sharedPrefs.contains("drivekit-temporary-trip")) {
            val trip: PostGeneric? = sharedPrefs
                    .getSerializable("drivekit-temporary-trip", PostGeneric::class.java) as PostGeneric?
            trip?.let {
                TripPostManager.instance.notifyRecordingFinished(it)
                TripPostManager.instance.saveTripToFile(it)
            }
            // Runs even when the read yields null, so an unreadable entry is dropped rather than
            // read again on the next call.
            sharedPrefs.remove("drivekit-temporary-trip")
        }
    }
}
