/*
 * Runs startup checks that BackupCheckLauncher calls on the IO dispatcher. It reacts to a
 * restored-backup flag, records the app install once, and logs when the app's flags disallow
 * backup.
 */
package com.melnebex.drivekit.core

import android.content.Context
import android.content.pm.ApplicationInfo

internal object BackupStatusChecker {
    suspend fun check() {
        val appContext = DriveKit.applicationContext

        val prefs = DriveKit.applicationContext.getSharedPreferences("DriveKitBackupPrefs",
            Context.MODE_PRIVATE)
        // The flag lives in its own private preferences file and defaults to false, so a missing
        // key skips the uninstall check.
        val backupIsDetected = prefs.getBoolean("DriveKit_isBackupRestored", false)
        if (backupIsDetected) {
            SdkDiagnosisManager.checkUninstallEvent()
        }

        // The flag is set only after the install is recorded, so recordAppInstalled runs once
        // unless that preference is cleared.
        if (!DriveKitSharedPreferencesUtils.getBoolean("drivekit-is-install-date-computed",
                false)) {
            SdkDiagnosisManager.recordAppInstalled()
            DriveKitSharedPreferencesUtils.setBoolean("drivekit-is-install-date-computed",
                true)
        }

        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        val appInfo = packageInfo?.applicationInfo
        if (packageInfo != null && appInfo != null &&
            (appInfo.flags and ApplicationInfo.FLAG_ALLOW_BACKUP) == 0) {
            DriveKitLog.i("DriveKit Core", "Backup is disabled")
        }
    }
}
