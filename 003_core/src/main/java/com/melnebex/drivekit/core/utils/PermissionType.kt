/*
 * Lists permission kinds and checks whether the app manifest declares what each one needs. Only
 * NOTIFICATION and FULL_SCREEN_INTENT are checked, by reading the package's requested permissions.
 * They are checked only on the API levels where those permissions exist. Every other kind always
 * counts as valid.
 */
package com.melnebex.drivekit.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

enum class PermissionType {
    ACTIVITY, NOTIFICATION, LOCATION, AUTO_RESET, NEARBY, FULL_SCREEN_INTENT;

    /**
     * Returns false instead of throwing when the package is not found, or when
     * requestedPermissions is null because the manifest requests no permissions.
     */
    private fun isPresentInManifest(context: Context, permissionName: String): Boolean {
        return try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            val requestedPermissions = packageInfo.requestedPermissions ?: return false
            requestedPermissions.contains(permissionName)
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isManifestValid(context: Context): Boolean {
        return when (this) {
            ACTIVITY -> {
                true
            }
            LOCATION -> true
            AUTO_RESET -> {
                true
            }
            NEARBY -> true
            NOTIFICATION -> {
                // Below Android 13 (TIRAMISU) the check is skipped and the result is true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) true
                else isPresentInManifest(context, "android.permission.POST_NOTIFICATIONS")
            }
            FULL_SCREEN_INTENT -> {
                // Below Android 10 (Q) the check is skipped and the result is true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) true
                else isPresentInManifest(context, "android.permission.USE_FULL_SCREEN_INTENT")
            }
        }
    }
}
