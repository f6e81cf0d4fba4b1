package com.melnebex.drivekit.motionutils.api

/**
 * This Data Class is the Transition Motion the Requesting the Enter or Exit of a transition Motion
 * @param motion
 * @param type
 */
data class DKTransitionRequest(val motion: DKMotionTransitionType, val type : DKTransitionType)
