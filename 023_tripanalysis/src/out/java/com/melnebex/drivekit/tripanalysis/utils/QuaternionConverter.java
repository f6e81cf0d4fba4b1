/*
 * Converts a quaternion (x, y, z, w) into Euler angles in radians. It returns a Triple ordered
 * pitch, roll, yaw, so callers must read the fields in that order.
 */
package com.melnebex.drivekit.tripanalysis.utils;

import kotlin.Triple;

public abstract class QuaternionConverter {

	public static Triple<Float, Float, Float> quaternionToEulerAngles(float x, float y, float z, float w) {
		Float pitch;
		Float roll;
		Float yaw;
		// Near-singular orientation: roll is fixed to zero and yaw takes the whole rotation
		if (w * y - x * z < -0.499 || w * y - x * z > 0.499) {
			yaw = Math.copySign(1.0F, w * y - x * z) * -2 * (float) Math.atan2(x, w);
			// Pitch is pinned to ±π/2, taking the sign of w*y - x*z.
			pitch = (float)Math.copySign(1.5707963267948966, w * y - x * z);
			roll = 0.0F;
		} else {
			// Here |w*y - x*z| ≤ 0.499, so asin receives at most ±0.998 and stays defined. For
			// example, the identity quaternion (0,0,0,1) yields 0 for all three angles.
			pitch = (float)Math.asin(2 * (w * y - x * z));
			roll = (float)Math.atan2(2 * (y * z + w * x), 1 - ((float) Math.pow(x, 2) + (float) Math.pow(y, 2)) * 2);
			yaw = (float)Math.atan2(2 * (x * y + w * z), 1 - ((float) Math.pow(y, 2) + (float) Math.pow(z, 2)) * 2);
		}
		return new Triple<>(pitch, roll, yaw);
	}
}
