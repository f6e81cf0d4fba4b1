/*
 * Counts consecutive sightings of one beacon, identified by proximity UUID, major and minor, and
 * sets isDetected once the same beacon arrives twice in a row.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.Beacon

internal class BeaconSequenceTracker {
    var lastBeacon: Beacon? = null
    var firstBeacon: Beacon? = null
    var pendingBeacon: Beacon? = null
    var sameBeaconCount: Int = 0
    var missedCount: Int = 0
    var isDetected : Boolean = false
    var isActive : Boolean = false

    fun onBeaconDetected(beacon: Beacon) {
        if (firstBeacon == null) firstBeacon = beacon
        val last = lastBeacon
        when {
            last == null -> {
                lastBeacon = beacon
                sameBeaconCount = 1
            }
            // Example: beacon A then A again gives a count of 2 and sets isDetected; A then B
            // restarts the count at 1, resets missedCount and makes B the first beacon. Nothing in
            // this class sets isDetected back to false.
            last.proximityUuid == beacon.proximityUuid &&
                    last.major == beacon.major &&
                    last.minor == beacon.minor -> {
                sameBeaconCount += 1
            }
            else -> {
                lastBeacon = beacon
                sameBeaconCount = 1
                missedCount = 0
                firstBeacon = beacon
            }
        }
        if (sameBeaconCount >= 2) {
            isDetected = true
        }
    }
}
