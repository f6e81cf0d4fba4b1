/*
 * Converts a unit quaternion (x, y, z, w) to Euler angles in radians, returned as a Triple ordered
 * pitch, yaw, roll.
 */
package com.melnebex.drivekit.tripanalysis;

import kotlin.Triple;

abstract public class QuaternionConverter {
    static public Triple quaternionToEuler(float x, float y, float z, float w) {
        float test = w * y - x * z;

        float pitch;
        float yaw;
        float roll;

        // Gimbal lock near the poles
        if (test > 0.499 || test < -0.499) {
            roll = -2 * (float) Math.atan2(x, w) * Math.copySign(1.0F, test);
            pitch = (float) Math.PI / 2 * Math.copySign(1.0F, test);
            yaw = 0;
        } else {
            // In this branch 2*test lies within ±0.998, so asin never gets an argument outside
            // [-1, 1].
            pitch = (float) Math.asin(2 * test);
            yaw = (float) Math.atan2(2 * x * w + 2 * y * z, 1 - 2 * ((float) Math.pow(x, 2) + (float) Math.pow(y, 2)));
            roll = (float) Math.atan2(2 * x * y + 2 * z * w, 1 - 2 * ((float) Math.pow(y, 2) + (float) Math.pow(z, 2)));
        }

        return new Triple<Float, Float, Float>(pitch, yaw, roll);
    }

}
