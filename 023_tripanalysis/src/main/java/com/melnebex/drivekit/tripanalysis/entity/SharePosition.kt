/*
 * Serializable snapshot of a trip position: location, GPS date, battery, duration, start mode and
 * trip status, with beacon and Bluetooth device left null when absent.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable
import java.util.Date

data class SharePosition (
        val distance: Int,
        val longitude: Double,
        val latitude: Double,
        val gpsDate: Date,
        val batteryPercent: Int,
        val beacon: Beacon?,
        val bluetoothDevice: BluetoothDeviceData?,
        val startMode: Int,
        val duration: Int,
        val tripStatus: TripStatus,
        val localTripId: String
) : Serializable
