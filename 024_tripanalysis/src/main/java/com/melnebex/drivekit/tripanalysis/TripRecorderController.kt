/*
 * Coordinates one trip recording from a single process-wide object. Each location fix is appended
 * to the sample buffers and passed to the current recorder state. The same fix also advances a
 * phone-call stage tracker and proximity timer, and fills the crash-detection buffers. Beacon
 * validation runs as repeated cycles: a 5 s wait, a 60 s scan window, then a tick that either
 * reschedules or settles the beacon outcome. State changes go through onRecorderStateChanged,
 * trips are started or cancelled through the start and cancel methods, and reset returns every
 * field to its initial value once recording ends.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconListener
import com.melnebex.beaconutils.BeaconScanFailedErrorType
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.beaconutils.BeaconScannerMode
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType
import com.melnebex.drivekit.tripanalysis.entity.Beacon
import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarData
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.GyroscopeData
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripCancelationReason
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedReason
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedRequest
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.RecorderService
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import java.util.Calendar
import java.util.Date

/**
 * Serves as the location, GPS status and beacon listener. All trip state lives in these fields, so
 * every callback below reads and writes the same values.
 */
internal object TripRecorderController: LocationListener, GpsStatus.Listener, BeaconListener {

    val defaultStartMode = StartMode.GPS
    val tripLock = Object()
    /**
     * Bound to the looper of the thread that first touches this object. It is null when that
     * thread has no looper, and then every handler?. call is skipped, so beacon scans are never
     * scheduled and never time out.
     */
    val handler = Looper.myLooper()?.let { Handler(it) }
    var currentTrip = TripSampleBuffer()
    /**
     * Non-null only while the recorder state is STOPPING (see onRecorderStateChanged). During that
     * time each fix is written both here and to currentTrip.
     */
    var pendingTrip: TripSampleBuffer? = null
    var beaconScanState = BeaconSequenceTracker()
    val tripCounters = BluetoothVerificationManager()
    var connectedCarData: ConnectedCarData? = null
    /**
     * Set once a beacon validation cycle is settled, even when no beacon was seen.
     * cancelIfDevicesMissing reads it as one condition of its both-required check.
     */
    var beaconDetected = false
    var recordingStarted = false
    var recorderState: TripRecorderListener = PassiveTripState()
    var startMode: StartMode? = null
    var bluetoothEnabledAtStart = false
    /**
     * Starts at object creation and is refreshed on every fix. onGpsStatusChanged compares against
     * it to detect a stalled location stream.
     */
    var lastLocationTime = SystemClock.elapsedRealtime()
    var tripStartDate: Date? = null
    var tripEndDate: Date? = null
    var lastTripPoint: TripPoint? = null
    var firstTripPoint: TripPoint? = null
    var lastKnownTripPoint: TripPoint? = null
    var tripId: String = ""
    var bufferedTrip: TripSampleBuffer? = null
    /**
     * True whenever no 60 s scan window is open. beaconFound ignores every result while this is
     * true.
     */
    var beaconScanStopped = true
    var motionSamplingType = DKMotionSamplingType.UNKNOWN
    /**
     * The latest orientation values, copied into each location sample. reset sets them back to 0.
     */
    var roll: Short = 0
    var pitch: Short = 0
    var yaw: Short = 0
    var gyroscopeNorm: Short = 0

    val gpsStatusListener = GyroscopeDataCollector()
    val sensorListener = QuaternionSensorListener()
    var callDetector: AudioRouteMonitor? = null

    val tripEvents = TripSamplingListenerConfig()


    /**
     * Runs once per fix. It writes the sample to the pending and current buffers, forwards the
     * point and position to the recorder state, advances the call and proximity tracking, then
     * appends to the crash buffers. The screen score and sampling value are computed once and
     * reused, so every consumer sees the same values for the same fix.
     */
    override fun onLocationChanged(location: Location) {
        val screenInteractive = ScreenInteractionScore.computeScreenScore()
        lastLocationTime = SystemClock.elapsedRealtime()

        // Skipped unless the state is STOPPING. This buffer gets the same arguments as
        // currentTrip.
        pendingTrip?.addLocation(
            location,
            screenInteractive = screenInteractive,
            motionSamplingType = motionSamplingType.toSamplingValue(),
            roll = roll,
            pitch = pitch,
            yaw = yaw,
            gyroscopeNorm = gyroscopeNorm
        )

        // The returned timestamp is the time base for call sessions and proximity intervals
        // further down.
        val (timestamp, point) = currentTrip.addLocation(
            location,
            screenInteractive = screenInteractive,
            motionSamplingType = motionSamplingType.toSamplingValue(),
            roll = roll,
            pitch = pitch,
            yaw = yaw,
            gyroscopeNorm = gyroscopeNorm
        )
        recorderState.onTripPoint(point)


        val speed = point.speed
        val distance = point.distance
        val duration = point.duration
        val latitude = point.latitude
        val longitude = point.longitude
        recorderState.onPositionUpdated(speed, distance, duration, latitude, longitude)
        val accuracy = point.accuracy
        val altitude = point.elevation
        val bearing = point.heading


        // Advances the call stage from the audio mode seen at this fix. CALLING is the waiting
        // stage. A ringtone moves it to INCOMING_CALL, and a call or communication mode moves it
        // to ACTIVE_CALL. Each of these opens a session and starts the detector's sensor
        // listening.
        callDetector?.let { detector ->

            when (detector.nextOrdinal) {

                AudioRouteMonitor.PhoneRouteStage.CALLING -> {
                    when (detector.audioManager.mode) {

                        AudioManager.MODE_RINGTONE -> {
                            detector.startSensorListening()
                            // The direction is INCOMING because the ringtone was seen before any
                            // call mode.
                            detector.session = PhoneCall(timestamp, CallDirection.INCOMING)
                            detector.nextOrdinal = AudioRouteMonitor.PhoneRouteStage.INCOMING_CALL
                        }

                        AudioManager.MODE_IN_CALL,
                        AudioManager.MODE_IN_COMMUNICATION,
                        AudioManager.MODE_CALL_SCREENING -> {
                            detector.startSensorListening()
                            // The direction is UNKNOWN because a call mode appeared without a
                            // ringtone first being observed.
                            detector.session = PhoneCall(timestamp, CallDirection.UNKNOWN)
                            detector.nextOrdinal = AudioRouteMonitor.PhoneRouteStage.ACTIVE_CALL
                        }
                    }
                }
                AudioRouteMonitor.PhoneRouteStage.INCOMING_CALL -> {
                    when (detector.audioManager.mode) {

                        // Still ringing, so the stage and session are left as they are.
                        AudioManager.MODE_RINGTONE -> {}

                        AudioManager.MODE_IN_CALL,
                        AudioManager.MODE_IN_COMMUNICATION,
                        AudioManager.MODE_CALL_SCREENING -> {
                            detector.nextOrdinal = AudioRouteMonitor.PhoneRouteStage.ACTIVE_CALL
                        }

                        else -> {
                            // Ringing stopped without reaching a call mode. The open session is
                            // dropped before finishSession runs, so it is not kept as the current
                            // session.
                            detector.session = null
                            detector.finishSession(timestamp)
                        }
                    }
                }

                AudioRouteMonitor.PhoneRouteStage.ACTIVE_CALL -> {

                    val audioManager = detector.audioManager
                    when (audioManager.mode) {

                        AudioManager.MODE_RINGTONE,
                        AudioManager.MODE_IN_CALL,
                        AudioManager.MODE_IN_COMMUNICATION,
                        AudioManager.MODE_CALL_SCREENING -> {

                            // True only while the detector has not yet recorded a route and
                            // recording has started. Once routeDetected is set, later fixes pass
                            // false.
                            val scoStarted = !detector.routeDetected && recordingStarted
                            detector.updateAudioRoute(audioManager, scoStarted)
                        }

                        else -> {
                            // Any mode other than ringing or call modes ends the active session at
                            // this fix's timestamp.
                            detector.finishSession(timestamp)
                        }
                    }
                }
            }

            // Accumulates the time the proximity sensor reported the phone held close
            val proximityValue = detector.lastSensorValue
            // Proximity is timed only outside the CALLING stage and only after the sensor has
            // reported a value.
            if (detector.nextOrdinal != AudioRouteMonitor.PhoneRouteStage.CALLING && proximityValue != null) {

                // Readings at or below 2.0 count as near. For example, 0 is near and 5 is far.
                val isNear = proximityValue.toFloat().toDouble() <= 2.0

                // The first reading sets the baseline. If it is near, timing starts at this fix.
                val prev = detector.previousProximity
                if (prev == null) {
                    if (isNear) {
                        detector.proximityStarted = timestamp
                    }
                    detector.previousProximity = isNear

                } else if (prev != isNear) {
                    if (isNear) {
                        detector.proximityStarted = timestamp
                    } else {
                        // Time is added only on a near-to-far change. For example, near at t=1000
                        // and far at t=4000 adds 3000. Time still near at the latest fix is not
                        // counted until a far reading arrives.
                        detector.totalProximityDuration += timestamp - detector.proximityStarted
                    }
                    detector.previousProximity = isNear
                }
            }

            // The tags are rebuilt on every fix as a new list: all completed sessions, plus the
            // open session when there is one.
            currentTrip.tags = detector.completedSessions.toMutableList().apply {
                detector.session?.let { add(it) }
            }
        }

        if(TripAnalysisConfig.crashDetection){
            // A call counts as in progress in the INCOMING_CALL or ACTIVE_CALL stage. With no
            // detector, or in the CALLING stage, the state is NO_CALL.
            val callState = callDetector?.let { detector ->
                val inProgress =
                    detector.nextOrdinal == AudioRouteMonitor.PhoneRouteStage.ACTIVE_CALL ||
                    detector.nextOrdinal == AudioRouteMonitor.PhoneRouteStage.INCOMING_CALL
                if (inProgress) CrashDetectionCallState.CALLING(detector.session?.category?.toString())
                else CrashDetectionCallState.NO_CALL
            } ?: CrashDetectionCallState.NO_CALL

            val samplingValue = motionSamplingType.toSamplingValue()
            CrashDetectionManager.crashContext?.let { crashDetector ->
                val now = System.currentTimeMillis()
                // Copies and clears the pending sensor events under the detector's lock. Each
                // event therefore lands in exactly one GyroscopeData record, and events that
                // arrive after the copy go into the next fix's record.
                val gyroscopeData = synchronized(crashDetector.lock) {
                    @Suppress("UNCHECKED_CAST")
                    GyroscopeData(now, ArrayList(crashDetector.pendingEvents as List<SensorEventData>)).also {
                        crashDetector.pendingEvents.clear()
                    }
                }
                // All six buffers grow by one entry per fix, in the same order. Index i in each
                // buffer therefore describes the same fix.
                crashDetector.gyroscopeBuffer.add(gyroscopeData)
                crashDetector.timestampBuffer.add(now)
                crashDetector.tripPointBuffer.add(point)
                crashDetector.screenScoreBuffer.add(screenInteractive)
                crashDetector.callStateBuffer.add(callState)
                crashDetector.samplingBuffer.add(samplingValue)
            }
        }
    }

    /**
     * Provider status and enable/disable callbacks are left empty; only fixes and satellite status
     * are handled.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}

    /**
     * On each satellite status event, a RUNNING recording moves to StoppingState if no fix has
     * arrived for at least 10 s. For example, a last fix at 100000 ms and an event at 110500 ms
     * gives 10500 ≥ 10000, so recording stops.
     */
    override fun onGpsStatusChanged(event: Int) {
        when (event) {
            GpsStatus.GPS_EVENT_SATELLITE_STATUS -> {
                val serviceIdle = SystemClock.elapsedRealtime() - lastLocationTime >= 10000L
                if (serviceIdle) {
                    if (recorderState.state == State.RUNNING) {
                        onRecorderStateChanged(StoppingState())
                    }
                }
            }
        }
    }

    /**
     * Opens a scan window by registering as beacon listener and clearing beaconScanStopped. It
     * posts the 60 s timeout that closes the window if beaconFound does not close it first.
     */
    private fun startBeaconValidationScan(beaconListener: BeaconListener) {
        DriveKitLog.i("DriveKit Trip Analysis", "Start beacon validation scan")
        BeaconScanner.registerListener(beaconListener, DriveKit.applicationContext)
        beaconScanStopped = false
        handler?.postDelayed({
            onBeaconScanTimeout()
        }, 60000L)
    }

    /**
     * Closes the window without a result. The scan is restarted on the scanner and the miss is
     * counted through handleBeaconScanTick.
     */
    private fun onBeaconScanTimeout() {
        BeaconScanner.restartScan(DriveKit.applicationContext)
        beaconScanStopped = true
        DriveKitLog.i("DriveKit Trip Analysis", "Beacon scan time out reached")
        handleBeaconScanTick()
    }

    /**
     * Schedules a cycle only when beacons are configured and none has been confirmed yet. The
     * window opens 5 s later.
     */
    fun scheduleBeaconValidation() {
        if (TripAnalysisConfig.allBeacons.isNotEmpty() && !beaconScanState.isDetected) {
            handler?.let { hdlr ->
                hdlr.postDelayed({
                    startBeaconValidationScan(this@TripRecorderController)
                }, 5000L)
            }
        }
    }

    /**
     * Called once per closed window, either on timeout or from beaconFound in RUNNING. The counter
     * increases on every call. Below 4 calls with nothing detected, another cycle is scheduled, so
     * each cycle is a 5 s wait plus a window of up to 60 s. From the 4th call, or once a beacon is
     * detected, the outcome is settled and scanning stops.
     */
    fun handleBeaconScanTick() {

        beaconScanState.missedCount++
        DriveKitLog.i("DriveKit Trip Analysis", "Beacon scan number : ${beaconScanState.missedCount}")

        val scanState = beaconScanState
        // Having both a buffered trip and a last beacon counts as detection. The buffered trip is
        // dropped and the scan treated as confirmed.
        if (bufferedTrip != null && scanState.lastBeacon != null) {
            bufferedTrip = null
            beaconScanState.isDetected = true

            DriveKitLog.i("DriveKit Trip Analysis", "Buffered trip canceled")
            beaconDetected = true
        }

        val scanCount = beaconScanState.missedCount
        val beaconConfigured = TripAnalysisConfig.beaconRequired

        if (scanCount < 4 && !beaconScanState.isDetected) {
            scheduleBeaconValidation()
        } else {
            // A required beacon was missed on 4 calls. A buffered trip then replaces currentTrip,
            // inherits its beacon, and finishes recording. Without one, the device-requirement
            // check decides whether to cancel.
            if (!beaconScanState.isDetected &&
                beaconConfigured &&
                beaconScanState.missedCount >= 4) {
                stopBeaconScan()
                beaconDetected = true
                val trip = bufferedTrip
                if (trip != null) {
                    currentTrip = trip
                    beaconScanState.lastBeacon = trip.beacon
                    recorderState.onRecordingFinished()
                } else {
                    cancelIfDevicesMissing()
                }
            } else {
                // Reached when a beacon was detected, or when none was seen but none is required.
                val message: String =
                    if (!beaconScanState.isDetected && !beaconConfigured) {
                        "Beacon not seen but not required"
                    } else {
                        val beacon = beaconScanState.lastBeacon
                        "Beacon (major: ${beacon?.major}, minor: ${beacon?.minor}) confirmed, " +
                                "beacon scan is stopped"
                    }
                DriveKitLog.i("DriveKit Trip Analysis", message)
                val detectedBeacon = beaconScanState.firstBeacon
                // Listeners hear of a confirmation only when detection happened and a first beacon
                // was recorded.
                if (beaconScanState.isDetected && detectedBeacon != null) {
                    TripAnalysisConfig.tripListeners.beaconConfirmed(
                        BeaconData(
                            proximityUuid = detectedBeacon.proximityUuid,
                            major = detectedBeacon.major,
                            minor = detectedBeacon.minor
                        )
                    )
                }
                stopBeaconScan()
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler. That includes
     * both the 5 s scheduling and the 60 s timeout, so no further tick follows.
     */
    fun stopBeaconScan() {
        beaconScanStopped = true
        beaconScanState.isActive = false
        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Returns all trip state to its defaults. The bluetoothEnabledAtStart value is read before it
     * is cleared, because the Bluetooth decision at the end depends on it. The recorder state is
     * told first, while trip fields still hold this trip's values.
     */
    fun reset() {
        val wasBluetoothEnabledAtStart = bluetoothEnabledAtStart
        recorderState.onRecordingStopped()
        currentTrip = TripSampleBuffer()
        beaconScanState = BeaconSequenceTracker()
        // tripCounters is a val, so its fields are reset in place and its timer is cancelled,
        // rather than the object being replaced.
        tripCounters.apply {
            attemptCount = 0
            confirmationCount = 0
            currentDevice = null
            canVerify = true
            confirmed = false
            verificationStopped = false
            cancelTimer()
            lastDevice = null
        }
        connectedCarData = null
        bufferedTrip = null
        beaconDetected = false
        tripStartDate = null
        tripEndDate = null
        tripId = ""

        SharePositionManager.stopSharePosition()

        callDetector = null

        motionSamplingType = DKMotionSamplingType.UNKNOWN

        recordingStarted = false

        lastTripPoint = null
        firstTripPoint = null
        lastKnownTripPoint = null

        startMode = null
        bluetoothEnabledAtStart = false
        roll = 0
        pitch = 0
        yaw = 0
        gyroscopeNorm = 0

        // Closes any beacon window and pending timeout before the sensor subscriptions are
        // removed.
        stopBeaconScan()
        gpsStatusListener?.let {
            SensorRecorder.removeSubscription(it)
        }
        sensorListener?.let {
            SensorRecorder.removeSubscription(it)
        }
        ConnectedCarHolder.connectedCarData = null
        DriveKitAccess.removeAccessRightListener(CrashDetectionManager.accessRightListener)

        val config = TripAnalysisConfig
        // Bluetooth is turned off only if it was off when the trip started and beacons or
        // Bluetooth devices are configured.
        val shouldTurnBluetoothOff =
            !wasBluetoothEnabledAtStart &&
            (config.allBeacons.isNotEmpty() || config.allBluetoothDevices.isNotEmpty())

        // Skipped from Android 13 (API 33) on, and also when the Bluetooth manager or adapter is
        // unavailable or the scan permission is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && shouldTurnBluetoothOff) {
            val bluetoothManager =
                DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            if (bluetoothManager != null && BluetoothUtils.isBluetoothScanAuthorized()) {
                bluetoothManager.adapter?.disable()
            }
        }
    }

    /**
     * Stores the new state, then reacts in this order: RUNNING marks recording as started and
     * schedules Bluetooth verification. Listeners are notified. The beacon-info scanner is torn
     * down on INACTIVE or armed on STARTING. Active states flush stored crash data. The pending
     * buffer is set or cleared last.
     */
    fun onRecorderStateChanged(recorderState: TripRecorderListener) {
        this.recorderState = recorderState
        val state = recorderState.state

        if (state == State.RUNNING) {
            recordingStarted = true
            tripCounters.scheduleNextVerification()
        }

        val config = TripAnalysisConfig
        config.tripListeners.sdkStateChanged(state)

        val beaconScanner = TripBeaconScanner
        when (state) {
            State.INACTIVE -> {
                beaconScanner.isPending = false
                DriveKitTripAnalysis.updateTripMetaData("beaconBattery", null)
                BeaconScanner.unregisterListener(beaconScanner, DriveKit.applicationContext)
                beaconScanner.infoReaderScanner?.unregisterListener(DriveKit.applicationContext)
                beaconScanner.infoReaderScanner = null
            }

            State.STARTING -> {
                // The scanner is armed only when beacons are configured. Otherwise isPending keeps
                // its value.
                if (DriveKitTripAnalysis.getConfig().allBeacons.isNotEmpty()) {
                    beaconScanner.isPending = true
                }
            }

            else -> {}
        }
        // In an active state, later crash data is marked for immediate sending. Crash data stored
        // earlier is sent now and the store cleared, all under the manager's lock.
        if (RecorderStateConstants.activeStates.contains(state)) {
            CrashDetectionManager.sendImmediately = true
            if (config.crashDetection && CrashDetectionManager.isCrashDetectionAvailable(false)) {
                // Sends the crash data stored while the trip was not yet confirmed
                synchronized(CrashDetectionManager.lock) {
                    val pendingData = CrashDetectionManager.pendingCrashes
                    if (pendingData.isNotEmpty()) {
                        for (data in pendingData) {
                            CrashDetectionManager.sendCrashData(data)
                        }
                        CrashDetectionManager.pendingCrashes.clear()
                    }
                }
            }
        }
        if (state == State.STOPPING) {
            // The new buffer starts from currentTrip's start time. For example, a trip started at
            // 1000 gives a pending buffer whose startTime is 1000. Each STOPPING entry creates a
            // fresh buffer, and any other state discards it.
            pendingTrip = TripSampleBuffer().also {
                it.startTime = currentTrip.startTime
            }
        } else {
            pendingTrip = null
        }

    }

    /**
     * Notifies listeners of a possible start only with a valid token, potential-start monitoring
     * enabled, and an INACTIVE recorder.
     */
    fun triggerPotentialTripStart(startMode: StartMode) {
        val config = TripAnalysisConfig
        val shouldTrigger =
            DriveKit.isTokenValid() &&
                    config.monitorPotentialTripStart &&
                    recorderState.state == State.INACTIVE

        if (!shouldTrigger) {
            return
        }

        // GEOZONE and MANUAL starts bypass the battery-optimization check. Other modes need the
        // app to be ignoring battery optimizations.
        if (startMode == StartMode.GEOZONE || startMode == StartMode.MANUAL || BatteryOptimizationChecker.isIgnoringBatteryOptimizations()) {
            DriveKitLog.i("DriveKit Trip Analysis", "Potential trip start triggered: ${startMode.name}")
            config.tripListeners.potentialTripStart(startMode)
            return
        }
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Cannot trigger potentialTripStart : starting a foreground service on background was not allowed"
        )
    }

    /**
     * Requires fine location permission, then either a logbook type for the current time or a
     * MANUAL start. A BEACON start additionally needs allowBeaconTripStart. When only that last
     * check fails, nothing is logged.
     */
    fun tryStartTrip(startMode: StartMode) {
        if (
            DiagnosisHelper.hasFineLocationPermission(DriveKit.applicationContext)
        ) {
            if ((LogbookTypeResolver.getLogbookType(Calendar.getInstance()) != null) || startMode == StartMode.MANUAL) {
                if (TripAnalysisConfig.allowBeaconTripStart || startMode != StartMode.BEACON) {
                    startTrip(startMode)
                }
            }
            else DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Cannot start trip due to activation hours"
            )
        }
        else DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Cannot start trip due to missing location permission"
        )
    }

    /**
     * Starts the recorder as a foreground service, passing the start mode under "startModeExtra".
     * This requires background tracking to be allowed.
     */
    fun startTrip(startMode: StartMode) {
        if(BackgroundTripChecker.canTrackInBackground()) {

            DriveKitLog.i("DriveKit Trip Analysis", "Start a trip with startMode : $startMode")

            val intent = Intent(DriveKit.applicationContext, RecorderService::class.java)
                .putExtra("startModeExtra", startMode)
            try {
                intent.startForegroundServiceSafely(DriveKit.applicationContext)
            } catch (e: DKForegroundServiceStartNotAllowedException) {
                DriveKitLog.e("DriveKit Trip Analysis", "An error occurred when starting the trip recording foreground service:\n$e")
                // When the system refuses the foreground service, a PUT with the reason goes to
                // the cancel URL. It uses a time-based tag and a listener given an unregister
                // action for that same tag.
                val reason = TripNotStartedReason.FOREGROUND_SERVICE_NOT_ALLOWED
                val notificationTag = TripAnalysisUrls.tripNotStartedTag(System.currentTimeMillis())
                NetworkingTaskManager.registerRequestListener(
                    notificationTag,
                    TripNotStartedRequestListener(reason, UnregisterRequestListenerAction(notificationTag)))
                NetworkingTaskManager.addRequest(
                    method = Method.PUT,
                    url = TripAnalysisUrls.cancelTripUrl,
                    identifier = notificationTag,
                    headers = null,
                    parameters = null,
                    data = TripNotStartedRequest(reason.name),
                    needAuth = true
                )
            } catch (e: DKForegroundStartServiceException) {
                DriveKitLog.e("DriveKit Trip Analysis", "A security exception occurred when starting the trip recording foreground service:\n$e")
            }
        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "Cannot start recorder because ForegroundService is not allowed with this user configuration.")
        }
    }

    /**
     * Records a preferences flag for some reasons, notifies listeners, and queues a PUT to the
     * cancel URL for this tripId. If the trip had a start date, it also clears the stored
     * recording info and dispatches the canceled trip. Finally it wakes one thread waiting on
     * tripLock.
     */
    fun cancelTrip(reason: CancelTrip) {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip canceled for reason: $reason")

        when (reason) {
            CancelTrip.NO_BEACON -> {
                // NO_BEACON sets its own flag. The four reasons below share a different flag, and
                // every other reason sets none.
                DriveKitSharedPreferencesUtils.setBoolean("drivekit-beacon-cancel", true)
            }
            CancelTrip.HIGHSPEED,
            CancelTrip.NO_SPEED,
            CancelTrip.NO_BLUETOOTH_DEVICE,
            CancelTrip.NO_GPS_DATA -> {
                DriveKitSharedPreferencesUtils.setBoolean("drivekit-cancel", true)
            }
            else -> { }
        }

        TripAnalysisConfig.tripListeners.tripCancelled(reason)
        val request = CancelTripData(tripId, reason)
        val cancelTag = TripAnalysisUrls.cancelTripNotificationTag(tripId)
        val cancelUrl = TripAnalysisUrls.buildCancelTripUrl(tripId)
        val cancelListener = CancelTripListener(CrashFeedbackHolder(request))

        NetworkingTaskManager.registerRequestListener(cancelTag, cancelListener)
        NetworkingTaskManager.addRequest(
            method = Method.PUT,
            url = cancelUrl,
            identifier = cancelTag,
            headers = null,
            parameters = null,
            data = request.request,
            needAuth = true
        )
        // Without a start date, no canceled-trip details are stored or dispatched; only the
        // network request and the listener call above happen.
        val startDate = tripStartDate
        if (startDate != null) {
            // A cancel before any start mode was set is reported with defaultStartMode, GPS.
            val effectiveStartMode = startMode ?: defaultStartMode
            val endDate = tripEndDate
            // This when is used as a value with no else branch, so it lists every CancelTrip
            // constant. Any new constant needs a mapping here.
            val cancelReason = when (reason) {
                CancelTrip.USER -> DKTripCancelationReason.USER
                CancelTrip.HIGHSPEED -> DKTripCancelationReason.HIGH_SPEED
                CancelTrip.NO_SPEED -> DKTripCancelationReason.NO_SPEED
                CancelTrip.NO_BEACON -> DKTripCancelationReason.NO_BEACON
                CancelTrip.NO_BLUETOOTH_DEVICE -> DKTripCancelationReason.NO_BLUETOOTH_DEVICE
                CancelTrip.MISSING_CONFIGURATION -> DKTripCancelationReason.MISSING_CONFIGURATION
                CancelTrip.NO_GPS_DATA -> DKTripCancelationReason.NO_LOCATION_DATA
                CancelTrip.RESET -> DKTripCancelationReason.RESET
                CancelTrip.BEACON_NO_SPEED -> DKTripCancelationReason.BEACON_NO_SPEED
                CancelTrip.BLUETOOTH_DEVICE_NO_SPEED -> DKTripCancelationReason.BLUETOOTH_DEVICE_NO_SPEED
            }
            val canceledTrip = RecordingCanceledState(tripId, effectiveStartMode, startDate, endDate, cancelReason)
            // immediately = true removes the stored recording info at once, before the dispatch.
            DriveKitSharedPreferencesUtils.remove("drivekit-trip-recording-info", immediately = true)
            TripAnalysisConfig.tripListeners.dispatchToListeners(
                TripRecordingCanceledCoroutine(canceledTrip)
            )
        }

        synchronized(tripLock) {
            // notify wakes at most one thread blocked in tripLock.wait(). The synchronized block
            // is required to hold the monitor for the call.
            tripLock.notify()
        }
    }

    /**
     * Chooses a cancel reason from the required devices. When both a beacon and a Bluetooth device
     * are required, the trip is cancelled only after the beacon cycle is settled and verification
     * has stopped, with neither found. With a single requirement, a missing beacon gives
     * NO_BEACON, and otherwise an unconfirmed device gives NO_BLUETOOTH_DEVICE.
     */
    fun cancelIfDevicesMissing() {
        if (TripAnalysisConfig.beaconRequired && TripAnalysisConfig.bluetoothDeviceRequired) {
            if (beaconDetected && tripCounters.verificationStopped && !beaconScanState.isDetected && !tripCounters.confirmed) {
                DriveKitLog.i(
                    "DriveKit Trip Analysis",
                    "Trip canceled because neither beacon or Bluetooth device were detected"
                )

                recorderState.onTripCancelled(CancelTrip.NO_BLUETOOTH_DEVICE)
            }
        } else {
            if (TripAnalysisConfig.beaconRequired && !beaconScanState.isDetected) {
                recorderState.onTripCancelled(CancelTrip.NO_BEACON)
            } else if (TripAnalysisConfig.bluetoothDeviceRequired && !tripCounters.confirmed) {
                recorderState.onTripCancelled(CancelTrip.NO_BLUETOOTH_DEVICE)
            }
        }
    }

    /**
     * The scanner matches against all configured beacons.
     */
    override fun beaconList(): List<BeaconData> {
        return TripAnalysisConfig.allBeacons
    }

    /**
     * The first result in an open window closes it and cancels the pending timeout. Later results
     * are ignored until the next window opens. In RUNNING, the beacon is recorded and the tick
     * runs at once. In STOPPING, it is only stored as pending. In any other state it is dropped,
     * and no tick follows because the timeout was already removed.
     */
    override fun beaconFound(beacon: BeaconInfo) {
        if (!beaconScanStopped) {
            beaconScanStopped = true
            handler?.removeCallbacksAndMessages(null)
        } else {
            return
        }
        val alreadyProcessed = beaconScanState.isDetected

        if (!alreadyProcessed) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Beacon (major: ${beacon.major}, minor: ${beacon.minor}) seen during trip recording"
            )

            when (recorderState.state) {
                State.RUNNING -> {
                    beaconScanState.onBeaconDetected(Beacon(
                        proximityUuid = beacon.proximityUuid,
                        major = beacon.major,
                        minor = beacon.minor
                    ))
                    handleBeaconScanTick()
                }
                State.STOPPING -> {
                    beaconScanState.pendingBeacon = Beacon(
                        proximityUuid = beacon.proximityUuid,
                        major = beacon.major,
                        minor = beacon.minor
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Only logs the error. The window stays open and its 60 s timeout still fires, so the cycle
     * counts a miss.
     */
    override fun scanFailed(errorType: BeaconScanFailedErrorType) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Could not start beacon scan for reason: $errorType"
        )
    }

    /**
     * Every validation scan uses low-latency mode.
     */
    override fun scanMode(): BeaconScannerMode {
        return BeaconScannerMode.LOW_LATENCY
    }


}
