package com.melnebex.drivekit.core

import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences

/**
 * Builds the "DriveKitBackup" preferences, the file that DriveKitBackupAgent backs up.
 */
internal object BackupPreferencesInitializer : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        DriveKit.applicationContext.getSharedPreferences("DriveKitBackup", Context.MODE_PRIVATE)
}

/**
 * Builds the BackupManager that is told when the backed up preferences change.
 */
internal object BackupManagerInitializer : () -> BackupManager {
    override fun invoke(): BackupManager = BackupManager(DriveKit.applicationContext)
}
