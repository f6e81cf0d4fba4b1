package com.melnebex.drivekit.tripanalysis;

import java.util.TimerTask;

public final class SensorPollingTask extends TimerTask {
    public final TripTimerHolder recorder;

    @Override
    public final void run() {
        // Sends the current SensorRecorder fields, stamped with the wall-clock time of this tick.
        this.recorder.listener.onSensorEvent(SensorRecorder.accelerometerData, SensorRecorder.gyroscopeData, SensorRecorder.magnetometerData, SensorRecorder.rotationVectorData, SensorRecorder.lastIntValue, System.currentTimeMillis());
    }

    public SensorPollingTask(TripTimerHolder recorder) {
        super();
        this.recorder = recorder;
    }
}
