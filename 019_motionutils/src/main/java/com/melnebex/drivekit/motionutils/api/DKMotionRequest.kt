package com.melnebex.drivekit.motionutils.api

/**
 * This Data Class is the Motion Request where you specify the Motion Type and the Minimum Confidence
 * @param motion
 * @param minConfidence
 */
data class DKMotionRequest(val motion : DKMotionSamplingType, val minConfidence : Int)
