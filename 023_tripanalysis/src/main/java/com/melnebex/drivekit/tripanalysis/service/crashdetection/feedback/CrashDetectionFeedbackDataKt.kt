/*
 * Builds a new FeedbackSensorData whose latitude and longitude go through reduceAccuracy(6) and
 * velocity through reduceAccuracy(2), with all other lists passed on unchanged.
 */
@file:JvmName("CrashDetectionFeedbackDataKt")

package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import com.melnebex.drivekit.core.extension.reduceAccuracy

fun FeedbackSensorData.reduceAccuracy() = FeedbackSensorData(
    latitude.reduceAccuracy(6),
    longitude.reduceAccuracy(6),
    velocity.reduceAccuracy(2),
    timestamp,
    screenLocked,
    activity,
    gyroscopeNormVar
)
