/*
 * Serializable status code paired with an update date that may be null.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable
import java.util.Date

data class Logbook(
        val status: Int,
        val updateDate: Date?
) : Serializable
