/*
 * Turns a one-shot current-location result into FeedbackSensorData for crash feedback. Each
 * success or failure callback produces exactly one onSensorDataBuilt call. A known location
 * becomes single-element lists of latitude, longitude, velocity and timestamp, while a null
 * location or a failure yields default-constructed data.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.locationutils.api.DKCurrentLocationCallback
import com.melnebex.drivekit.locationutils.api.DKLocation
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackManagerSensorDataListener
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.FeedbackSensorData

class LocationFeedbackCallback(private val sensorDataListener: CrashFeedbackManagerSensorDataListener): DKCurrentLocationCallback {
    override fun onSuccess(location: DKLocation?) {
        if (location == null) {
            sensorDataListener.onSensorDataBuilt(FeedbackSensorData())
        }else {
            // The timestamp is the location date in milliseconds since the epoch, converted to
            // Double.
            val feedbackSensorData = FeedbackSensorData(
                latitude = listOf(location.latitude),
                longitude = listOf(location.longitude),
                velocity = listOf(location.velocity),
                timestamp = listOf(location.date.time.toDouble()))
            sensorDataListener.onSensorDataBuilt(feedbackSensorData)
        }
    }

    override fun onFailure(exception: Exception) {
        sensorDataListener.onSensorDataBuilt(FeedbackSensorData())
    }
}
