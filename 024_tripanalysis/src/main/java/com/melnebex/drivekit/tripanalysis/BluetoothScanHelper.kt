/*
 * Reads the phone's bonded Bluetooth devices and works out a recorder state from the configured
 * devices. getPairedBluetoothDevices maps each bonded device through toBluetoothData. It returns
 * an empty list when scanning is not authorized, there is no adapter, or nothing is bonded.
 * checkBluetoothDevices answers synchronously in its early cases. Otherwise it wraps the result
 * callback in a BluetoothDeviceResultHandler, hands that handler to a
 * BluetoothConnectedDeviceFinder, and requests an A2DP profile proxy with the finder as the
 * service listener.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.google.android.gms.common.util.CollectionUtils

/**
 * This singleton helps scan the Bluetooth paired devices.
 */
internal object BluetoothScanHelper {

    /**
     * Get the paired devices through the Bluetooth
     *
     * @return The Bluetooth data list
     */
    internal fun getPairedBluetoothDevices(): List<BluetoothData> {
        return if (BluetoothUtils.isBluetoothScanAuthorized()) {
            val bluetoothManager =
                DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter?.let {
                if (CollectionUtils.isEmpty(it.bondedDevices)) {
                    DriveKitLog.i("DriveKit Trip Analysis", "No devices paired to the smartphone yet")
                    listOf()
                } else {
                    it.bondedDevices.map { bluetoothDevice -> toBluetoothData(bluetoothDevice) }
                }
            } ?: listOf()
        } else {
            listOf()
        }
    }

    internal fun toBluetoothData(bluetoothDevice: BluetoothDevice) =
        BluetoothData(macAddress = bluetoothDevice.address, name = bluetoothDevice.name)

    /**
     * Check if the configured Bluetooth devices are connected.
     *
     * @param result: calls as soon as the connection check is done
     *
     */
    internal fun checkBluetoothDevices(result: (RecorderState) -> Unit) {
        // Without scan authorization no device check is possible, so the callback receives the
        // running state immediately.
        if (!BluetoothUtils.isBluetoothScanAuthorized()) {
            result(RunningRecorderState.instance)
            return
        }

        val bluetoothManager =
            DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter = bluetoothManager.adapter
        // A null adapter means the device has no Bluetooth hardware, and a disabled adapter cannot
        // report connections; both cases answer with the starting state.
        if (adapter == null || !adapter.isEnabled) {
            // no enabled Bluetooth adapter
            result(StartingRecorderState.instance)
            return
        }

        // Builds a device object for each configured MAC address, including devices that are not
        // currently bonded or in range.
        val bluetoothDevices = TripAnalysisConfig.allBluetoothDevices.mapNotNull { bleData ->
            bluetoothManager.adapter.getRemoteDevice(bleData.macAddress)
        }

        // a BluetoothDeviceResultHandler give the opportunity to trigger result
        val handler = BluetoothDeviceResultHandler(result)

        val listener = BluetoothConnectedDeviceFinder(bluetoothDevices, handler)

        // With no configured devices, the disconnection path reports the idle state synchronously,
        // the same way a car disconnect does.
        if (bluetoothDevices.isNotEmpty()) {
            // The result arrives later through the handler once Android delivers the A2DP proxy to
            // the finder. If the finder exposes no manager or adapter, no proxy is requested.
            listener.bluetoothManager?.adapter?.getProfileProxy(
                DriveKit.applicationContext,
                listener,
                BluetoothProfile.A2DP
            )
        } else {
            // no configured Bluetooth device
            handler.onCarDisconnected()
        }
    }
}
