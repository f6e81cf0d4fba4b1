/*
 * Holds two process-wide lazy values, backup SharedPreferences and a BackupManager. Each is built
 * by its initializer on the first getter call and the same object is returned on every later call.
 */
package com.melnebex.drivekit.core;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DKLazyHolder {
    public static final Lazy backupPreferences = LazyKt.lazy(BackupPreferencesInitializer.INSTANCE);
    public static final Lazy backupManager = LazyKt.lazy(BackupManagerInitializer.INSTANCE);

    public static SharedPreferences getPreferences() {
        return (SharedPreferences) backupPreferences.getValue();
    }

    public static BackupManager getBackupManager() {
        return (BackupManager) backupManager.getValue();
    }
}
