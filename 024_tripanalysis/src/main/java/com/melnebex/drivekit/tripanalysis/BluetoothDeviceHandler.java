/*
 * Handles Bluetooth device changes during trip verification. A known device is first passed to
 * BluetoothVerificationManager. After that, unless the manager is already confirmed, the handler
 * either stops verification once four attempts are reached and asks the controller to cancel if
 * devices are missing, or arms a fresh 30-second RecorderTimeoutTask on the manager's timer.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData;

import java.util.Timer;

public final class BluetoothDeviceHandler {
    public final BluetoothVerificationManager recorder;

    public BluetoothDeviceHandler(BluetoothVerificationManager bluetoothVerificationManager) {
        this.recorder = bluetoothVerificationManager;
    }

    public final void onBluetoothDeviceChanged(BluetoothDeviceData bluetoothDeviceData) {
        if (bluetoothDeviceData != null && bluetoothDeviceData.getKnown()) {
            this.recorder.onBluetoothDeviceDetected(bluetoothDeviceData);
            BluetoothVerificationManager manager = this.recorder;
            if (!manager.confirmed) {
                // At four or more attempts verification is marked stopped and the timer is
                // cancelled. attemptCount itself is not changed here.
                if (manager.attemptCount >= 4) {
                    manager.verificationStopped = true;
                    manager.cancelTimer();
                    TripRecorderController.INSTANCE.cancelIfDevicesMissing();
                    return;
                }
                RecorderTimeoutTask task = new RecorderTimeoutTask(manager);
                // The previous timer is cancelled before the new one is stored, so only the newest
                // 30-second timeout remains scheduled.
                manager.cancelTimer();
                Timer timer = new Timer();
                manager.timer = timer;
                timer.schedule(task, 30000L);
                return;
            }
            return;
        }
        // A null or unknown device skips onBluetoothDeviceDetected and the confirmed check, and
        // goes straight to the attempt limit or the timeout.
        BluetoothVerificationManager manager = this.recorder;
        if (manager.attemptCount >= 4) {
            manager.verificationStopped = true;
            manager.cancelTimer();
            TripRecorderController.INSTANCE.cancelIfDevicesMissing();
            return;
        }
        RecorderTimeoutTask task = new RecorderTimeoutTask(manager);
        manager.cancelTimer();
        Timer timer = new Timer();
        manager.timer = timer;
        timer.schedule(task, 30000L);
    }
}
