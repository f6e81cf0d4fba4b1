/*
 * Decides when a beacon counts as confirmed by counting consecutive sightings that share the same
 * proximity UUID, major and minor; a second sighting in a row sets confirmed. A different beacon
 * restarts the count and becomes both firstBeacon and lastBeacon. A beacon held in pendingBeacon
 * is fed in later through flushPendingBeacon. reset clears the counters, the flags and
 * TripRecorder.beaconSeen.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.tripanalysis.entity.Beacon

class BeaconTracker {

    var firstBeacon: Beacon? = null
    var lastBeacon: Beacon? = null
    var pendingBeacon: Beacon? = null
    var confirmed: Boolean = false
    var closed = false
    var consecutiveSightings = 0
    var sightingGap = 0

    fun onBeaconSeen(beacon: Beacon) {
        if (firstBeacon == null) {
            firstBeacon = beacon
        }
        if (lastBeacon == null) {
            lastBeacon = beacon
            consecutiveSightings = 1
        } else {
            if (lastBeacon!!.proximityUuid == beacon.proximityUuid &&
                lastBeacon!!.major == beacon.major && lastBeacon!!.minor == beacon.minor) {
                // same beacon
                ++consecutiveSightings
            } else {
                lastBeacon = beacon
                consecutiveSightings = 1
                sightingGap = 0
                firstBeacon = beacon
            }
        }
        // Confirmation persists: a later different beacon restarts the count but leaves confirmed
        // true until reset.
        if (consecutiveSightings >= 2) {
            confirm()
        }
    }

    fun flushPendingBeacon(): Boolean {
        pendingBeacon?.let { beacon ->
            onBeaconSeen(beacon)
            pendingBeacon = null
            return true
        }
        return false
    }

    fun confirm() {
        confirmed = true
    }

    fun close() {
        closed = true
    }

    fun reset() {
        lastBeacon = null
        pendingBeacon = null
        confirmed = false
        consecutiveSightings = 0
        sightingGap = 0
        closed = false
        TripRecorder.beaconSeen = false
    }
}
