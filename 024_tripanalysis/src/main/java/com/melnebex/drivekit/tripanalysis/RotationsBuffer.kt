/*
 * Holds gyroscope samples in a mutable list; copy() shares that same list.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.GyroscopeData

internal data class RotationsBuffer(val rotations: ArrayList<GyroscopeData>)
