package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.entity.SensorEventData;

import java.util.Set;

public interface SensorEventHandler {
    /**
     * speedInKMH is boxed and may be null. lastTimestamp is in epoch milliseconds.
     */
    void onSensorEvent(SensorEventData accelerometerData, SensorEventData gyroscopeData, SensorEventData magnetometerData, SensorEventData rotationVectorData, Integer speedInKMH, long lastTimestamp);
    Set getSensorKeys();
    int getSampleRate();
}
