/*
 * Writes three x-dk headers into a header map, replacing any existing values; the app version
 * joins name and build number, e.g. "2.1-45".
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.utils.SmartphoneDataUtils

internal fun MutableMap<String, String>.addAppHeaders() {
    val appIdentifier = SmartphoneDataUtils.getPackageName()
    this["x-dk-app-identifier"] = appIdentifier
    this["x-dk-app-version"] =
        "${SmartphoneDataUtils.getAppVersionName()}-${SmartphoneDataUtils.getAppBuildNumber()}"
    this["x-dk-sdk-version"] = SmartphoneDataUtils.getSdkVersion()
}
