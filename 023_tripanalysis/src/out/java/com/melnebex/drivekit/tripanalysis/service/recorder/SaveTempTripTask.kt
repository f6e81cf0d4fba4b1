/*
 * Builds a payload from a copy of the trip buffer and stores it under drivekit-temporary-trip, the
 * key RunningState.cancel removes; if the builder returns null, the stored value is left
 * unchanged.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.networking.TripPayloadBuilder
import java.util.Date

internal suspend fun saveTempTrip() {
    val tripPayloadBuilder = TripPayloadBuilder
    // The copy gives the builder a fixed snapshot while recording keeps appending to the live
    // buffer.
    val tripBuffer = TripRecorder.tripBuffer.copy()
    val sendPayload = TripRecorder.shouldSendPayload
    val tempTrip = tripPayloadBuilder.buildPostGeneric(
        tripBuffer,
        null,
        Date(),
        sendPayload,
        true,
        false
    )
    tempTrip?.let {
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-temporary-trip",
            it
        )
        DriveKitLog.i("DriveKit Trip Analysis", "Trip temporary saved")
    }
}
