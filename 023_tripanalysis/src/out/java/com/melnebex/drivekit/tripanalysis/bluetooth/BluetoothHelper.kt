/*
 * Queries the Android Bluetooth adapter through DriveKit's application context, and both entry
 * points first require scan permission from BluetoothUtils. getPairedDevices turns bonded devices
 * into BluetoothData. checkConnectedDevices resolves the configured devices by MAC address and
 * hands them to a BluetoothDeviceProfileListener, whose events reach the caller through
 * BluetoothDeviceListener.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.service.phonecall.BluetoothDeviceProfileListener
import com.google.android.gms.common.util.CollectionUtils

internal object BluetoothHelper {

    fun hasScanPermission(): Boolean = BluetoothUtils.isBluetoothScanAuthorized()


    /**
     * Returns an empty list when permission, the adapter or bonded devices are missing, and only
     * the last case is logged.
     */
    fun getPairedDevices(): List<BluetoothData> =
            if (BluetoothUtils.isBluetoothScanAuthorized()) {
                val bluetoothManager =
                        DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                bluetoothManager.adapter?.let { bluetoothAdapter ->
                    if (!CollectionUtils.isEmpty(bluetoothAdapter.bondedDevices)) {
                        bluetoothAdapter.bondedDevices.map {
                            it.toBluetoothData()
                        }
                    } else {
                        DriveKitLog.i(
                                "DriveKit Trip Analysis",
                                "No devices paired to the smartphone yet"
                        )
                        emptyList()
                    }
                } ?: run {
                    emptyList()
                }
            } else {
                emptyList()
            }

    /**
     * Keeps only address and name, so equality of the result depends on the MAC address alone.
     */
    fun BluetoothDevice.toBluetoothData(): BluetoothData {
        return BluetoothData(address, name)
    }

    /**
     * Answers through result rather than a return value, and the fallback branches invoke it at
     * once with a fixed state.
     */
    fun checkConnectedDevices(result: (BluetoothState) -> Unit) {
        if (BluetoothUtils.isBluetoothScanAuthorized()) {
            val bluetoothManager =
                    DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter?.let { bluetoothAdapter ->
                if(bluetoothAdapter.isEnabled) {
                    // Each configured MAC address becomes a BluetoothDevice handle, and
                    // getRemoteDevice throws IllegalArgumentException for a malformed address.
                    val bluetoothDevices = TripAnalysisConfig.allBluetoothDevices.mapNotNull {
                        bluetoothManager.adapter.getRemoteDevice(it.macAddress)
                    }
                    // The profile listener receives the resolved devices and forwards its events
                    // through BluetoothDeviceListener to result.
                    val bluetoothDeviceProfilesListener =
                            BluetoothDeviceProfileListener(bluetoothDevices, BluetoothDeviceListener(callback = result))
                    bluetoothDeviceProfilesListener.requestProfileProxy()
                } else {
                    // Bluetooth is turned off
                    result.invoke(BluetoothScanningState)
                }
            } ?: run {
                // Device does not support Bluetooth
                result.invoke(BluetoothScanningState)
            }
        } else {
            // permission is not granted
            result.invoke(BluetoothConnectedState)
        }
    }

}
