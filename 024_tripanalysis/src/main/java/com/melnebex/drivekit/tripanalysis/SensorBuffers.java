/*
 * Groups the ring buffers that hold recent sensor and per-fix trip data, together with a lock
 * object, a list of pending events and three buffer groups that are assigned later.
 */
package com.melnebex.drivekit.tripanalysis;

import java.util.ArrayList;

/**
 * High-rate motion streams hold 1500 entries (15 s at 100 Hz). The per-fix streams, one entry per
 * GPS fix, hold 40.
 */
public final class SensorBuffers {
    public final RingBuffer timestampBuffer = new RingBuffer(40);
    public final RingBuffer imuTimestamps = new RingBuffer(1500);
    public final RingBuffer screenScoreBuffer = new RingBuffer(40);
    public final RingBuffer callStateBuffer = new RingBuffer(40);
    public final RingBuffer samplingBuffer = new RingBuffer(40);
    public final RingBuffer accelerationValues = new RingBuffer(1500);
    public final RingBuffer quaternionValues = new RingBuffer(1500);
    public final Object lock = new Object();
    public final RingBuffer gyroscopeBuffer = new RingBuffer(40);
    /**
     * A plain ArrayList, so unlike the ring buffers it has no fixed capacity.
     */
    public final ArrayList pendingEvents = new ArrayList();
    public final RingBuffer pressureValues = new RingBuffer(1500);
    /**
     * imuBuffers, gpsBuffers and rotationsBuffer start null and are not final, so readers must
     * handle null until they are assigned.
     */
    public ImuBuffers imuBuffers;
    public final RingBuffer tripPointBuffer = new RingBuffer(40);
    public GpsBuffers gpsBuffers;
    public RotationsBuffer rotationsBuffer;
}
