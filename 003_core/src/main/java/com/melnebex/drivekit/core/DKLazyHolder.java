package com.melnebex.drivekit.core;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DKLazyHolder {
    /**
     * Built on the first value read and only once, under Kotlin's default synchronized lazy mode.
     */
    public static final Lazy lazyFirst = LazyKt.lazy(FirstLazyInitializer.INSTANCE);
    public static final Lazy lazySecond = LazyKt.lazy(SecondLazyInitializer.INSTANCE);

    public static SharedPreferences getPreferences() {
        return (SharedPreferences) lazyFirst.getValue();
    }

    public static BackupManager getBackupManager() {
        return (BackupManager) lazySecond.getValue();
    }
}
