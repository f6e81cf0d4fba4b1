package com.melnebex.drivekit.tripanalysis

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Population standard deviation, dividing by size. Example: [1, 3] gives mean 2, variance 1,
 * result 1.0.
 */
fun ArrayList<Float>.standardDeviation(): Double {
    if (isEmpty()) {
        return 0.0
    }

    val avg = average()
    var sumOfSquares = 0.0

    for (value in this) {
        sumOfSquares += (value - avg).pow(2.0)
    }
    val varianceValue = sumOfSquares / size
    return sqrt(varianceValue)
}

/**
 * Converts a value from radians to tenths of degrees, clamped to the short range.
 */
fun Float.toShortDegrees(): Short {
    if (isNaN()) return 0
    // Example: 1 rad gives 572.96, truncated to 572.
    val rotationSpeed = Math.toDegrees(this.toDouble() * 10)
    return rotationSpeed.toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
}
