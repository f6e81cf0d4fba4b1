/*
 * Holds four pollutant amounts (co, hc, nox, soot) as doubles in a Serializable value object.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class Pollutants(
    val co: Double,
    val hc: Double,
    val nox: Double,
    val soot: Double
):Serializable
