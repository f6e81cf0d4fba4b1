/*
 * Beacon identity fields. @Keep stops code shrinking from removing or renaming the class, and the
 * defaults allow a no-argument constructor.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Beacon(
    var proximityUuid: String = "",
    var major: Int = -1,
    var minor: Int = -1,
    var code: String = ""
) : Serializable
