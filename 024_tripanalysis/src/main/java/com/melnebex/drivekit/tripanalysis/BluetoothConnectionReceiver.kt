/*
 * Reacts to Bluetooth link connect and disconnect broadcasts by deciding whether a trip may be
 * starting. A broadcast is ignored unless the SDK is configured, trip analysis is initialized,
 * Bluetooth scanning is permitted, and either auto-start or potential-start monitoring is on. A
 * device in the configured Bluetooth list signals a potential start on connect and, when allowed,
 * also starts the recorder. A device outside that list does the same only if its class is car
 * audio or hands-free. Disconnections are only logged.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.getParcelableExtraCompat
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode

internal class BluetoothConnectionReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val device = intent.getParcelableExtraCompat(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        val action = intent.action

        if (!DriveKit.isConfigured() || !DriveKitTripAnalysis.isInitialized || !BluetoothUtils.isBluetoothScanAuthorized()
            || (!TripAnalysisConfig.autoStartActivate && !TripAnalysisConfig.monitorPotentialTripStart)) {
            return
        }

        // A broadcast without a device extra does nothing.
        device?.let {
            val bleDevice = BluetoothScanHelper.toBluetoothData(it)

            // Membership is checked with contains against the data object built by
            // toBluetoothData, so it depends on that type's equality.
            if (DriveKitTripAnalysis.getConfig().allBluetoothDevices.contains(bleDevice)) {
                when (action) {
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        DriveKitLog.i("DriveKit Trip Analysis", "BluetoothReceiver: device connected: ${bleDevice.macAddress} / ${it.name} / ${it.bluetoothClass?.deviceClass}")

                        // The potential-start signal is sent on every connect of a listed device,
                        // even when auto-start is off and only monitoring is enabled.
                        TripRecorderController.triggerPotentialTripStart(StartMode.BLUETOOTH)

                        // The recorder itself is started only when auto-start is on and the app is
                        // exempt from battery optimizations.
                        if (TripAnalysisConfig.autoStartActivate && BatteryOptimizationChecker.isIgnoringBatteryOptimizations()) {
                            TripRecorderController.recorderState.onStart(StartMode.BLUETOOTH)
                        }
                    }
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        DriveKitLog.i("DriveKit Trip Analysis", "BluetoothReceiver: device disconnected: ${bleDevice.macAddress} / ${it.name}")
                    }
                }
            } else {
                // Every connect or disconnect of an unlisted device is logged, whatever its class.
                DriveKitLog.i("DriveKit Trip Analysis", "BluetoothReceiver : Device not registered ${bleDevice.macAddress} / ${it.name} / ${it.bluetoothClass?.deviceClass}")

                val deviceClass = it.bluetoothClass?.deviceClass
                // Detection possible : Bluetooth Car ou Hands Free
                if (action == BluetoothDevice.ACTION_ACL_CONNECTED && deviceClass != null
                    && (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE)) {

                    TripRecorderController.triggerPotentialTripStart(StartMode.UNKNOWN_BLUETOOTH)

                    if (TripAnalysisConfig.autoStartActivate && BatteryOptimizationChecker.isIgnoringBatteryOptimizations()) {
                        TripRecorderController.recorderState.onStart(StartMode.UNKNOWN_BLUETOOTH)
                    }

                    // The unlisted device is kept as the last device only when the config does not
                    // require a Bluetooth device.
                    if (!TripAnalysisConfig.bluetoothDeviceRequired) {
                        TripRecorderController.tripCounters.lastDevice = BluetoothDeviceData(bleDevice.macAddress, bleDevice.name)
                    }
                }
            }
        }
    }
}
