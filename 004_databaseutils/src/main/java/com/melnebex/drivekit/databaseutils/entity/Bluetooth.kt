/*
 * Serializable value pairing a required MAC address with an optional device name, marked @Keep so
 * code shrinking leaves it intact.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Bluetooth(
    val macAddress: String,
    val name: String?
) : Serializable
