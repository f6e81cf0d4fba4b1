/*
 * Serializable snapshot pairing GPS and phone timestamps with the start mode, battery level,
 * trip-cut and Bluetooth flags, device and app details, optional beacon and vehicle data, and trip
 * and installation identifiers.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.core.utils.SmartphoneDataUtils
import java.io.Serializable
import java.util.Date

/**
 * Omitted device and app fields are filled by SmartphoneDataUtils calls each time an instance is
 * built. localTripId and installationId follow these defaulted parameters, so a caller that leaves
 * the defaults out must pass them by name.
 */
data class SmartphoneData(
    val gpsDate: Date, val phoneDate: Date, val startMode: Int,
    val batteryPercent: Int, val tripCut: Boolean, val bluetoothEnabled: Boolean,
    val phoneModel: String = SmartphoneDataUtils.getDeviceName(),
    val appBuildNumber: String = SmartphoneDataUtils.getAppBuildNumber().toString(),
    val appVersion: String = SmartphoneDataUtils.getAppVersionName(),
    val osVersion: String = SmartphoneDataUtils.getOsVersion().toString(),
    val osType: String = SmartphoneDataUtils.getOsType(),
    val sdkVersion: String = SmartphoneDataUtils.getSdkVersion(),
    val beacon: Beacon? = null,
    val bluetoothDeviceData: BluetoothDeviceData? = null,
    val connectedCarData: ConnectedCarData? = null,
    val localTripId: String, val installationId: String?
) : Serializable
