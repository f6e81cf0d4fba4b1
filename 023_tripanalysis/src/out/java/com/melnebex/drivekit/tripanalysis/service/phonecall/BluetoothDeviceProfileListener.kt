/*
 * Finds which of the given Bluetooth devices is connected by opening an A2DP profile proxy and, if
 * none matches, a HEADSET proxy. The flow is: requestProfileProxy, then onServiceConnected for
 * A2DP, then possibly a HEADSET request and its own onServiceConnected. The first match goes to
 * onDeviceChanged; a miss on the final profile goes to onPhoneCallChanged. Each proxy is closed
 * after it is inspected.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.melnebex.drivekit.core.DriveKit

class BluetoothDeviceProfileListener(
    private val devices: List<BluetoothDevice>,
    private val listener: PhoneCallListener,
) : BluetoothProfile.ServiceListener {
    /**
     * When this is null, proxy requests do nothing and the listener receives no callback.
     */
    private val bluetoothManager: BluetoothManager? =
        DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager

    fun requestProfileProxy() {
        // An empty device list skips Bluetooth entirely and reports no device at once.
        if (devices.isNotEmpty()) {
            // Request the A2DP profile first
            bluetoothManager?.adapter?.getProfileProxy(
                DriveKit.applicationContext,
                this,
                BluetoothProfile.A2DP,
            )
        } else {
            listener.onPhoneCallChanged()
        }
    }

    override fun onServiceDisconnected(profile: Int) {
    }

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
        var deviceConnected = false
        proxy?.let {
            val connectedDevices: List<BluetoothDevice> = it.connectedDevices
            if (connectedDevices.isNotEmpty()) {
                // Devices are matched by address, and the first device in the devices list that is
                // connected wins. A null proxy counts as no match.
                for (dev in devices) {
                    for (connectedDevice in connectedDevices) {
                        if (dev.address == connectedDevice.address) {
                            listener.onDeviceChanged(dev)
                            deviceConnected = true
                            break
                        }
                    }
                    if (deviceConnected) {
                        break
                    }
                }
            }
        }

        if (!deviceConnected) {
            // The fallback is tried only after A2DP. A miss on HEADSET, or on any other profile,
            // ends the search.
            if (profile == BluetoothProfile.A2DP) {
                // If A2DP is not connected, try HEADSET as a fallback
                bluetoothManager?.adapter?.getProfileProxy(
                    DriveKit.applicationContext,
                    this,
                    BluetoothProfile.HEADSET,
                )
            } else {
                listener.onPhoneCallChanged()
            }
        }

        // The proxy is closed after the HEADSET request has been issued, so the fallback does not
        // depend on this proxy.
        proxy?.let {
            bluetoothManager?.adapter?.closeProfileProxy(profile, it)
        }
    }
}
