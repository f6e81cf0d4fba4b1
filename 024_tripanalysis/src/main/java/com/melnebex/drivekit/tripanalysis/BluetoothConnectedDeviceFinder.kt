/*
 * Checks whether any of the given Bluetooth devices is connected over an audio profile and reports
 * the result to a CarConnectionListener. requestProfileProxy starts by asking for an A2DP proxy,
 * and onServiceConnected compares the proxy's connected devices with the list. If nothing matches
 * on A2DP, it asks for a HEADSET proxy, so HEADSET is the second and last attempt before
 * onCarDisconnected. Each proxy it receives is closed once it has been checked.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context

import com.melnebex.drivekit.core.DriveKit

internal class BluetoothConnectedDeviceFinder(
    private val devices: List<BluetoothDevice>,
    private val listener: CarConnectionListener
) : BluetoothProfile.ServiceListener {

    internal val bluetoothManager: BluetoothManager? =
        DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?

    fun requestProfileProxy() {
        // An empty device list reports a disconnection right away, without binding any proxy.
        if (devices.isEmpty()) {
            listener.onCarDisconnected()
        } else {
            // When the manager or adapter is null, no proxy is requested and the listener is never
            // called.
            bluetoothManager?.adapter?.getProfileProxy(
                DriveKit.applicationContext,
                this,
                BluetoothProfile.A2DP
            )
        }
    }

    override fun onServiceDisconnected(i: Int) {
        // Nothing to do

    }

    override fun onServiceConnected(i: Int, bluetoothProfile: BluetoothProfile?) {
        var deviceFound = false

        bluetoothProfile?.connectedDevices?.let { list ->
            if (list.isNotEmpty()) {
                for (device in devices) {
                    for (connectedDevice in list) {
                        // Devices are matched by address, and only the first match in the given
                        // list order is reported, so onCarConnected fires at most once per proxy.
                        if (device.address == connectedDevice.address) {
                            listener.onCarConnected(device)
                            deviceFound = true
                            break
                        }
                    }

                    if (deviceFound) {
                        break
                    }
                }
            }
        }

        if (!deviceFound) {
            // A miss on A2DP falls back to HEADSET, while a miss on any other profile reports a
            // disconnection.
            if (i == BluetoothProfile.A2DP) {
                bluetoothManager?.adapter?.getProfileProxy(
                    DriveKit.applicationContext,
                    this,
                    BluetoothProfile.HEADSET
                )
            } else {
                listener.onCarDisconnected()
            }
        }

        bluetoothProfile?.let { bluetoothManager?.adapter?.closeProfileProxy(i, it) }

    }
}
