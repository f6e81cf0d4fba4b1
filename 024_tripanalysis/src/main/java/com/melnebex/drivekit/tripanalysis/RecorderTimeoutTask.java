/*
 * Runs when the 30-second timeout armed by BluetoothDeviceHandler expires. It re-enables
 * verification on the shared manager and schedules the next attempt.
 */
package com.melnebex.drivekit.tripanalysis;

import java.util.TimerTask;

public final class RecorderTimeoutTask extends TimerTask {
    public final BluetoothVerificationManager recorder;

    public RecorderTimeoutTask(BluetoothVerificationManager bluetoothVerificationManager) {
        this.recorder = bluetoothVerificationManager;
    }

    @Override
    public final void run() {
        BluetoothVerificationManager bluetoothVerificationManager = this.recorder;
        // canVerify is set before scheduleNextVerification runs, so the next attempt sees
        // verification allowed.
        bluetoothVerificationManager.canVerify = true;
        bluetoothVerificationManager.scheduleNextVerification();
    }
}
