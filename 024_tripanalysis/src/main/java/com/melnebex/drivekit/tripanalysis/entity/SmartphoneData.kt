/*
 * Carries the device, app and trip-start context for one trip as an immutable Serializable value.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.core.utils.SmartphoneDataUtils
import java.io.Serializable
import java.util.Date

/**
 * Omitted device, app, OS and Play Services fields are filled by SmartphoneDataUtils calls when
 * the instance is built. localTripId and installationId have no default and come after defaulted
 * parameters, so callers must pass them by name unless every earlier argument is given by
 * position.
 */
data class SmartphoneData(
    val gpsDate: Date,
    val phoneDate: Date,
    val startMode: Int,
    val batteryPercent: Int,
    val tripCut: Boolean,
    val bluetoothEnabled: Boolean,

    val phoneModel: String = SmartphoneDataUtils.getDeviceName(),
    val appBuildNumber: String = SmartphoneDataUtils.getAppBuildNumber().toString(),
    val appVersion: String = SmartphoneDataUtils.getAppVersionName(),
    val osVersion: String = SmartphoneDataUtils.getOsVersion().toString(),
    val osType: String = SmartphoneDataUtils.getOsType(),
    val sdkVersion: String = SmartphoneDataUtils.getSdkVersion(),
    val beacon: Beacon? = null,
    val bluetoothDeviceData: BluetoothDeviceData? = null,
    val connectedCarData: ConnectedCarData? = null,
    val localTripId: String,
    val installationId: String?,

    val playServicesVersion: String? = SmartphoneDataUtils.getPlayServicesVersionName(),
    val playServicesVersionCode: Long? = SmartphoneDataUtils.getPlayServicesVersionCode()

) : Serializable
