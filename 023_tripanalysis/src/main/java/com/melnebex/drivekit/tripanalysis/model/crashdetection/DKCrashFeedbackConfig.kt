package com.melnebex.drivekit.tripanalysis.model.crashdetection

import java.io.Serializable

/**
 * Configuration for crash feedback.
 *
 * @param notification Configuration for crash feedback notification.
 * @param crashVelocityThreshold Minimum crash velocity threshold to activate crash feedback request. Default is 0.0.
 */
data class DKCrashFeedbackConfig(val notification: DKCrashFeedbackNotification, val crashVelocityThreshold: Double = 0.0): Serializable
