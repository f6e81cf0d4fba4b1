/*
 * Android backup agent that backs up the "DriveKitBackup" shared preferences and, once a restore
 * finishes, records the restore in a separate preferences file and runs the diagnosis uninstall
 * check if diagnosis has started.
 */
package com.melnebex.drivekit.core.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper
import android.content.Context
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.SdkDiagnosisManager

class DriveKitBackupAgent : BackupAgentHelper() {
    companion object {
        private const val BACKUP_KEY = "dkBackup"
    }

    override fun onCreate() {
        super.onCreate()
        addHelper(
            BACKUP_KEY,
            SharedPreferencesBackupHelper(this@DriveKitBackupAgent, "DriveKitBackup")
        )
    }

    override fun onRestoreFinished() {
        super.onRestoreFinished()
        // Stored outside the backed-up "DriveKitBackup" file, so this flag is not part of this
        // agent's backup set.
        applicationContext.getSharedPreferences(
            "DriveKitBackupPrefs",
            Context.MODE_PRIVATE
        ).edit().putBoolean(
            "DriveKit_isBackupRestored",
            true
        ).apply()

        if (SdkDiagnosisManager.started) {
            SdkDiagnosisManager.checkUninstallEvent()
        }

        DriveKitLog.i("DriveKit Core", "Backup restoration finished")
    }
}
