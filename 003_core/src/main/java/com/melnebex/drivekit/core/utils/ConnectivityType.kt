/*
 * Names two connectivity kinds, Bluetooth and GPS, as a closed set of values.
 */
package com.melnebex.drivekit.core.utils

enum class ConnectivityType {
    BLUETOOTH,
    GPS
}
