package com.melnebex.drivekit.tripanalysis

/**
 * copy() shares the same rotations list rather than duplicating it.
 */
data class RotationsBuffer(val rotations: ArrayList<Rotation>)
