/*
 * Timer task that, on each tick, hands the listener of its TripTimerHolder the latest
 * accelerometer, linear-acceleration, gyroscope, rotation-vector and pressure values held by
 * SensorRecorder, together with the current wall-clock time in milliseconds.
 */
package com.melnebex.drivekit.tripanalysis;

import java.util.TimerTask;

public final class SensorPollingTask extends TimerTask {
    public final TripTimerHolder recorder;

    @Override
    public final void run() {
        this.recorder.getListener().onSensorEvent(SensorRecorder.INSTANCE.getAccelerometerData(), SensorRecorder.INSTANCE.getLinearAccelerationData(), SensorRecorder.INSTANCE.getGyroscopeData(), SensorRecorder.INSTANCE.getRotationVectorData(), SensorRecorder.INSTANCE.getPressureValue(), System.currentTimeMillis());
    }

    public SensorPollingTask(TripTimerHolder recorder) {
        super();
        this.recorder = recorder;
    }
}
