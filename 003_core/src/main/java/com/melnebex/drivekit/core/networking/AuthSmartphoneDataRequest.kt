/*
 * Gathers the device, app, OS, SDK, language and sensor details for a request. Any argument left
 * out is filled when the instance is created, so each new instance reads the values current at
 * that moment.
 */
package com.melnebex.drivekit.core.networking

import com.melnebex.drivekit.core.sensor.SensorsAvailability
import com.melnebex.drivekit.core.utils.SmartphoneDataUtils
import java.io.Serializable

/**
 * The build number and OS version come back from the utility as non-strings and are turned into
 * strings here.
 */
data class AuthSmartphoneDataRequest (
    val phoneModel: String = SmartphoneDataUtils.getDeviceName(),
    val appBuildNumber: String = SmartphoneDataUtils.getAppBuildNumber().toString(),
    val appVersion: String = SmartphoneDataUtils.getAppVersionName(),
    val osVersion: String = SmartphoneDataUtils.getOsVersion().toString(),
    val osType: String = SmartphoneDataUtils.getOsType(),
    val sdkVersion: String = SmartphoneDataUtils.getSdkVersion(),
    val phoneLanguage: String = SmartphoneDataUtils.getPhoneLanguage(),
    val rawPhoneLanguage: String = SmartphoneDataUtils.getRawPhoneLanguage(),
    val sensors: SensorsAvailability = SensorsAvailability()

): Serializable
