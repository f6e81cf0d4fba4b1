/*
 * Names the five synthesis score categories, the same ones Synthesis holds score ranges for.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

enum class SynthesisType : Serializable {
    EFFICIENCY,
    SAFETY,
    PHONE_DISTRACTION,
    SPEEDING,
    DISTANCE
}
