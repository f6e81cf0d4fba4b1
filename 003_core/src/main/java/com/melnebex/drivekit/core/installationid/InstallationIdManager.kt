/*
 * Keeps an installation identifier and a first-install timestamp in shared preferences, and builds
 * the identifier from that timestamp, an API key, a user id and the device model. Each new
 * instance reads both stored values, and it writes the date only when no positive value is stored.
 * update() rebuilds the identifier on every call, clears it when either credential is null, and
 * logs whether it changed.
 */
package com.melnebex.drivekit.core.installationid

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.UuidGenerator
import com.melnebex.drivekit.core.utils.SmartphoneDataUtils

/**
 * This class allow to update installationId and installationDate
 *
 */
class InstallationIdManager {

    var installationId: String? = DriveKitSharedPreferencesUtils.getString("drivekit-installationId")
        internal set

    /**
     * A stored value of 0 or less counts as missing and is replaced by the current time, so later
     * instances reuse one date and keep generated ids stable.
     */
    val installationDate: Long =
        DriveKitSharedPreferencesUtils.getLong("drivekit-installationDate").takeIf { it > 0L }
            ?: System.currentTimeMillis().also {
                DriveKitSharedPreferencesUtils.setLong("drivekit-installationDate", it)
            }

    /**
     * Fires this update to check if the InstallationId is updated
     */
    fun update(apiKey: String?, userId: String?) {
        if (apiKey == null || userId == null) {
            installationId = null
            DriveKitSharedPreferencesUtils.remove("drivekit-installationId", true)
        } else {
            val newInstallationId = UuidGenerator.generateUuid(
                installationDate,
                apiKey,
                userId,
                SmartphoneDataUtils.getModel()
            )
            // When generation fails, the previous id and its stored copy are left as they were.
            if (newInstallationId == null) {
                DriveKitLog.e("DriveKit Core", "Unable to generate an installationId")
            } else {
                // Setting an id when none was held before is not counted as an update, so only a
                // change from one id to another logs the "updated" message.
                val isUpdated = installationId != null && installationId != newInstallationId
                installationId =  newInstallationId
                DriveKitSharedPreferencesUtils.setString("drivekit-installationId", newInstallationId)

                if (isUpdated) {
                    DriveKitLog.i(
                        "DriveKit Core",
                        "The installationId has been updated: $installationId"
                    )
                } else {
                    DriveKitLog.i("DriveKit Core", "Installation id: $installationId")
                }
            }
        }
    }
}
