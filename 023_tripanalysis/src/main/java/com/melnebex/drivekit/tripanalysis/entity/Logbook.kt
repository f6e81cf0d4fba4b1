/*
 * Serializable pair of an integer status and an optional update date.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable
import java.util.Date

data class Logbook(val status: Int, val updateDate: Date?): Serializable
