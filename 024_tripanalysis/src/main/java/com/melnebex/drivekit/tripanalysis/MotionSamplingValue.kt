package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType

/**
 * The activity code stored with each trip point: STILL 1, WALKING 2, RUNNING 3, ON_BICYCLE 4,
 * IN_VEHICLE 5, and 0 for UNKNOWN or any other motion.
 */
internal fun DKMotionSamplingType.toSamplingValue(): Double = when (this) {
    DKMotionSamplingType.STILL -> 1.0
    DKMotionSamplingType.WALKING -> 2.0
    DKMotionSamplingType.RUNNING -> 3.0
    DKMotionSamplingType.ON_BICYCLE -> 4.0
    DKMotionSamplingType.IN_VEHICLE -> 5.0
    else -> 0.0
}
