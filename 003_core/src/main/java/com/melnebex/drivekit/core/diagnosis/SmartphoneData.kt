/*
 * Collects device, app and OS details for diagnosis, with numeric build and OS versions stored as
 * strings.
 */
package com.melnebex.drivekit.core.diagnosis

import com.melnebex.drivekit.core.utils.SmartphoneDataUtils

/**
 * Each default is evaluated when an instance is built, so callers can override any field;
 * installationId has no default and must be passed, possibly as null.
 */
data class SmartphoneData(
        val phoneModel: String = SmartphoneDataUtils.getDeviceName(),
        val appBuildNumber: String = SmartphoneDataUtils.getAppBuildNumber().toString(),
        val appVersion: String = SmartphoneDataUtils.getAppVersionName(),
        val osVersion: String = SmartphoneDataUtils.getOsVersion().toString(),
        val osType: String = SmartphoneDataUtils.getOsType(),
        val sdkVersion: String = SmartphoneDataUtils.getSdkVersion(),
        val phoneLanguage: String = SmartphoneDataUtils.getPhoneLanguage(),
        val rawPhoneLanguage: String = SmartphoneDataUtils.getRawPhoneLanguage(),
        val installationId: String?
)
