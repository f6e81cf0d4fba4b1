/*
 * Turns built sensor data into feedback marked NO_FEEDBACK with severity NONE for the given crash.
 * It stamps the current date and reduces the accuracy of the sensor data. The result goes to
 * CrashFeedbackHelper.sendFeedback, which reports to the given listener.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import java.util.Date

internal class SensorDataFeedbackListener(
    private val crashInfo: DKCrashInfo,
    private val listener: CrashUserFeedbackListener
) : CrashFeedbackManagerSensorDataListener {
    override fun onSensorDataBuilt(sensorData: FeedbackSensorData) {
        val data = CrashDetectionFeedbackData(
            crashInfo.crashId,
            Date(),
            CrashFeedbackType.NO_FEEDBACK,
            CrashFeedbackSeverity.NONE,
            sensorData.reduceAccuracy()
        )
        CrashFeedbackHelper.sendFeedback(crashInfo,data, listener)
    }
}
