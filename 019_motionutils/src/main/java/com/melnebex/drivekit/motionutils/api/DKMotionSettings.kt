package com.melnebex.drivekit.motionutils.api

/**
 * This Sealed Class defines the Motion Settings and the different Types
 */
sealed class DKMotionSettings {
    /**
     * This is a Settings Type where you want to receive All motions
     */
    object All : DKMotionSettings()

    /**
     * This is a Settings Type where you want to receive the most probable motion
     * @param onlyMotions all available Motion Types
     */
    data class MostProbable(val onlyMotions : Set<DKMotionSamplingType> = DKMotionSamplingType.values().toSet()) : DKMotionSettings()

    /**
     * This is a Settings Type where you can create custom Motions
     * @param onlyMotions A set of Motion Requests
     */
    data class Custom(val onlyMotions : Set<DKMotionRequest>) : DKMotionSettings()

    /**
     * This is a Settings Type with no motion set or requests, unlike MostProbable, whose default
     * covers every Motion Type.
     */
    object None : DKMotionSettings()
}
