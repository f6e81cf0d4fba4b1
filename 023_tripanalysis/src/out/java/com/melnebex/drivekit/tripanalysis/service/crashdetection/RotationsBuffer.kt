/*
 * Holds the gyroscope entries that the crash report filters by time.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.tripanalysis.entity.GyroscopeData

internal data class RotationsBuffer(val rotations: MutableList<GyroscopeData>)
