/*
 * Serializable record of one crash feedback, pairing the crash id and date with type, severity and
 * sensor data.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import java.io.Serializable
import java.util.Date

data class CrashDetectionFeedbackData(
    val crashId : String,
    val date : Date,
    val feedback : CrashFeedbackType,
    val severity : CrashFeedbackSeverity,
    val gps : FeedbackSensorData
): Serializable
