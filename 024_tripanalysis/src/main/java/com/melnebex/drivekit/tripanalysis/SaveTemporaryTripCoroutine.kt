/*
 * Copies the trip being recorded into a PostGeneric stamped with the current date and stores it in
 * shared preferences under the temporary trip key; nothing is stored or logged when the builder
 * returns null.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import java.util.Date

suspend fun saveTemporaryTrip() {
    val currentTrip = TripRecorderController.currentTrip.copy()

    val temporaryPostGeneric = TripPayloadBuilder.buildPostGeneric(
        currentTrip,
        null,
        Date(),
        TripRecorderController.bluetoothEnabledAtStart,
        true,
        false
    )

    temporaryPostGeneric?.let {
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-temporary-trip",
            temporaryPostGeneric
        )
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Trip temporary saved"
        )
    }
}
