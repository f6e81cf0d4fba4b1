package com.melnebex.drivekit.core.networking

/**
 * List of priorities for network tasks.
 *
 * HIGH : network call will be the next task to be processed.
 * LOW : network call will be processed when all other tasks will be done.
 */
enum class Priority {

    /**
     * Inserted at the front of the queue without interrupting a request already in flight.
     */
    HIGH,
    LOW

}
