package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Contains the values of pollutants.
 */
data class Pollutants(val soot: Double, val nox: Double, val hc: Double, val co: Double)
    : Serializable
