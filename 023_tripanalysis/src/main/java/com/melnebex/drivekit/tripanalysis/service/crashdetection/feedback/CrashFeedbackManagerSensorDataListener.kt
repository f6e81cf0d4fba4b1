/*
 * Callback that receives FeedbackSensorData once it has been built.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

interface CrashFeedbackManagerSensorDataListener {
    fun onSensorDataBuilt(sensorData: FeedbackSensorData)
}
