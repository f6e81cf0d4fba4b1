package com.melnebex.drivekit.motionutils.api

/**
 * This Enum is the different Type of Transition motions
 * @param rawValue
 */
enum class DKMotionTransitionType(val rawValue : Int) {
    IN_VEHICLE(0),
    ON_BICYCLE(1),
    /**
     * From STILL on, rawValue no longer equals ordinal, so the two are not interchangeable.
     */
    STILL(3),
    WALKING(7),
    RUNNING(8) ;

    companion object
}
