/*
 * Calls SdkDiagnosisManager.sendEvents once more than 24 hours have passed since the last recorded
 * update. Before any update has been recorded, it waits for more than five minutes after first
 * init.
 */
package com.melnebex.drivekit.core

object DiagnosisSyncCheck {

    fun check() {
        if (DriveKitSharedPreferencesUtils.contains("drivekit-diagnosis-last-update")) {
            val dateLong = DriveKitSharedPreferencesUtils.getLong("drivekit-diagnosis-last-update")
            if (System.currentTimeMillis() - dateLong > 1000 * 60 * 60 * 24 /*24h*/)
                SdkDiagnosisManager.sendEvents()
        } else {
            val dateLong = DriveKitSharedPreferencesUtils.getLong("drivekit-first-init-date")
            if (System.currentTimeMillis() - dateLong > 1000 * 60 * 5 /*5min*/)
                SdkDiagnosisManager.sendEvents()
        }
    }
}
