/*
 * Decides whether the app may scan for and connect to Bluetooth devices. Below Android 12 (S) it
 * returns true without checking anything. From S on, it requires BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT, plus the legacy BLUETOOTH permission when the app targets Android 11 (R) or
 * lower.
 */
package com.melnebex.drivekit.core.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.melnebex.drivekit.core.DriveKit

object BluetoothUtils {

    fun isBluetoothScanAuthorized(): Boolean {
        // Apps targeting Android 11 or lower still need the legacy BLUETOOTH permission
        val isBluetoothPermissionMissing: Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                DriveKit.applicationContext.applicationInfo.targetSdkVersion <= Build.VERSION_CODES.R &&
                    DriveKit.applicationContext.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
            } else {
                false
            }
        // Example: on an Android 12 device with targetSdkVersion 30, a missing BLUETOOTH grant
        // makes the result false even when both newer permissions are granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                (!isBluetoothPermissionMissing &&
                        ContextCompat.checkSelfPermission(
                            DriveKit.applicationContext,
                            Manifest.permission.BLUETOOTH_SCAN
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            DriveKit.applicationContext,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) == PackageManager.PERMISSION_GRANTED)
    }
}
