package com.melnebex.drivekit.motionutils.api

/**
 * This Data Class is the Result from a Motion event
 * @param motion
 * @param confidence
 */
data class DKMotionResult(val motion : DKMotionSamplingType, val confidence : Int)
