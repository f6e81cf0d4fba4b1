/*
 * Records a crash report during a trip. start checks the config and sensor availability, opens a
 * session and registers a sensor listener. stop undoes all of that and drops any queued reports.
 * onCrashDetected reads the session's buffers around the crash time and builds trip parameters, a
 * GPS window and an IMU window packed into short values. It adds trip metadata to make one
 * CrashDetectionData, resets the session, then either posts the report or queues it under LOCK.
 * start must run before onCrashDetected, because buildParameters dereferences tripId with !!.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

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
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.TripUrls
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData
import com.melnebex.drivekit.tripanalysis.entity.Gps
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.entity.Parameters
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.service.phonecall.AudioRoute
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.service.sensor.SensorRegistry
import com.melnebex.drivekit.tripanalysis.utils.QuaternionConverter
import com.melnebex.drivekit.tripanalysis.utils.ShortRangeUtils
import com.melnebex.drivekit.tripanalysis.utils.TripMathUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * Facade class to CrashDetection system
 */
internal object CrashDetectionManager {
    /**
     * Any value other than CrashInactiveState means a session is running; start refuses to run
     * again until stop puts this back to inactive.
     */
    private var state: CrashDetectionState = CrashInactiveState
    /**
     * Every access to pendingCrashData here happens inside synchronized on this object.
     */
    private val LOCK = Object()
    private var session: CrashDetectionContext? = null
    private var tripId: String? = null
    private var sensorListener: CrashSensorListener? = null
    /**
     * Created on the first registerAccessRightListener call; later calls pass the same instance
     * again.
     */
    private val accessRightListenerLazy = lazy { CrashDetectionAccessRightListener() }

    /**
     * Holds reports built while sendingEnabled is false; stop clears it, so queued reports do not
     * outlive the session.
     */
    private val pendingCrashData = mutableListOf<CrashDetectionData>()
    private var sendingEnabled = false

    fun start(localTripId: String) {
        // All three guards must pass. checkAvailability runs last and with logging off, so a
        // refused start is silent.
        if (state != CrashInactiveState
            || !TripAnalysisConfig.crashDetection
            || !checkAvailability(false)
        ) {
            return
        }
        DriveKitLog.i("DriveKit Trip Analysis", "Start CrashDetection")
        // tripId and the session are set before the listener is registered, and both must be
        // non-null for onCrashDetected and buildParameters to produce anything.
        this.tripId = localTripId
        session = CrashDetectionContext()
        state = CrashIdleState
        sensorListener = CrashSensorListener().also {
            SensorRegistry.instance.addListener(it)
        }
    }

    fun stop() {
        if (state == CrashInactiveState) {
            return
        }
        DriveKitLog.i("DriveKit Trip Analysis", "Stop CrashDetection")

        // Clearing the crash timestamp and session means a crash reported after stop returns at
        // the first null check in onCrashDetected.
        CrashDetectionUtils.crashTimestamp = null
        session = null
        tripId = null
        state = CrashInactiveState

        sensorListener?.let {
            SensorRegistry.instance.removeListener(it)
        }
        synchronized(LOCK) {
            pendingCrashData.clear()
        }
    }

    /**
     * The start date is the crash time. The end date is the recorder's trip date, or the current
     * time when that is null. Throws NullPointerException if tripId is null, so it must only run
     * between start and stop.
     */
    internal fun buildParameters(timestamp: Long): Parameters {
        val startDate = DKDateUtils.toDriveKitBackendFormat(Date(timestamp))
        val endDate = TripRecorder.tripDate ?: Date()
        val endDateStr = DKDateUtils.toDriveKitBackendFormat(endDate)
        return Parameters(
            tripId!!,
            startDate,
            endDateStr,
            installationId = DriveKitTripAnalysis.installationId ?: "",
        )
    }

    /**
     * Keeps only GPS samples within 20 s of the crash, measured on whole seconds. For example, a
     * crash at 125_700 ms gives timestampSeconds 125 and keeps samples from 105_000 to 145_000 ms
     * inclusive. Every per-index list (tripPoints, callStates, screenLocked, activities) is read
     * at the same index as timestamps, so those lists must be at least as long.
     */
    internal fun buildGps(timestamp: Long, savedGpsBuffers: GpsBuffers): Gps {
        val timestampsList = mutableListOf<Float>()
        val latList = mutableListOf<Double>()
        val longList = mutableListOf<Double>()
        val speedList = mutableListOf<Float>()
        val headingList = mutableListOf<Float>()
        val accuracyList = mutableListOf<Float>()
        val altitudeList = mutableListOf<Float>()
        val screenLocked = mutableListOf<Short>()
        val activities = mutableListOf<Short>()
        val callStates = mutableListOf<CrashDetectionCallState>()

        var lastTimestamp: Long? = null
        val timestampSeconds = timestamp / 1000
        val firstTimestamp = (timestampSeconds - 20) * 1000
        val lastGpsTimestamp = (timestampSeconds + 20) * 1000

        for ((i, t) in savedGpsBuffers.timestamps.withIndex()) {
            if (t !in firstTimestamp..lastGpsTimestamp) {
                continue
            }

            // The first kept sample records 0 and sets lastTimestamp; later samples record their
            // distance from lastTimestamp in seconds.
            if (lastTimestamp != null) {
                val timestampDelta = (t - lastTimestamp) / 1000f
                timestampsList.add(
                    if (!timestampDelta.isInfinite() && !timestampDelta.isNaN()) {
                        // Rounds half-up to two decimals, e.g. a 1234 ms gap gives 1.234 and is
                        // stored as 1.23.
                        BigDecimal(timestampDelta.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
                    } else {
                        0f
                    }
                )
            } else {
                timestampsList.add(0f)
                lastTimestamp = t
            }

            val tripPoint = savedGpsBuffers.tripPoints[i]
            latList.add(tripPoint.latitude.reduceAccuracy(6))
            longList.add(tripPoint.longitude.reduceAccuracy(6))
            speedList.add(tripPoint.speed.reduceAccuracy(2).toFloat())
            headingList.add(tripPoint.heading.reduceAccuracy(3).toFloat())
            accuracyList.add(tripPoint.accuracy.reduceAccuracy(2).toFloat())
            altitudeList.add(tripPoint.elevation.reduceAccuracy(1).toFloat())
            callStates.add(savedGpsBuffers.callStates[i])
            // Numbers go through double to int, so a fraction is cut toward zero before the
            // narrowing to short.
            screenLocked.add(savedGpsBuffers.screenLocked[i].toDouble().toInt().toShort())
            activities.add(savedGpsBuffers.activities[i].toDouble().toInt().toShort())
        }

        var audioSystem = AudioRoute.UNKNOWN

        val callInProgressList = mutableListOf<Short>()
        val audioSystemList = mutableListOf<String>()
        var isCallingTemp = false

        // Collapses call states into a 0/1 flag per sample plus one audio route name per
        // contiguous calling run. A CALLING state with a null audioSystem keeps the route already
        // seen in that run. Example: NO_CALL, CALLING(route A), CALLING(null), NO_CALL gives flags
        // 0,1,1,0 and routes [A].
        for (state in callStates) when (state) {
            is CrashDetectionCallState.CALLING -> {
                isCallingTemp = true
                callInProgressList.add(1)
                state.audioSystem?.let {
                    audioSystem = AudioRoute.valueOf(it)
                }
            }
            // Ending a run records its route and resets to UNKNOWN, so the next run cannot inherit
            // the old route.
            CrashDetectionCallState.NO_CALL -> {
                callInProgressList.add(0)
                if (isCallingTemp) {
                    audioSystemList.add(audioSystem.name)
                }
                isCallingTemp = false
                audioSystem = AudioRoute.UNKNOWN
            }
        }
        // A call still active at the end of the window is closed here, so it also contributes a
        // route.
        if (isCallingTemp) {
            audioSystemList.add(audioSystem.name)
        }

        return Gps(
            timestampsList,
            latList,
            longList,
            speedList,
            headingList,
            accuracyList,
            altitudeList,
            screenLocked,
            callInProgressList,
            audioSystemList,
            activities
        )
    }

    /**
     * Returns without building anything if there is no session or any of its callback, analyzer or
     * detector is null.
     */
    fun onCrashDetected(timestamp: Long) {
        val currentSession = session ?: return
        val sensorCallback = currentSession.sensorCallback ?: return
        val analyzer = currentSession.analyzer ?: return
        val detector = currentSession.detector ?: return

        val parameters = buildParameters(timestamp)
        val gps = buildGps(timestamp, sensorCallback)

        val imuTimestampsList = mutableListOf<Short>()
        val xAccelList = mutableListOf<Short>()
        val yAccelList = mutableListOf<Short>()
        val zAccelList = mutableListOf<Short>()
        val rotQuarternionList = mutableListOf<SensorEventData>()
        val rawAltitude = mutableListOf<Float>()
        val crashTimestamp = timestamp

        var lastImuTimestamp: Long? = null
        val timestampSeconds = timestamp / 1000
        val firstTimestamp = (timestampSeconds - 20) * 1000
        val lastGpsTimestamp = (timestampSeconds + 20) * 1000

        for ((i, timestamp) in analyzer.timestamps.withIndex()) {
            // The IMU window is narrower than the GPS window: it runs from 5 s before to 10 s
            // after the exact crash millisecond, both ends inclusive.
            if (crashTimestamp - 5000 > timestamp || timestamp > crashTimestamp + 10000) {
                continue
            }

            if (lastImuTimestamp != null) {
                val timestampDelta: Long = (timestamp - lastImuTimestamp)
                // Gaps are in milliseconds and clamped to the short range, so a 40_000 ms gap is
                // stored as 32767.
                imuTimestampsList.add(
                    timestampDelta
                        .coerceAtLeast(Short.MIN_VALUE.toLong())
                        .coerceAtMost(Short.MAX_VALUE.toLong())
                        .toShort()
                )
            } else {
                imuTimestampsList.add(0)
                lastImuTimestamp = timestamp
            }

            val impact = analyzer.accelerationItems[i]
            // Converts m/s² to thousandths of g before narrowing to short, e.g. 19.62 m/s² gives
            // 2000.
            xAccelList.add(
                ShortRangeUtils.toClampedShort(
                    impact.x / 9.81f * 1000f
                )
            )
            yAccelList.add(
                ShortRangeUtils.toClampedShort(
                    impact.y / 9.81f * 1000f
                )
            )
            zAccelList.add(
                ShortRangeUtils.toClampedShort(
                    impact.z / 9.81f * 1000f
                )
            )

            // The quaternion and pressure lists are only read where they are long enough, so their
            // outputs can be shorter than the acceleration lists.
            if (i < analyzer.quaternionItems.size) {
                rotQuarternionList.add(analyzer.quaternionItems[i])
            }

            if (i < analyzer.pressureItems.size) {
                rawAltitude.add(analyzer.pressureItems[i])
            }

        }

        val rotations = detector.rotations
        // Rotation entries use the same ±20 s whole-second window as the GPS data, not the IMU
        // window.
        val allGyroscopeSensorEventList = rotations
            .filter {
                val t = it.timestamp
                t in firstTimestamp..lastGpsTimestamp
            }.map {
                it.gyroscopeSensorEventList
            }

        val xRotationsList = mutableListOf<Short>()
        val yRotationsList = mutableListOf<Short>()
        val zRotationsList = mutableListOf<Short>()
        // Each kept quaternion becomes three Euler angles, each converted from radians to
        // decidegrees.
        rotQuarternionList.forEach {
            val angles = QuaternionConverter.quaternionToEulerAngles(it.x, it.y, it.z, it.w)
            xRotationsList.add(TripMathUtils.radiansToDecidegrees(angles.first.toFloat()))
            yRotationsList.add(TripMathUtils.radiansToDecidegrees(angles.second.toFloat()))
            zRotationsList.add(TripMathUtils.radiansToDecidegrees(angles.third.toFloat()))
        }

        // Each rotation entry becomes the sum of the standard deviations of its gyroscope x, y and
        // z values; an entry with no events becomes 0.0.
        val gyroscopeValues = allGyroscopeSensorEventList.map { gyroscopeSensorEventList ->
            if (gyroscopeSensorEventList.isEmpty()) {
                0.0
            } else {
                TripMathUtils.standardDeviation(gyroscopeSensorEventList.map { it.x })
                    .plus(TripMathUtils.standardDeviation(gyroscopeSensorEventList.map { it.y }))
                    .plus(TripMathUtils.standardDeviation(gyroscopeSensorEventList.map { it.z }))
            }
        }
        val gyroscopeValuesShort : MutableList<Short> = mutableListOf()
        // Scaled by 10 before narrowing, e.g. a summed deviation of 0.25 becomes 2.5 before
        // ShortRangeUtils.toClampedShort.
        gyroscopeValues.forEach { gyroscopeValue ->
            gyroscopeValuesShort.add(ShortRangeUtils.toClampedShort(gyroscopeValue * 10))
        }

        val movements = Movements(
            imuTimestampsList,
            xAccelList,
            yAccelList,
            zAccelList,
            xRotationsList,
            yRotationsList,
            zRotationsList,
            gyroscopeValuesShort,
            rawAltitude
        )

        val tripMetaData = DriveKitTripAnalysis.getTripMetaData()

        val data =
            CrashDetectionData(parameters, gps, movements, tripMetaData = tripMetaData)
        // The session and crash timestamp are reset before dispatch, whichever branch below runs.
        currentSession.reset()
        CrashDetectionUtils.resetCrashTimestamp()

        // Sends at once when sendingEnabled is true; otherwise the report waits in
        // pendingCrashData under LOCK.
        if (sendingEnabled) {
            send(data)
        } else {
            synchronized(LOCK) {
                pendingCrashData.add(data)
                DriveKitLog.i(
                    "DriveKit Trip Analysis",
                    "New crash detection in pending : ${data.parameters.date}"
                )
            }
        }
    }

    /**
     * Nothing is registered or queued when the API key is null; the report is only logged as
     * unsent.
     */
    private fun send(crashDetectionData: CrashDetectionData) {
        val listener = CrashResponseHandler(crashDetectionData)

        DriveKit.config.apiKey?.also { apiKey ->
            val url = TripUrls.crashUrl()
            // The listener is registered under the request key before the request is added, so the
            // response reaches the CrashResponseHandler built for this report.
            val requestKey = CrashDetectionRequestKeys.buildRequestKey(crashDetectionData)
            NetworkingTaskManager.registerRequestListener(
                requestKey,
                CrashDetectionRequestListener(listener)
            )
            // POSTs the report with a 30000 timeout, no cache, and retries flagged for server
            // errors.
            NetworkingTaskManager.addRequest(
                Method.POST,
                url,
                requestKey,
                hashMapOf("MelneBex-API-Key" to apiKey),
                null,
                crashDetectionData,
                true,
                timeout = 30000,
                useCache = false,
                requestFlags = setOf(NetworkTaskFlag.RetryOnServerError(true))
            )
        } ?: run {
            DriveKitLog.e("DriveKit Trip Analysis", "Couldn't send crash because apiKey is null")
        }
    }

    /**
     * Runs three checks in order: the accelerometer and linear acceleration sensors exist, device
     * sensors are marked reliable, and the CRASH_DETECTION access right is granted. The first
     * failing check returns false, and it logs only when log is true.
     */
    fun checkAvailability(log: Boolean): Boolean {
        val app = DriveKit.applicationContext
        val manager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null
            || manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) == null
        ) {
            if (log) {
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "CrashDetection is not available: accelerometer and/or Linear Acceleration sensor not available."
                )
            }
            return false
        }

        if (!DKDeviceIdManager.sensorsReliable) {
            if (log) {
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "CrashDetection is not available: the smartphone sensors has been detected as not working correctly."
                )
            }
            return false
        }

        if (!DriveKitAccess.hasAccess(AccessType.CRASH_DETECTION)) {
            if (log) {
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "CrashDetection is not available: the feature is not enabled for your team."
                )
            }
            return false
        }
        return true
    }

    /**
     * Each call registers the one lazily created access right listener.
     */
    fun registerAccessRightListener() {
        DriveKitAccess.addAccessRightListener(accessRightListenerLazy.value)
    }
}
