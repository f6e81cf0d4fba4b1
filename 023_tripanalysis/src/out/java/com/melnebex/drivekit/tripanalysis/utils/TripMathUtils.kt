/*
 * Numeric helpers for trip data: population standard deviation of floats, and radians to tenths of
 * a degree as a Short.
 */
package com.melnebex.drivekit.tripanalysis.utils

import kotlin.math.pow

fun ArrayList<Float>.standardDeviation(): Double {
    var sum = 0.0

    return if (this.isEmpty()) sum else {
        val mean = average()
        for (i in this) {
            sum += (i.toFloat() - mean).pow(n = 2)
        }

        // Divides by size: [1f, 3f] gives sum 2, result 1.0.
        kotlin.math.sqrt(sum / size)
    }
}

fun radiansToDecidegrees(radians: Float): Short {
    if (radians.isNaN()) return 0

    return Math.toDegrees(radians * 10.0).toClampedShort()
}
