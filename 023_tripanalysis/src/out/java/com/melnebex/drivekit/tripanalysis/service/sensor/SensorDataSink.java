/*
 * Defines a receiver for periodic sensor samples. It reports which sensor types it wants, and it
 * takes one call per sample carrying up to four readings, a step count and a timestamp.
 */
package com.melnebex.drivekit.tripanalysis.service.sensor;

import com.melnebex.drivekit.core.sensor.SensorType;
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData;

import java.util.Set;

public interface SensorDataSink {

    Set<SensorType> getSensors();

    int getSensorCount();

    /**
     * SensorPollTask calls this with the registry's latest values and wall-clock milliseconds;
     * stepCount is a boxed Integer, so callers may pass null.
     */
    void onSensorData(
            SensorEventData primarySensorData,
            SensorEventData secondarySensorData,
            SensorEventData tertiarySensorData,
            SensorEventData rotationSensorData,
            Integer stepCount,
            long timestamp
    );
}
