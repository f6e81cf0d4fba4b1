/*
 * Handles a detected Bluetooth device during recording. A known device is passed to the verifier,
 * and handling ends if the verifier is then confirmed. Otherwise, as with an unknown or null
 * device, the handler checks the attempt count: at 4 or more it stops verification and recording,
 * and below that it schedules a RecorderTimeoutTask 30 seconds out on the verifier's retry timer.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder;

import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData;

import java.util.Timer;

public final class BluetoothConnectionHandler {

    public final BluetoothDeviceVerifier recorder;

    public BluetoothConnectionHandler(BluetoothDeviceVerifier recorder) {
        this.recorder = recorder;
    }

    public final void onBluetoothDeviceDetected(BluetoothDeviceData deviceData) {
        if (deviceData != null && deviceData.getKnown()) {
            recorder.onDeviceSeen(deviceData);
            // Once confirmed, no retry is scheduled and recording continues.
            if (recorder.confirmed) {
                return;
            }
            BluetoothDeviceVerifier recorder;
            // The count is only read here, not incremented. At 4 or more, verification is marked
            // stopped, the pending retry is cancelled and recording stops.
            if ((recorder = this.recorder).attemptCount >= 4) {
                recorder.verificationStopped = true;
                recorder.cancelRetryTimer();
                TripRecorder.stopRecording();
            } else {
                RecorderTimeoutTask task = new RecorderTimeoutTask(this.recorder);
                // The old timer is cancelled before the field is overwritten, because afterwards
                // it can no longer be reached through the verifier.
                this.recorder.cancelRetryTimer();
                Timer timer = new Timer();
                this.recorder.retryTimer = timer;
                // A single run after 30000 ms, which is 30 s.
                timer.schedule(task, 30000L);
            }
        } else {
            // Null or unknown devices skip onDeviceSeen but go through the same attempt check.
            BluetoothDeviceVerifier recorder;
            if ((recorder = this.recorder).attemptCount >= 4) {
                recorder.verificationStopped = true;
                recorder.cancelRetryTimer();
                TripRecorder.stopRecording();
            } else {
                RecorderTimeoutTask task = new RecorderTimeoutTask(this.recorder);
                this.recorder.cancelRetryTimer();
                Timer timer = new Timer();
                this.recorder.retryTimer = timer;
                timer.schedule(task, 30000L);
            }
        }
    }
}
