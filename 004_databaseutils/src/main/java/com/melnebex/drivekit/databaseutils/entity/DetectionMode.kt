/*
 * Enum of detection modes with integer codes, converted both ways by the companion helpers.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep

/**
 * Keeps code shrinkers from removing or renaming the enum.
 */
@Keep
enum class DetectionMode(val value: Int) {
    DISABLED(0),
    GPS(1),
    BEACON(2),
    BLUETOOTH(3);

    companion object {
        fun getEnum(value: Int?): DetectionMode {
            // Null or unknown codes fall back to DISABLED.
            return values().firstOrNull { it.value == value } ?: DISABLED
        }

        fun getValue(detectionMode: DetectionMode): Int {
            // The loop matches by name, so the result equals detectionMode.value; -1 remains only
            // when no name matches.
            var value = -1
            values().forEach { x ->
                if (x.name == detectionMode.name) {
                    value = x.value
                }
            }
            return value
        }
    }

}
