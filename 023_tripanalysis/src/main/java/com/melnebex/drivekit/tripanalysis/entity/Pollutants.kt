/*
 * Groups four Double pollutant values into one Serializable record.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class Pollutants(
    val co: Double,
    val hc: Double,
    val nox: Double,
    val soot: Double
) : Serializable
