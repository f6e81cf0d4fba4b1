/*
 * Keeps detected beacons in a set that is loaded from shared preferences when the object is first
 * used. Callers synchronize on lock. removeOldBeacons filters the set by detection age and writes
 * the remaining beacons back under the same preferences key.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils

object BeaconBuffer {
    val lock = Any()

    /**
     * Loaded once, under lock. Turning the stored list into a set merges entries that BeaconInfo
     * equality treats as duplicates.
     */
    var beacons: MutableSet<BeaconInfo> = synchronized(lock) {
        val beaconList = DriveKitSharedPreferencesUtils.getSerializableList<BeaconInfo>(
            key = "drivekit-stolen-vehicle-locator-buffered-beacons",
            clazz = BeaconInfoListTypeToken().type
        )
        beaconList.toMutableSet()
    }

    /**
     * Empties only the in-memory set. Nothing is written to preferences here.
     */
    fun clearBeacons() = synchronized(lock) {
        beacons.clear()
    }

    // Keeps only the beacons detected within the last 6 hours
    fun removeOldBeacons() = synchronized(lock) {
        val beaconList = mutableListOf<BeaconInfo>()
        beacons.forEach { beacon ->
            if (System.currentTimeMillis() - beacon.detectionDate.time <= 21600000L) {
                beaconList.add(beacon)
            }
        }
        beacons = beaconList.toMutableSet()
        DriveKitSharedPreferencesUtils.setSerializableList(
            key = "drivekit-stolen-vehicle-locator-buffered-beacons",
            entity = beacons.toList()
        )
    }
}
