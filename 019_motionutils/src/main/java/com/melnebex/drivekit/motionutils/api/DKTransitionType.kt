package com.melnebex.drivekit.motionutils.api

/**
 * This Enum is the type of Transition that can be ENTER and EXIT
 * @param rawValue
 */
enum class DKTransitionType(val rawValue : Int) {
    /**
     * Here rawValue matches ordinal, unlike DKMotionTransitionType, whose values skip numbers.
     */
    ENTER(0),
    EXIT(1);

    companion object
}
