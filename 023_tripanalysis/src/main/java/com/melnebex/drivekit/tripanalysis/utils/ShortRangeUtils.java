/*
 * Converts float or double values to short, clamping them into the short range first so the casts
 * cannot wrap around.
 */
package com.melnebex.drivekit.tripanalysis.utils;

import kotlin.ranges.RangesKt;

public abstract class ShortRangeUtils {

	public static final short toClampedShort(float value) {
		// The cast to int drops any fraction toward zero, so 1.9F becomes 1 and 40000F clamps to
		// 32767.
		return (short) (int) RangesKt.coerceIn(value, -32768.0F, 32767.0F);
	}

	public static final short toClampedShort(double value) {
		return (short) (int) RangesKt.coerceIn(value, -32768.0, 32767.0);
	}
}
