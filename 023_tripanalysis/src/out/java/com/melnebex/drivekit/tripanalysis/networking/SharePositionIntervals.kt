/*
 * Picks the shortest send interval across the active sharing modes, or null for an empty set.
 */
package com.melnebex.drivekit.tripanalysis.networking

/** @suppress **/
fun Set<TripSharingEventType>.computeMinInterval() = if (this.isEmpty()) {
    // Checked first because reduce throws on an empty collection.
    null
} else {
    // For example, SHARE_POSITION with CRASH_DETECTED maps to 60 and 10, and 10 is kept.
    this
            .map {
                when (it) {
                    TripSharingEventType.SHARE_POSITION -> 60
                    TripSharingEventType.TRIP_SHARING -> 60
                    TripSharingEventType.CRASH_DETECTED -> 10
                }
            }
            .reduce { acc, next -> if (acc > next) next else acc }
}
