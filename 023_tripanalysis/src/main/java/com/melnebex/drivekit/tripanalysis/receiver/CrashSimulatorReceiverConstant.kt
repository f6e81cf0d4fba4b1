package com.melnebex.drivekit.tripanalysis.receiver

/**
 * CrashSimulatorReceiverConstant is an object that holds the constant values used in the CrashSimulatorReceiver class.
 * These constants include:
 * - CRASH_DATA_EXTRA_KEY: The key used to retrieve the crash data passed through an extra bundle.
 * - CRASH_DATE_EXTRA_KEY: The key used to retrieve the crash date passed through an extra bundle.
 */
object CrashSimulatorReceiverConstant {

    /**
     * Senders must use these keys: the data is read as a Serializable Movements and the date as a
     * Long.
     */
    const val CRASH_DATA_EXTRA_KEY: String = "crash_data"
    const val CRASH_DATE_EXTRA_KEY: String = "crash_date"
}
