/*
 * Records crash context during a trip and, given a trigger timestamp, turns it into a
 * CrashDetectionData payload that is either posted to the server or queued. startCrashDetection
 * arms it by creating a fresh SensorBuffers in crashContext and subscribing a new
 * SensorEventProcessor to SensorRecorder. stopCrashDetection undoes this and empties the queue.
 * buildCrashDetection reads the GPS, rotation and IMU buffers from crashContext and cuts each one
 * to a time window around the trigger. It converts the values into compact Short and Float series,
 * using buildParameters and buildGps, and then nulls the buffers. sendImmediately decides whether
 * the result goes straight to sendCrashData or into pendingCrashes.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.melnebex.drivekit.core.DKDeviceIdManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.extension.DKDateUtils
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkTaskFlag
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData
import com.melnebex.drivekit.tripanalysis.entity.Gps
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.entity.Parameters
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * Records sensor and GPS buffers during a trip and builds the crash detection data
 * around a trigger timestamp.
 */
internal object CrashDetectionManager {

    /**
     * Monitor for pendingCrashes: in this object, every add and clear of that list happens inside
     * synchronized(lock).
     */
    val lock: Any = Any()
    val accessRightListener by lazy { TripStateFactory() }
    /**
     * TripStopEvent.INSTANCE means not recording. startCrashDetection proceeds only from this
     * value, and stopCrashDetection returns early on it.
     */
    var state: TripEvent = TripStopEvent.INSTANCE

    /**
     * Crash payloads built while sendImmediately is false. stopCrashDetection empties the list, so
     * entries still here at stop are discarded.
     */
    val pendingCrashes = arrayListOf<CrashDetectionData>()
    /**
     * Read at the end of buildCrashDetection to choose between sending now and queueing in
     * pendingCrashes.
     */
    var sendImmediately: Boolean = false

    // ------------------------------------------------------------------------
    // Public fields
    // ------------------------------------------------------------------------

    var crashContext: SensorBuffers? = null
    /**
     * Set and cleared together with crashContext. buildCrashDetection returns early when
     * crashContext is null, which keeps buildParameters' tripId!! from reaching a null here
     * through that path.
     */
    var tripId: String? = null
    /**
     * Subscribed to SensorRecorder on start and unsubscribed on stop. Stop does not null it, but
     * the next start replaces it with a new instance.
     */
    var crashListener: SensorEventProcessor? = null

    // ------------------------------------------------------------------------
    // Function
    // Crash detection configuration and setup
    // ------------------------------------------------------------------------

    /**
     * Method to start crash detection recording for a given local trip ID.
     * If the crash detection is already started or not available for the current configuration,
     * this method will not start the crash detection.
     *
     * @param localTripId The local trip ID for which to start the crash detection recording.
     */
     fun startCrashDetection(localTripId: String) {
        // A second start while already recording is ignored, as is a start when the config flag is
        // off or the device fails isCrashDetectionAvailable (called without logging here).
        if (state != TripStopEvent.INSTANCE ||
            !TripAnalysisConfig.crashDetection ||
            !isCrashDetectionAvailable()) return

        DriveKitLog.i("DriveKit Trip Analysis", "Start CrashDetection")
        // State is switched before the buffers and listener are created; the subscription comes
        // last, once crashContext already holds a buffer object.
        state = TripStartEvent.INSTANCE
        tripId = localTripId
        crashContext = SensorBuffers()
        crashListener = SensorEventProcessor()
        crashListener?.let { SensorRecorder.addSubscription(it) }
    }

    /**
     * Method to stop crash detection recording if it is currently running.
     * If the crash detection is not running, this method will not do anything.
     */
     fun stopCrashDetection() {
        if (state == TripStopEvent.INSTANCE) return

        DriveKitLog.i("DriveKit Trip Analysis", "Stop CrashDetection")
        state = TripStopEvent.INSTANCE
        tripId = null
        crashContext = null
        // Also reset after every built crash; clearing it here keeps the next trip from starting
        // with a value left over from this one.
        ThresholdConstants.cachedTimestamp = null
        crashListener?.let { SensorRecorder.removeSubscription(it) }
        // Drops any crashes that were queued but never sent for this trip.
        synchronized(lock) { pendingCrashes.clear() }
    }


    // ------------------------------------------------------------------------
    // Functions Crash Records management
    // ------------------------------------------------------------------------

    /**
     * Sends a CrashDetection data to the DriveKit server for further processing.
     *
     * @param crashDetectionData The CrashDetection data to be sent.
     */
    fun sendCrashData(crashDetectionData: CrashDetectionData) {
        // The handler wraps the payload and receives the outcome through the request listener
        // registered below.
        val handler: CrashDetectionResponseHandler = CrashDetectionResponseHandler(crashDetectionData)
        val apiKey: String? = DriveKit.config.apiKey
        if (apiKey != null) {
            // Start request.
            val requestKey: String = CrashDataKeys.buildPostCrashKey(crashDetectionData)
            // The listener is registered under the same key before the request is queued, so the
            // response for this crash is routed to this handler.
            NetworkingTaskManager.registerRequestListener(requestKey, CrashDetectionRequestListener(handler))
            // The API key travels as a header with needAuth = false. The request has a 30-second
            // timeout, may be saved by the task manager (canSave) and is flagged to retry on
            // server errors.
            NetworkingTaskManager.addRequest(Method.POST, TripAnalysisUrls.crashUrl(), requestKey, hashMapOf("MelneBex-API-Key" to apiKey), null,
                data = crashDetectionData, needAuth = false, timeoutMs = 30000, canSave = true,
                flags = setOf(NetworkTaskFlag.RetryOnServerError(true)))
        } else {
            // Without an API key the payload is neither sent nor put in pendingCrashes, so this
            // crash is lost.
            DriveKitLog.e("DriveKit Trip Analysis", "Couldn't send crash because apiKey is null")
        }
    }


    /**
     * Builds a [Parameters] object from the given timestamp.
     *
     * @param triggerTimestamp the timestamp to be used for building the object.
     * @return a [Parameters] object with the following properties:
     *   - id: the trip ID
     *   - date: the formatted trigger date
     *   - startDate: the start date of the trip, or the current date if it's null
     *   - installId: the installation id of the app or an empty string
     */
    internal fun buildParameters(triggerTimestamp: Long): Parameters {
        // Precondition: tripId must be non-null, otherwise tripId!! throws NullPointerException.
        return Parameters(
            localTripId = tripId!!,
            date = DKDateUtils.toDriveKitBackendFormat(Date(triggerTimestamp)),
            tripStartDate = DKDateUtils.toDriveKitBackendFormat(
                TripRecorderController.tripStartDate ?: Date()
            ),
            installationId = DriveKitTripAnalysis.getInstallationId() ?: ""
        )
    }

    /**
     * Build the [Gps] object.
     *
     */
    internal fun buildGps(triggerTimestamp: Long, savedGpsBuffers: GpsBuffers): Gps {
        // Parallel lists: every GPS point inside the window adds exactly one entry to each of the
        // first nine lists.
        val timeSamplings = arrayListOf<Float>()
        val latitudes = arrayListOf<Double>()
        val longitudes = arrayListOf<Double>()
        val speeds = arrayListOf<Float>()
        val bearings = arrayListOf<Float>()
        val accuracies = arrayListOf<Float>()
        val altitudes = arrayListOf<Float>()
        val screenLocked = arrayListOf<Short>()
        val activityRecognitionActivities = arrayListOf<Short>()
        val callingStatus = arrayListOf<CrashDetectionCallState>()
        var previousTimeStamp: Long? = null

        // Window bounds are aligned on whole seconds.
        val startTimestamp = (triggerTimestamp / 1000 - 20) * 1000
        // Both bounds drop the trigger's milliseconds and are inclusive. For example, trigger
        // 123456789 gives 123436000..123476000, about 20 s on each side.
        val endTimestamp = (triggerTimestamp / 1000 + 20) * 1000

        // The timestamps index is reused in tripPoints, callStates, screenLocked and activities,
        // so these buffers must stay the same length and in the same order.
        savedGpsBuffers.timestamps.forEachIndexed { i, timestamp ->
            if (timestamp in startTimestamp..endTimestamp) {
                // previousTimeStamp is set only for the first point in the window, so every later
                // value is an offset from that first point. Points at 1000, 2000 and 3500 ms give
                // 0.0, 1.0 and 2.5 seconds.
                if (previousTimeStamp != null) {
                    val diff = timestamp - previousTimeStamp!!
                    val value = diff.toFloat() / 1000.0F
                    val finalValue: Float =
                        if (value.isInfinite() || value.isNaN()) { 0.0F } else BigDecimal(value.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
                    timeSamplings.add(finalValue)
                } else {
                    timeSamplings.add(0.0F)
                    previousTimeStamp = timestamp
                }
                val tripPoint = savedGpsBuffers.tripPoints[i]
                latitudes.add(tripPoint.latitude.reduceAccuracy(6))
                longitudes.add(tripPoint.longitude.reduceAccuracy(6))
                speeds.add(tripPoint.speed.reduceAccuracy(2).toFloat())
                bearings.add(tripPoint.heading.reduceAccuracy(3).toFloat())
                accuracies.add(tripPoint.accuracy.reduceAccuracy(2).toFloat())
                altitudes.add(tripPoint.elevation.reduceAccuracy(1).toFloat())
                callingStatus.add(savedGpsBuffers.callStates[i])
                screenLocked.add(savedGpsBuffers.screenLocked[i].toDouble().toInt().toShort())
                activityRecognitionActivities.add(savedGpsBuffers.activities[i].toDouble().toInt().toShort())
            }
        }

        val hasBeenCalling = arrayListOf<Short>()
        val callSystemAudioPath = arrayListOf<String>()
        var systemOutputType = AudioOutputType.UNKNOWN
        var hasBeenCallingDuringTrip = false

        // Each call state becomes a 0 or 1 flag. Each run of consecutive CALLING points adds one
        // audio-path entry: the last non-null audioSystem seen in that run, or UNKNOWN if none.
        // For example, CALLING(X), CALLING(null), NO_CALL gives flags [1,1,0] and paths [X].
        callingStatus.forEach { callingState ->
            when (callingState) {
                is CrashDetectionCallState.NO_CALL -> {
                    hasBeenCalling.add(0)
                    if (hasBeenCallingDuringTrip) {
                        callSystemAudioPath.add(systemOutputType.name)
                    }
                    hasBeenCallingDuringTrip = false
                    systemOutputType = AudioOutputType.UNKNOWN
                }
                is CrashDetectionCallState.CALLING -> {
                    hasBeenCallingDuringTrip = true
                    hasBeenCalling.add(1)
                    if (callingState.audioSystem != null) {
                        // valueOf needs audioSystem to be the exact name of an AudioOutputType
                        // constant; any other string throws IllegalArgumentException.
                        systemOutputType = AudioOutputType.valueOf(callingState.audioSystem!!)
                    }
                }
            }
        }

        // Flushes a call run that is still open at the last point, since only NO_CALL flushes
        // inside the loop.
        if (hasBeenCallingDuringTrip) {
            callSystemAudioPath.add(systemOutputType.name)
        }

        return Gps(
            timestamp = timeSamplings,
            latitude = latitudes,
            longitude = longitudes,
            velocity = speeds,
            heading = bearings,
            accuracy = accuracies,
            elevation = altitudes,
            screenLocked = screenLocked,
            callInProgress = hasBeenCalling,
            audioSystem = callSystemAudioPath,
            activity = activityRecognitionActivities
        )
    }

    /**
     * Checks, in order, that both accelerometer sensors exist, that the device's sensors are
     * marked reliable, and that the team has crash-detection access. The first failed check
     * returns false, and logs only when printLog is true.
     */
    fun isCrashDetectionAvailable(
        printLog: Boolean = false
    ): Boolean {
        val sensorManager = DriveKit.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null ||
            sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) == null) {
            if (printLog) {
                DriveKitLog.e("DriveKit Trip Analysis",
                    "CrashDetection is not available: accelerometer and/or Linear Acceleration sensor not available.")
            }
            return false
        }
        if (!DKDeviceIdManager.getSensorsReliable()) {
            if (printLog) {
                DriveKitLog.e("DriveKit Trip Analysis",
                    "CrashDetection is not available: the smartphone sensors has been detected as not working correctly.")
            }
            return false
        }
        if (!DriveKitAccess.hasAccess(AccessType.CRASH_DETECTION)) {
            if (printLog) {
                DriveKitLog.e("DriveKit Trip Analysis",
                    "CrashDetection is not available: the feature is not enabled for your team.")
            }
            return false
        }
        return true
    }

    /**
     * Returns silently, building nothing, unless crashContext and all three of its buffers are
     * present.
     */
    fun buildCrashDetection(triggerTimestamp: Long) {
        val buffers = crashContext ?: return
        val gpsBuffer = buffers.gpsBuffers ?: return
        val rotationsBuffer = buffers.rotationsBuffer ?: return
        val accBuffer = buffers.imuBuffers ?: return


        val startTimestamp = triggerTimestamp - (5 * 1000)
        // The movement window is asymmetric and in exact milliseconds: 5 s before to 10 s after
        // the trigger, both ends inclusive.
        val endTimestamp = triggerTimestamp + (10 * 1000)

        val parameters = buildParameters(triggerTimestamp = triggerTimestamp)
        val gps = buildGps(triggerTimestamp = triggerTimestamp, savedGpsBuffers = gpsBuffer)

        val timestamps = arrayListOf<Short>()
        val accX = arrayListOf<Short>()
        val accY = arrayListOf<Short>()
        val accZ = arrayListOf<Short>()

        val orientationQuaternion = arrayListOf<SensorEventData>()
        val gyroscopes = arrayListOf<List<SensorEventData>>()
        val pressures = arrayListOf<Short>()

        var previousTimestamp: Long? = null

        // Gyroscope window bounds are aligned on whole seconds.
        val startGyroTimestamp = (triggerTimestamp / 1000 - 20) * 1000
        // The gyroscope window uses the same ±20 s, whole-second rule as buildGps, which is wider
        // than the movement window above.
        val endGyroTimestamp = (triggerTimestamp / 1000 + 20) * 1000

        accBuffer.timestamps.forEachIndexed { i, timestamp ->
            if (timestamp in startTimestamp..endTimestamp) {
                if (previousTimestamp != null) {
                    // As in buildGps, each value is the millisecond offset from the first sample
                    // in the window. It is clamped to the Short range, which holds the 15 s
                    // window's largest offset of 15000.
                    timestamps.add((timestamp - previousTimestamp!!).coerceIn(Short.MIN_VALUE.toLong(), Short.MAX_VALUE.toLong()).toShort())
                } else {
                    timestamps.add(0.toShort())
                    previousTimestamp = timestamp
                }
                // Each axis is divided by 9.81, multiplied by 1000 and clamped to the Short range.
                // A value of 4.905 becomes 500; anything above about 321 saturates at 32767.
                accBuffer.accelerationItems[i].let { acceleration ->
                    accX.add((acceleration.x / 9.81f * 1000).coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort())
                    accY.add((acceleration.y / 9.81f * 1000).coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort())
                    accZ.add((acceleration.z / 9.81f * 1000).coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort())
                }
                // Quaternion and pressure entries are added only when that index exists in their
                // lists. These series can therefore have fewer entries than the acceleration
                // series.
                if (i < accBuffer.quaternionItems.size) {
                    orientationQuaternion.add(accBuffer.quaternionItems[i])
                }
                if (i < accBuffer.pressureItems.size) {
                    pressures.add(accBuffer.pressureItems[i])
                }
            }
        }

        // Each rotation record inside the window adds its whole list of gyroscope events as one
        // entry.
        rotationsBuffer.rotations.forEach { gyroData ->
            if (gyroData.timestamp in startGyroTimestamp..endGyroTimestamp) {
                gyroscopes.add(gyroData.gyroscopeSensorEventList)
            }
        }

        // Each record becomes the sum of the standard deviations of its x, y and z values; an
        // empty record gives 0.0.
        val gyroscopeDeviations = gyroscopes.map { sensorDataList ->
            val arrayX: ArrayList<Float>
            val arrayY: ArrayList<Float>
            val arrayZ: ArrayList<Float>
            if (sensorDataList.isEmpty()) {
                0.0
            } else {
                arrayX = ArrayList(sensorDataList.size)
                arrayY = ArrayList(sensorDataList.size)
                arrayZ = ArrayList(sensorDataList.size)
                sensorDataList.forEach {
                    arrayX.add(it.x)
                    arrayY.add(it.y)
                    arrayZ.add(it.z)
                }
                // This sum is then scaled by 10 and truncated by toInt. For example, deviations of
                // 0.25 on each axis give 0.75, then 7.5, then 7.
                arrayX.standardDeviation() + arrayY.standardDeviation() + arrayZ.standardDeviation()
            }
        }.map {
            (it * 10).coerceIn(Short.MIN_VALUE.toDouble(), Short.MAX_VALUE.toDouble()).toInt().toShort()
        }


        // Transform quaternions to Euler angles
        val eulerX = arrayListOf<Short>()
        val eulerY = arrayListOf<Short>()
        val eulerZ = arrayListOf<Short>()
        // Every quaternion adds one value to each of the three angle lists, so roll, pitch and yaw
        // always have the same length.
        orientationQuaternion.forEach { quaternion ->
            val angles = QuaternionConverter.quaternionToEuler(quaternion.x, quaternion.y, quaternion.z, quaternion.w)
            // The converter gives pitch, yaw, roll; eulerX, eulerY and eulerZ hold roll, pitch and
            // yaw.
            eulerX.add((angles.third as Float).toShortDegrees())
            eulerY.add((angles.first as Float).toShortDegrees())
            eulerZ.add((angles.second as Float).toShortDegrees())
        }

        val movements = Movements(
            timestamp = timestamps,
            accelerationX = accX,
            accelerationY = accY,
            accelerationZ = accZ,
            roll = eulerX,
            pitch = eulerY,
            yaw = eulerZ,
            gyroscopeNormVar = gyroscopeDeviations,
            pressure = pressures
        )

        val crashDetectionData = CrashDetectionData(
            parameters = parameters,
            gps = gps,
            movements = movements,
            metaData = DriveKitTripAnalysis.getTripMetaData()
        )


        // The buffers are released once they have been read. Until they are set again, a new
        // trigger returns at the null checks at the top of this method.
        buffers.gpsBuffers = null
        buffers.rotationsBuffer = null
        buffers.imuBuffers = null
        ThresholdConstants.cachedTimestamp = null

        // The queueing branch uses the same lock that stopCrashDetection takes to clear the list.
        if (sendImmediately) {
            sendCrashData(crashDetectionData = crashDetectionData)
        } else {
            synchronized(lock) {
                pendingCrashes.add(crashDetectionData)
                DriveKitLog.i("DriveKit Trip Analysis", "New crash detection in pending : ${crashDetectionData.parameters.date}")
            }
        }
    }
}
