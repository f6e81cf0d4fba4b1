package com.melnebex.drivekit.tripanalysis

import android.location.Location
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.tripanalysis.entity.Beacon
import com.melnebex.drivekit.tripanalysis.entity.Route
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import java.util.Date

/**
 * Parallel per-sample lists: index i of every list describes the same sample, and add appends to
 * all of them together. A startTime of -1 means no sample has been added yet.
 */
internal class TripSampleBuffer(val date: MutableList<Double> = mutableListOf(),
                        val speed: MutableList<Double> = mutableListOf(),
                        val longitude: MutableList<Double> = mutableListOf(),
                        val latitude: MutableList<Double> = mutableListOf(),
                        val altitude: MutableList<Double> = mutableListOf(),
                        val accuracy: MutableList<Double> = mutableListOf(),
                        val bearing: MutableList<Double> = mutableListOf(),
                        val screenLocked: MutableList<Double> = mutableListOf(),
                        val activityValue: MutableList<Double> = mutableListOf(),
                        val roll: MutableList<Short> = mutableListOf(),
                        val pitch: MutableList<Short> = mutableListOf(),
                        val yaw: MutableList<Short> = mutableListOf(),
                        val gyroscopeNormVar: MutableList<Short> = mutableListOf(),
                        private var startTime: Double = -1.0,
                        var distance: Double = 0.0,
                        var duration: Double = 0.0
) {

    internal var lastLocationDate: Date? = null
    private val lock = Object()
    internal var beacon: Beacon? = null
    internal var tags: MutableList<Any>? = null

    fun add(location: Location,
            screenLockedValue: Double,
            activityValue: Double,
            roll: Short,
            pitch: Short,
            yaw: Short,
            gyroscopeNormVar: Short): Pair<Double, TripPoint> {
        synchronized(lock) {
            lastLocationDate = Date(location.time)

            // timestamp reference
            if (startTime < 0) {
                // The first sample fixes the time origin, so its timestamp is 0 and later ones are
                // seconds since it (Location.time is in milliseconds).
                startTime = location.time.toDouble() / 1000
            }
            val timestamp = location.time.toDouble() / 1000 - startTime
            // m/s to km/h
            val speed = (location.speed * 3600.0 / 1000.0)
            val longitude = location.longitude
            val latitude = location.latitude
            val altitude = location.altitude
            val accuracy = location.accuracy.toDouble()
            val bearing = location.bearing.toDouble()

            date.add(timestamp)
            this.speed.add(speed)
            this.longitude.add(longitude)
            this.latitude.add(latitude)
            this.altitude.add(altitude)
            this.accuracy.add(accuracy)
            this.bearing.add(bearing)
            screenLocked.add(screenLockedValue)
            this.activityValue.add(activityValue)
            this.roll.add(roll)
            this.pitch.add(pitch)
            this.yaw.add(yaw)
            this.gyroscopeNormVar.add(gyroscopeNormVar)
            // Must run after date and speed are appended, since it reads their last two entries.
            updateDistance()
            // Span between first and last timestamp, e.g. samples at 0 s and 42.5 s give 42.5.
            this.duration = date.last() - date.first()

            val tripPoint = TripPoint(latitude, longitude, speed , accuracy, altitude, distance, bearing, duration)
            return Pair(timestamp, tripPoint)
        }
    }

    /**
     * Copies every list under the lock, so the copy can be read while recording keeps appending to
     * this buffer.
     */
    internal fun snapshot(): TripSampleBuffer {
        synchronized(lock) {
            val buffer = TripSampleBuffer(
                date.toMutableList(),
                speed.toMutableList(),
                longitude.toMutableList(),
                latitude.toMutableList(),
                altitude.toMutableList(),
                accuracy.toMutableList(),
                bearing.toMutableList(),
                screenLocked.toMutableList(),
                activityValue.toMutableList(),
                roll.toMutableList(),
                pitch.toMutableList(),
                yaw.toMutableList(),
                gyroscopeNormVar.toMutableList(),
                startTime, distance, duration
            )
            buffer.lastLocationDate = this.lastLocationDate
            buffer.beacon = this.beacon?.copy()
            buffer.tags = this.tags?.toMutableList()

            return buffer
        }
    }

    private fun updateDistance() {
        // Distance only grows once more than two samples exist; each call adds just the newest
        // interval. Example: 36 and 54 km/h over 2 s gives 45 / 3.6 = 12.5 m/s, so 25 m.
        if (speed.size > 2) {
            val lastSpeed = speed[speed.size - 1]
            val previousSpeed = speed[speed.size - 2]
            // mean speed of the last interval, km/h to m/s
            val averageSpeed = (lastSpeed + previousSpeed) / 2 / 3.6
            val timestampInterval = date[date.size - 1] - date[date.size - 2]
            val partialDistance = averageSpeed * timestampInterval
            distance += partialDistance
        }
    }

    /**
     * Rounds each Double list to fixed decimals (6 for coordinates). The activity and Short lists
     * are passed without rounding. The lock keeps add from appending while the lists are read.
     */
    internal fun compress(currentRoute: Route): Route {
        synchronized(lock) {
            return Route(
                date.reduceAccuracy(2),
                speed.reduceAccuracy(2),
                longitude.reduceAccuracy(6),
                latitude.reduceAccuracy(6),
                altitude.reduceAccuracy(1),
                accuracy.reduceAccuracy(2),
                bearing.reduceAccuracy(3),
                screenLocked.reduceAccuracy(1),
                activityValue,
                roll,
                pitch,
                yaw,
                gyroscopeNormVar,
                currentRoute
            )
        }
    }

}
