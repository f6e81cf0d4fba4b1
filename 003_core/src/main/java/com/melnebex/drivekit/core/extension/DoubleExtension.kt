package com.melnebex.drivekit.core.extension

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Reduce the precision of a Double number to a specified number of decimal places.
 *
 * This function converts the Double number to a BigDecimal, sets its scale with
 * HALF_UP rounding and converts it back to a Double. Infinite and NaN values give 0.0.
 *
 * @param decimalNumber The desired precision in terms of the number of decimal places.
 */
fun Double.reduceAccuracy(decimalNumber: Int): Double {
    // BigDecimal(Double) throws on NaN or infinity, hence the early 0.0.
    return if (isInfinite() || isNaN()) {
        0.0
    } else {
        // BigDecimal(this) takes the exact binary value, so 2.675 (stored just below) becomes 2.67
        // at scale 2, not 2.68.
        BigDecimal(this)
            .setScale(decimalNumber, RoundingMode.HALF_UP)
            .toDouble()
    }
}

/**
 * Reduce the accuracy of a list of Double numbers to a specified number of decimal places.
 *
 * This function iterates through the list of Double numbers and applies the `reduceAccuracy`
 * function to reduce the precision of each number to the specified decimal places. It creates
 * a new list with the accuracy-reduced numbers.
 *
 * @param decimalNumber The desired number of decimal places to reduce accuracy.
 */
fun List<Double>.reduceAccuracy(decimalNumber: Int): List<Double> {
    // Builds a new list in the same order and size; the input is left unchanged.
    val resultList = mutableListOf<Double>()
    this.forEach {
        resultList.add(it.reduceAccuracy(decimalNumber))
    }
    return resultList
}
