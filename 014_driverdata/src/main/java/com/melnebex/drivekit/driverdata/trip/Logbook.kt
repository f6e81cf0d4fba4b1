/*
 * Pairs an integer status with an optional update date, both immutable.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable
import java.util.Date

data class Logbook(
    val status: Int,
    val updateDate: Date?
) : Serializable
