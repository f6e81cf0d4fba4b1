/*
 * Builds a lookup from SensorType ordinal to case number when the class loads: ACCELEROMETER 1,
 * LINEAR_ACCELERATION 2, GYROSCOPE 3, PRESSURE 4, MAGNETOMETER 5, QUATERNION 6; constants not
 * listed read 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.sensor.SensorType;

/**
 * Ordinal lookup table for switches over SensorType.
 */
public abstract class SensorTypeMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$sensor$SensorType;

    static {
        // Length comes from values(), so every ordinal is in range.
        int[] map = new int[SensorType.values().length];
        // Each NoSuchFieldError is caught per entry, so one absent constant does not stop the
        // rest.
        try {
            map[SensorType.ACCELEROMETER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorType.LINEAR_ACCELERATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorType.GYROSCOPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorType.PRESSURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorType.MAGNETOMETER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorType.QUATERNION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$sensor$SensorType = map;
    }
}
