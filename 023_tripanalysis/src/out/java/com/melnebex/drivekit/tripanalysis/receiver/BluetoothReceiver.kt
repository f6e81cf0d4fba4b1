/*
 * Starts trip recording from Bluetooth connection events. onReceive proceeds only when DriveKit is
 * configured, trip analysis is initialized, scan permission is held, automatic start or
 * potential-trip monitoring is on, and the intent carries a device. The device is converted and
 * looked up in the configured Bluetooth devices. Registered devices trigger recording on
 * connection. Unregistered car audio or hands-free devices trigger it with a separate start mode
 * and may be registered.
 */
package com.melnebex.drivekit.tripanalysis.receiver

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.getParcelableExtraCompat
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothHelper
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.utils.AutoStartChecks

class BluetoothReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val remoteDevice = intent.getParcelableExtraCompat(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        val action = intent.action
        if (DriveKit.isConfigured() && DriveKitTripAnalysis.isInitialized()
            && BluetoothHelper.hasScanPermission()
            && (TripAnalysisConfig.autoStartActivate || TripAnalysisConfig.monitorPotentialTripStart)
            && remoteDevice != null) {

            val bluetoothData = BluetoothHelper.toBluetoothData(remoteDevice)
            val bluetoothDeviceList = DriveKitTripAnalysis.config.allBluetoothDevices

            // Matching uses list containment, so it depends on how the converted device data
            // compares for equality.
            if (bluetoothDeviceList.contains(bluetoothData)) {
                if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                    DriveKitLog.i("DriveKit Trip Analysis", "BluetoothReceiver: device connected: ${bluetoothData.macAddress} / ${remoteDevice.name} / ${remoteDevice.bluetoothClass?.deviceClass}")
                    TripRecorder.startRecording(StartMode.BLUETOOTH)
                    // startRecording runs on every matching connection, but the starter is called
                    // only when automatic start is enabled and AutoStartChecks allows it.
                    if (TripAnalysisConfig.autoStartActivate && AutoStartChecks.isAllowed()) {
                        TripRecorder.starter().start(StartMode.BLUETOOTH)
                    }
                } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
                    // Disconnection of a registered device is only logged; it does not stop a
                    // recording here.
                    DriveKitLog.i("DriveKit Trip Analysis", "BluetoothReceiver: device disconnected: ${bluetoothData.macAddress} / ${remoteDevice.name}")
                }
            } else {
                DriveKitLog.i("DriveKit Trip Analysis", "BluetoothReceiver : Device not registered ${bluetoothData.macAddress} / ${remoteDevice.name} / ${remoteDevice.bluetoothClass?.deviceClass}")
                
                val deviceClass = remoteDevice.bluetoothClass?.deviceClass
                
                // Unknown devices are acted on only when they connect and report a device class;
                // other cases are just logged.
                if (action == BluetoothDevice.ACTION_ACL_CONNECTED && deviceClass != null) {
                    if(deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) {
                        TripRecorder.startRecording(StartMode.UNKNOWN_BLUETOOTH)
                        if (TripAnalysisConfig.autoStartActivate && AutoStartChecks.isAllowed()) {
                            TripRecorder.starter().start(StartMode.UNKNOWN_BLUETOOTH)
                        }

                        // When a Bluetooth device is not required, the unknown device is added to
                        // the device registry with its address and name.
                        if(!TripAnalysisConfig.bluetoothDeviceRequired) {
                            TripRecorder.deviceRegistry().register(BluetoothDeviceData(bluetoothData.macAddress, bluetoothData.name))
                        }
                    }
                }
            }
        }
    }

}
