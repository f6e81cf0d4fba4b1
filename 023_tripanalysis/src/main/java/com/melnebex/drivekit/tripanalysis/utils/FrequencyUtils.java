/*
 * Converts a sampling frequency in hertz into a period in whole microseconds.
 */
package com.melnebex.drivekit.tripanalysis.utils;

public abstract class FrequencyUtils {

	public static final int toPeriodMicros(int frequencyHz) {
		// Integer division truncates, so 60 Hz gives 16666 rather than 16666.67; a frequency of 0
		// throws ArithmeticException.
		return 1_000_000 / frequencyHz;
	}
}
