/*
 * Reads, on each call, whether the sensors, permissions and battery setting the SDK relies on are
 * in place, asking system services and checkSelfPermission with no stored state.
 * getPermissionStatus first returns NOT_VALID when isManifestValid fails for the type, then maps
 * each PermissionType to VALID, WARNING or NOT_VALID; only LOCATION can give WARNING. A permission
 * that a given Android version doesn't ask at run time counts as VALID below that version, so the
 * same device state can rate differently across API levels.
 */
package com.melnebex.drivekit.core.utils

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat

/**
 * Reads the state of the permissions and sensors that the SDK needs.
 */
object DiagnosisHelper {

    /**
     * A device with no Bluetooth service or no adapter gives false; GPS checks only the GPS
     * provider, not network location.
     */
    fun isActivated(context: Context, connectivityType: ConnectivityType): Boolean =
        when (connectivityType) {
            ConnectivityType.BLUETOOTH ->
                (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
            ConnectivityType.GPS ->
                (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

    /**
     * Coarse location alone doesn't count here.
     */
    fun hasFineLocationPermission(context: Context): Boolean =
        isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Before Android 10 the location permission also covers the background.
     */
    fun hasBackgroundLocationApproved(context: Context): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10, coarse location also counts as background approval.
            hasFineLocationPermission(context) || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

    fun getPermissionStatus(context: Context, permissionType: PermissionType): PermissionStatus {
        if (!permissionType.isManifestValid(context)) return PermissionStatus.NOT_VALID
        return when (permissionType) {
            PermissionType.LOCATION -> {
                // Fine or coarse location is enough for foreground use.
                val foreground = hasFineLocationPermission(context) ||
                        isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                // Granted only while the app is in use: the SDK works partly.
                when {
                    // Below Android 10 background approval holds whenever foreground does, so
                    // WARNING only happens from Android 10 on.
                    foreground && hasBackgroundLocationApproved(context) -> PermissionStatus.VALID
                    foreground -> PermissionStatus.WARNING
                    else -> PermissionStatus.NOT_VALID
                }
            }
            // Each case below maps a Boolean to VALID or NOT_VALID through status.
            PermissionType.ACTIVITY -> getActivityStatus(context)
            PermissionType.NOTIFICATION -> status(
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        isGranted(context, Manifest.permission.POST_NOTIFICATIONS)
            )
            // From Android 11, VALID only when the app is exempted from the automatic removal of
            // unused apps' permissions.
            PermissionType.AUTO_RESET -> status(
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                        context.packageManager.isAutoRevokeWhitelisted
            )
            // Needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT from Android 12.
            PermissionType.NEARBY -> getNearbyDevicesStatus(context)
            // From Android 14 the app must be allowed to use full-screen intents.
            PermissionType.FULL_SCREEN_INTENT -> status(
                Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
            )
        }
    }

    /**
     * The activity recognition permission is asked at run time from Android 10.
     */
    fun getActivityStatus(context: Context): PermissionStatus = status(
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                isGranted(context, Manifest.permission.ACTIVITY_RECOGNITION)
    )

    /**
     * The nearby devices permissions are asked at run time from Android 12.
     */
    fun getNearbyDevicesStatus(context: Context): PermissionStatus = status(
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                (isGranted(context, Manifest.permission.BLUETOOTH_SCAN) &&
                        isGranted(context, Manifest.permission.BLUETOOTH_CONNECT))
    )

    /**
     * VALID when the app is exempted from battery optimizations.
     */
    fun getBatteryOptimizationsStatus(context: Context): PermissionStatus = status(
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .isIgnoringBatteryOptimizations(context.packageName)
    )

    /**
     * Goes through ContextCompat, so the check works on every API level the SDK supports.
     */
    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Only VALID or NOT_VALID; WARNING comes from the LOCATION branch alone.
     */
    private fun status(valid: Boolean): PermissionStatus =
        if (valid) PermissionStatus.VALID else PermissionStatus.NOT_VALID
}
