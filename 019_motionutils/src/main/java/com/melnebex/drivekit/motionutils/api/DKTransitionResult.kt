package com.melnebex.drivekit.motionutils.api

/**
 * This Data Class is the Result from a Transition Motion event
 * @param motion
 * @param type
 */
data class DKTransitionResult(val motion: DKMotionTransitionType, val type : DKTransitionType)
