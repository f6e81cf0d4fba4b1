package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.sensor.SensorType;
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData;

import java.util.Set;

public interface SensorEventHandler {
    /**
     * The latest sample of each sensor, null until that sensor reports. pressure is boxed and may be
     * null. lastTimestamp is in epoch milliseconds.
     */
    void onSensorEvent(SensorEventData accelerometerData, SensorEventData linearAccelerationData, SensorEventData gyroscopeData, SensorEventData rotationVectorData, Integer pressure, long lastTimestamp);
    Set<SensorType> getSensorKeys();
    int getSampleRate();
}
