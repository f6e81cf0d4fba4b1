package com.melnebex.drivekit.tripanalysis.service.recorder

/**
 * Recorder States
 */
enum class State {
    /**
     * Recorder is waiting to start recording a trip
     */
    INACTIVE,

    /**
     * Recorder is waiting confirmation
     */
    STARTING,

    /**
     * Recorder is currently recording
     */
    RUNNING,

    /**
     * Recorder is stopping
     */
    STOPPING,

    /**
     * Recorder is sending collected data
     */
    SENDING,
}
