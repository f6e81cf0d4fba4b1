/*
 * Accumulates location and sensor samples for one trip, together with a running distance and
 * duration, and later turns them into a Route. Each addLocation call appends one sample under the
 * lock, updates the distance from the newest interval and recomputes the duration. copy takes a
 * snapshot under the same lock, so the snapshot can be used while recording continues. toRoute
 * hands the series to Route, passing most of them through reduceAccuracy first.
 */
package com.melnebex.drivekit.tripanalysis

import android.location.Location
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.tripanalysis.entity.Beacon
import com.melnebex.drivekit.tripanalysis.entity.Route
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import java.util.Date

/**
 * Parallel per-sample lists: index i of every list describes the same sample, and addLocation appends to
 * all of them together. A startTime of -1 means no sample has been added yet.
 */
internal class TripSampleBuffer(val timestamps: MutableList<Double> = mutableListOf(),
                        val speeds: MutableList<Double> = mutableListOf(),
                        val longitudes: MutableList<Double> = mutableListOf(),
                        val latitudes: MutableList<Double> = mutableListOf(),
                        val altitudes: MutableList<Double> = mutableListOf(),
                        val accuracies: MutableList<Double> = mutableListOf(),
                        val bearings: MutableList<Double> = mutableListOf(),
                        val screenLocked: MutableList<Double> = mutableListOf(),
                        val activityValues: MutableList<Double> = mutableListOf(),
                        val rolls: MutableList<Short> = mutableListOf(),
                        val pitches: MutableList<Short> = mutableListOf(),
                        val yaws: MutableList<Short> = mutableListOf(),
                        val gyroscopeNormVars: MutableList<Short> = mutableListOf(),
                        var startTime: Double = -1.0,
                        var distance: Double = 0.0,
                        var duration: Double = 0.0
) {

    internal var date: Date? = null
    /**
     * Guards the lists and running totals in addLocation, copy and toRoute. updateDistance takes
     * no lock of its own and relies on its caller already holding this one.
     */
    internal val lock = Object()
    internal var beacon: Beacon? = null
    /**
     * copy duplicates this list, but both buffers then share the same PhoneCall objects.
     */
    internal var tags: MutableList<PhoneCall>? = null

    /**
     * Returns the sample's time in seconds relative to the first sample, plus a TripPoint.
     * Example: a first fix at 1,000,000 ms sets startTime to 1000.0, and a later fix at 1,002,500
     * ms then yields 2.5.
     */
    fun addLocation(location: Location,
            screenInteractive: Double,
            motionSamplingType: Double,
            roll: Short,
            pitch: Short,
            yaw: Short,
            gyroscopeNorm: Short): Pair<Double, TripPoint> {
        synchronized(lock) {
            date = Date(location.time)

            // timestamp reference
            if (startTime < 0) {
                // location.time is in milliseconds, so it is divided by 1000 to give seconds.
                startTime = location.time.toDouble() / 1000
            }
            val timestamp = location.time.toDouble() / 1000 - startTime
            // m/s to km/h
            val speed = (location.speed * 3600.0 / 1000.0)
            val longitude = location.longitude
            val latitude = location.latitude
            val altitude = location.altitude
            // Accuracy and bearing are Float on Location and are widened here to fit the Double
            // lists.
            val accuracy = location.accuracy.toDouble()
            val bearing = location.bearing.toDouble()

            timestamps.add(timestamp)
            speeds.add(speed)
            longitudes.add(longitude)
            latitudes.add(latitude)
            altitudes.add(altitude)
            accuracies.add(accuracy)
            bearings.add(bearing)
            screenLocked.add(screenInteractive)
            activityValues.add(motionSamplingType)
            rolls.add(roll)
            pitches.add(pitch)
            yaws.add(yaw)
            gyroscopeNormVars.add(gyroscopeNorm)
            // This must run after the speed and timestamp are appended, because it reads the last
            // two entries of each list.
            updateDistance()
            // With a single sample, first and last are the same entry, so the duration stays 0.
            this.duration = timestamps.last() - timestamps.first()

            // The TripPoint carries the cumulative distance and duration, not the values for the
            // latest interval.
            val tripPoint = TripPoint(latitude, longitude, speed , accuracy, altitude, distance, bearing, duration)
            return Pair(timestamp, tripPoint)
        }
    }

    /**
     * Every list is duplicated, so a later addLocation on either buffer does not show up in the
     * other. The beacon goes through its own copy().
     */
    internal fun copy(): TripSampleBuffer {
        synchronized(lock) {
            val buffer = TripSampleBuffer(
                timestamps.toMutableList(),
                speeds.toMutableList(),
                longitudes.toMutableList(),
                latitudes.toMutableList(),
                altitudes.toMutableList(),
                accuracies.toMutableList(),
                bearings.toMutableList(),
                screenLocked.toMutableList(),
                activityValues.toMutableList(),
                rolls.toMutableList(),
                pitches.toMutableList(),
                yaws.toMutableList(),
                gyroscopeNormVars.toMutableList(),
                startTime, distance, duration
            )
            buffer.date = this.date
            buffer.beacon = this.beacon?.copy()
            buffer.tags = this.tags?.toMutableList()

            return buffer
        }
    }

    private fun updateDistance() {
        // Distance only grows once at least two samples exist; each call adds just the newest
        // interval. Example: 36 and 54 km/h over 2 s gives 45 / 3.6 = 12.5 m/s, so 25 m.
        if (speeds.size >= 2) {
            val lastSpeed = speeds[speeds.size - 1]
            val previousSpeed = speeds[speeds.size - 2]
            // mean speed of the last interval, km/h to m/s
            val averageSpeed = (lastSpeed + previousSpeed) / 2 / 3.6
            val timestampInterval = timestamps[timestamps.size - 1] - timestamps[timestamps.size - 2]
            val partialDistance = averageSpeed * timestampInterval
            distance += partialDistance
        }
    }

    /**
     * Timestamps, speeds, coordinates, altitudes, accuracies, bearings and screen state go through
     * reduceAccuracy, with 6 for coordinates and 1 for altitude and screen state. The activity
     * values and the four Short series are passed as they are. currentRoute is handed on to the
     * Route.
     */
    internal fun toRoute(currentRoute: Route?): Route {
        synchronized(lock) {
            return Route(
                timestamps.reduceAccuracy(2),
                speeds.reduceAccuracy(2),
                longitudes.reduceAccuracy(6),
                latitudes.reduceAccuracy(6),
                altitudes.reduceAccuracy(1),
                accuracies.reduceAccuracy(2),
                bearings.reduceAccuracy(3),
                screenLocked.reduceAccuracy(1),
                activityValues,
                rolls,
                pitches,
                yaws,
                gyroscopeNormVars,
                currentRoute
            )
        }
    }

}
