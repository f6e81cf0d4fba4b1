/*
 * One-shot timer task that, when it fires, sets canVerify on the shared BluetoothDeviceVerifier
 * and then calls its verifyDevice.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder;

import java.util.TimerTask;

public final class RecorderTimeoutTask extends TimerTask {

    public final BluetoothDeviceVerifier recorder;

    public RecorderTimeoutTask(BluetoothDeviceVerifier recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        // The flag is set before verifyDevice is called.
        recorder.canVerify = true;
        recorder.verifyDevice();
    }
}
