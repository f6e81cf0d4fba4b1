/*
 * Splits trip result broadcasts into two abstract callbacks that a subclass implements: a finished
 * trip with its posted data and server response, or a cancelled trip with its cancel status.
 */
package com.melnebex.drivekit.tripanalysis.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.getSerializableExtraCompat
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip

/**
 * Deprecated in favour of the tripFinished() and tripRecordingCanceled() callbacks of
 * TripListener.
 */
@Deprecated(
    "TripAnalysedReceiver will be removed in a future version, at the end of 2025. " +
            "Please use instead the methods tripFinished() and tripRecordingCanceled() in TripListener"
)
abstract class TripAnalysedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val cancelTripExtra = intent.getSerializableExtraCompat("tripStatusExtra", CancelTrip::class.java)
        // The tripStatusExtra alone decides the path: when it is absent, the broadcast is treated
        // as a finished trip and both post extras are expected to be present.
        if (cancelTripExtra == null) {
            val response = intent.getSerializableExtraCompat("postRequestResponseExtra", PostGenericResponse::class.java) as PostGenericResponse
            val data = intent.getSerializableExtraCompat("postRequestDataExtra", PostGeneric::class.java) as PostGeneric
            DriveKitLog.i("DriveKit Trip Analysis", "Trip broadcast received")
            onTripReceived(context, data, response)
        } else {
            // The cancel status name is logged before the subclass is notified.
            DriveKitLog.i("DriveKit Trip Analysis", "Cancel trip broadcast received with status : ${cancelTripExtra.name}")
            onTripCancelled(context, cancelTripExtra)
        }
    }

    abstract fun onTripReceived(context: Context, post: PostGeneric, response: PostGenericResponse)
    abstract fun onTripCancelled(context: Context, status: CancelTrip)
}
