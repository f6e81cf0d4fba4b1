/*
 * Accumulates a trip's samples as parallel lists, one entry per location fix, where index i in
 * every list describes the same fix. addPoint converts each Location into seconds relative to the
 * first fix and km/h, appends it with the sensor values passed in, updates the running distance
 * and duration, and returns the new TripPoint. copy and toRoute read the lists under the same
 * private lock as addPoint, so they do not interleave with an addPoint call.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import android.location.Location
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.tripanalysis.entity.Beacon
import com.melnebex.drivekit.tripanalysis.entity.Route
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import java.util.Date

internal class TripBuffer() {
    private val lock = Any()
    /**
     * addPoint appends to all thirteen lists together, keeping them the same length so one index
     * refers to one fix.
     */
    var dates = mutableListOf<Double>()
    var speeds = mutableListOf<Double>()
    var longitudes = mutableListOf<Double>()
    var latitudes = mutableListOf<Double>()
    var altitudes = mutableListOf<Double>()
    var accuracies = mutableListOf<Double>()
    var bearings = mutableListOf<Double>()
    var screenLockedValues = mutableListOf<Double>()
    var activityValues = mutableListOf<Double>()
    var rolls = mutableListOf<Short>()
    var pitches = mutableListOf<Short>()
    var yaws = mutableListOf<Short>()
    var gyroscopeNormVars = mutableListOf<Short>()
    /**
     * Negative means no point yet; the first addPoint sets it to that fix's time in seconds, and
     * later dates are relative to it.
     */
    var startTimestamp = -1.0
    /**
     * Metres, summed by updateDistance from km/h speeds and second-based dates.
     */
    var distance = 0.0
    var duration = 0.0
    var lastDate: Date? = null
    private var beacon: Beacon? = null
    var extraValues: MutableList<Any>? = null

    /**
     * The given lists are stored as passed, not copied; copy supplies new lists so the two buffers
     * share none.
     */
    constructor(
        dates: MutableList<Double>,
        speeds: MutableList<Double>,
        longitudes: MutableList<Double>,
        latitudes: MutableList<Double>,
        altitudes: MutableList<Double>,
        accuracies: MutableList<Double>,
        bearings: MutableList<Double>,
        screenLockedValues: MutableList<Double>,
        activityValues: MutableList<Double>,
        rolls: MutableList<Short>,
        pitches: MutableList<Short>,
        yaws: MutableList<Short>,
        gyroscopeNormVars: MutableList<Short>,
        startTimestamp: Double,
        distance: Double,
        duration: Double
    ) : this() {
        this.dates = dates
        this.speeds = speeds
        this.longitudes = longitudes
        this.latitudes = latitudes
        this.altitudes = altitudes
        this.accuracies = accuracies
        this.bearings = bearings
        this.screenLockedValues = screenLockedValues
        this.activityValues = activityValues
        this.rolls = rolls
        this.pitches = pitches
        this.yaws = yaws
        this.gyroscopeNormVars = gyroscopeNormVars
        this.startTimestamp = startTimestamp
        this.distance = distance
        this.duration = duration
    }

    fun getBeacon(): Beacon? {
        return beacon
    }

    fun setBeacon(beacon: Beacon?) {
        this.beacon = beacon
    }

    fun addPoint(
        location: Location,
        screenLocked: Double,
        activityValue: Double,
        roll: Short,
        pitch: Short,
        yaw: Short,
        gyroscopeNormVar: Short
    ): Pair<Double, TripPoint> {
        synchronized(lock) {
            lastDate = Date(location.time)
            if (startTimestamp < 0) {
                startTimestamp = location.time.toDouble() / 1000
            }
            // Example: a first fix at 1,000,000 ms sets startTimestamp to 1000.0, and a fix at
            // 1,002,500 ms gets date 2.5.
            val date = (location.time.toDouble() / 1000) - startTimestamp
            // Location speed is in m/s; multiplying by 3.6 gives km/h, so 10 m/s is stored as
            // 36.0.
            val speed = (location.speed * 3600.0) / 1000.0

            val longitude = location.longitude
            val latitude = location.latitude
            val altitude = location.altitude
            val accuracy = location.accuracy.toDouble()
            val bearing = location.bearing.toDouble()
            dates.add(date)
            speeds.add(speed)
            longitudes.add(longitude)
            latitudes.add(latitude)
            altitudes.add(altitude)
            accuracies.add(accuracy)
            bearings.add(bearing)
            screenLockedValues.add(screenLocked)
            activityValues.add(activityValue)
            rolls.add(roll)
            pitches.add(pitch)
            yaws.add(yaw)
            gyroscopeNormVars.add(gyroscopeNormVar)

            // updateDistance runs after the append because it reads the last two entries,
            // including this one.
            updateDistance()
            // Duration is the span from the first to the latest relative date; the first date is 0
            // when startTimestamp was set by addPoint.
            duration = dates.last() - dates.first()
            return Pair(
                date,
                TripPoint(
                    latitude,
                    longitude,
                    speed, accuracy, altitude, distance, bearing, duration
                )
            )
        }
    }

    /**
     * Every list is copied into a new one, and the beacon is duplicated through its own copy.
     */
    fun copy(): TripBuffer {
        synchronized(lock) {
            val copy = TripBuffer(
                dates.toMutableList(),
                speeds.toMutableList(),
                longitudes.toMutableList(),
                latitudes.toMutableList(),
                altitudes.toMutableList(),
                accuracies.toMutableList(),
                bearings.toMutableList(),
                screenLockedValues.toMutableList(),
                activityValues.toMutableList(),
                rolls.toMutableList(),
                pitches.toMutableList(),
                yaws.toMutableList(),
                gyroscopeNormVars.toMutableList(),
                startTimestamp,
                distance,
                duration
            )
            // lastDate, beacon and extraValues are not constructor parameters, so they are carried
            // over here; extraValues stays null when the source's is null.
            copy.lastDate = lastDate
            copy.beacon = beacon?.copy()
            copy.extraValues = extraValues?.toMutableList()
            return copy
        }
    }

    /**
     * reduceAccuracy rounds each double list to fixed decimals: six for coordinates, one for
     * altitude and screen values, three for bearings and two for the rest. Activity values and the
     * Short lists are passed unrounded, and route is passed through.
     */
    fun toRoute(route: Route?): Route {
        synchronized(lock) {
            return Route(
                dates = dates.reduceAccuracy(2),
                speeds = speeds.reduceAccuracy(2),
                longitudes = longitudes.reduceAccuracy(6),
                latitudes = latitudes.reduceAccuracy(6),
                altitudes = altitudes.reduceAccuracy(1),
                accuracies = accuracies.reduceAccuracy(2),
                bearings = bearings.reduceAccuracy(3),
                screenLockedValues = screenLockedValues.reduceAccuracy(1),
                activityValues = activityValues,
                rolls = rolls,
                pitches = pitches,
                yaws = yaws,
                gyroscopeNormVar = gyroscopeNormVars,
                route
            )
        }
    }

    /**
     * Adds the distance between the last two points by the trapezoid rule: the mean of their
     * speeds in m/s times the time between them. It takes no lock itself; addPoint calls it while
     * holding the lock.
     */
    fun updateDistance() {
        // With two points or fewer nothing is added; the first increment comes with the third
        // point and covers the segment between the second and third.
        if (speeds.size > 2) {
            val speed = speeds.last()
            val previousSpeed = speeds[speeds.size - 2]
            // Example: speeds of 36 and 54 km/h average 45 km/h, which is 12.5 m/s, so dates 10.0
            // and 12.0 add 25 metres.
            val speedMS = ((speed + previousSpeed) / 2) / 3.6
            val timestamp = dates.last()
            val previousTimestamp = dates[dates.size - 2]
            val newDistance = (timestamp - previousTimestamp) * speedMS
            distance += newDistance
        }
    }
}
