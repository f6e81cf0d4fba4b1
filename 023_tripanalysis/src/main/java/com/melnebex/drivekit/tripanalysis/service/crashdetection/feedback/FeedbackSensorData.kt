/*
 * Holds sensor series as separate lists, all empty by default. It is Serializable so that it can
 * be carried inside a CrashDetectionFeedbackData.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import java.io.Serializable

data class FeedbackSensorData(
    val latitude: List<Double> = listOf(),
    val longitude: List<Double> = listOf(),
    val velocity: List<Double> = listOf(),
    val timestamp: List<Double> = listOf(),
    val screenLocked: List<Short> = listOf(),
    val activity: List<Short> = listOf(),
    val gyroscopeNormVar: List<Short> = listOf()
): Serializable
