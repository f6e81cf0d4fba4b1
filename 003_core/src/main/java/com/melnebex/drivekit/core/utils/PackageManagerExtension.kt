/*
 * Fetches ApplicationInfo and PackageInfo with a single call on every API level. Below Android 13
 * (TIRAMISU) the int flags go to the deprecated int overloads. From Android 13 on they are widened
 * to Long and wrapped in the matching Flags object.
 */
package com.melnebex.drivekit.core.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Suppress("DEPRECATION")
fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int): ApplicationInfo {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        getApplicationInfo(packageName, flags)
    } else {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    }
}

@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, flags)
    } else {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    }
}
