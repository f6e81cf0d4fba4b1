/*
 * Turns sensor data built for a crash into a feedback record and passes it on to be sent, together
 * with the crash info and the caller's callback. The record always says there was no user feedback
 * and no severity. The sensor data is passed through reduceAccuracy before it is stored in the
 * record.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashDetectionFeedbackData
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackManagerSensorDataListener
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.FeedbackSensorData
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.reduceAccuracy

import java.util.Date

internal class CrashFeedbackSensorListener(private val crashInfo: DKCrashInfo,
                                           private val callback: CrashFeedbackSentListener) : CrashFeedbackManagerSensorDataListener {

    override fun onSensorDataBuilt(sensorData: FeedbackSensorData) {
        // The record is stamped with the current time, taken when the sensor data arrives, not
        // with a time taken from the crash info.
        val feedbackData = CrashDetectionFeedbackData(crashInfo.crashId,
                Date(),
                CrashFeedbackType.NO_FEEDBACK,
                CrashFeedbackSeverity.NONE,
                sensorData.reduceAccuracy())

        // The callback is only handed on here; this class never invokes it itself.
        CrashFeedbackAlerts.sendCrashFeedback(crashInfo, feedbackData, callback)
    }
}
