/*
 * Holds the sensor history for crash detection: ring buffers for acceleration, gyroscope,
 * rotation, magnetic, pressure, altitude and speed data, plus three helper references and a lock
 * object. reset clears only the three helper references; the buffers and samples keep their
 * contents.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection;

import com.melnebex.drivekit.tripanalysis.utils.RingBuffer;

import java.util.ArrayList;

public final class CrashDetectionContext {

    /**
     * Acceleration, gyroscope and rotation each get a size-1500 buffer and a size-40 short one;
     * speed has only size 1500, magnetic, pressure and altitude only size 40.
     */
    public final RingBuffer accelerationBuffer = new RingBuffer(1500);
    public final RingBuffer accelerationShortBuffer = new RingBuffer(40);
    public final RingBuffer gyroscopeBuffer = new RingBuffer(1500);
    public final RingBuffer gyroscopeShortBuffer = new RingBuffer(40);
    public final RingBuffer speedBuffer = new RingBuffer(1500);
    public final RingBuffer rotationBuffer = new RingBuffer(1500);
    public final RingBuffer rotationShortBuffer = new RingBuffer(40);
    public final RingBuffer magneticBuffer = new RingBuffer(40);
    public final RingBuffer pressureBuffer = new RingBuffer(40);
    public final RingBuffer altitudeBuffer = new RingBuffer(40);

    public final ArrayList samples = new ArrayList();
    public GpsBuffers sensorCallback;
    public ImuBuffers analyzer;
    public RotationsBuffer detector;
    public final Object lock = new Object();

    public GpsBuffers getSensorCallback() {
        return sensorCallback;
    }

    public ImuBuffers getAnalyzer() {
        return analyzer;
    }

    public RotationsBuffer getDetector() {
        return detector;
    }

    public void reset() {
        sensorCallback = null;
        detector = null;
        analyzer = null;
    }

    public CrashDetectionContext() { }
}
