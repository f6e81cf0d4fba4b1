/*
 * Turns built sensor data into feedback for the given crash, using the feedback type and severity
 * chosen at construction. It stamps the current date and reduces the accuracy of the sensor data.
 * The result is sent through CrashFeedbackHelper.sendFeedback to the given listener.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import java.util.Date

internal class SensorDataFeedbackSender(
    private val crashInfo: DKCrashInfo,
    private val feedbackType: CrashFeedbackType,
    private val severity: CrashFeedbackSeverity,
    val listener: CrashUserFeedbackListener
) : CrashFeedbackManagerSensorDataListener {
    override fun onSensorDataBuilt(sensorData: FeedbackSensorData) {
        val data = CrashDetectionFeedbackData(
            crashInfo.crashId,
            Date(),
            feedbackType,
            severity,
            sensorData.reduceAccuracy()
        )
        CrashFeedbackHelper.sendFeedback(crashInfo,data, listener)
    }
}
