/*
 * Builds at class load a table from each SensorType ordinal to case numbers 1 to 5: ACCELEROMETER,
 * LINEAR_ACCELERATION, GYROSCOPE, QUATERNION, PRESSURE.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.sensor.SensorType;

// Maps enum ordinals to switch case indexes.
public abstract class SensorTypeSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$sensor$SensorType;

    static {
        // Slots for any other SensorType stay 0. A constant missing at runtime is skipped through
        // the ignored NoSuchFieldError.
        int[] mapping = new int[SensorType.values().length];
        try {
            mapping[SensorType.ACCELEROMETER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SensorType.LINEAR_ACCELERATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SensorType.GYROSCOPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SensorType.QUATERNION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SensorType.PRESSURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$sensor$SensorType = mapping;
    }
}
