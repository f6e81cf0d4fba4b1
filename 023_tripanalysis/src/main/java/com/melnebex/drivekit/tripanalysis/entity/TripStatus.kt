/*
 * Lifecycle states of a trip: start, running, then finished.
 */
package com.melnebex.drivekit.tripanalysis.entity

enum class TripStatus {
    START, RUNNING, FINISHED
}
