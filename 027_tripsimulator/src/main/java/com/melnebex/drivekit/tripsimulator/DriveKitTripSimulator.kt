/*
 * Replays a recorded trip as mock GPS fixes so trip analysis can run without real driving. start
 * checks device settings and hands off to startTrip, which resets state via stop, loads the
 * preset's locations and optional crash movements, and sends an on-foot then an in-vehicle
 * activity result. It then installs the GPS test provider and starts the playback loop.
 * sendLocation reposts itself every second on the handler, pushing one location per tick,
 * reporting elapsed time to the listener and, for crash presets, broadcasting a crash event once
 * at a fixed index. All state lives in this singleton, and stop clears it and removes both pending
 * ticks and the test provider.
 */
package com.melnebex.drivekit.tripsimulator

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.location.provider.ProviderProperties
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.utils.LocalBroadcast
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.receiver.CrashSimulatorReceiver
import com.melnebex.drivekit.tripsimulator.model.PresetTripCrash1
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import java.util.Date
import java.util.concurrent.TimeUnit

object DriveKitTripSimulator: DKTripSimulatorApi,
    PresetTripExtension {

    internal const val TAG = "DriveKit Trip Simulator"
    /**
     * Bound to the looper of the thread that first touches this object; if that thread has no
     * looper it stays null and playback posts nothing.
     */
    private var handler: Handler? = null

    private var locationManager: LocationManager
    private var listener: DKTripSimulatorListener? = null
    /**
     * Time of the first location in milliseconds, used as the origin for the durations passed to
     * the listener.
     */
    private var firstTimestamp: Long? = null
    private var startDate: Date? = null
    private var locations: List<Location>? = null
    private var crashData: Movements? = null
    private var crashReceiver: CrashSimulatorReceiver? = null
    /**
     * Position of the next location to send; startTrip resets it to zero and each tick advances it
     * by one.
     */
    private var currentIndex = 0

    override val isNoop: Boolean
        get() = false

    init {
        locationManager = DriveKit.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        DriveKit.checkInitialization()
        handler = Handler(Looper.getMainLooper())
        // Registers this module with the core once, when the object is first used.
        DriveKit.modules.tripSimulator = TripSimulatorModule.instance
    }

    private fun startTrip(
        preset: PresetTrip,
        listener: DKTripSimulatorListener?
    ) {
        // Clearing first cancels any running playback and removes the old test provider; the
        // listener is assigned only afterwards because stop sets it to null.
        stop()
        this.listener = listener
        currentIndex = 0
        startDate = Date()
        // Location times are startDate plus each recorded offset, so the replay appears to begin
        // now.
        locations = getLocations(preset, startDate!!)
        crashData = getCrashData(preset)
        firstTimestamp = locations?.first()?.time ?: 0L
        // The activity receiver gets an on-foot result before an in-vehicle one, each at
        // confidence 100.
        sendActivityRecognitionResult(DetectedActivity.ON_FOOT)
        sendActivityRecognitionResult(DetectedActivity.IN_VEHICLE)
        // Both branches register the same GPS test provider; only the classes supplying the power
        // and accuracy constants differ by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            locationManager.addTestProvider(
                LocationManager.GPS_PROVIDER,
                false,
                false,
                false,
                false,
                true,
                true,
                true,
                ProviderProperties.POWER_USAGE_MEDIUM,
                ProviderProperties.ACCURACY_FINE
            )
        } else {
            locationManager.addTestProvider(
                LocationManager.GPS_PROVIDER,
                false,
                false,
                false,
                false,
                true,
                true,
                true,
                Criteria.POWER_LOW,
                Criteria.ACCURACY_FINE
            )
        }
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The crash receiver is only registered when movement data loaded, which happens only for
        // the two crash presets.
        if (crashData != null && crashReceiver == null) {
            val intentFilter = IntentFilter("com.melnebex.sdk.CRASH_RECEIVED")
            val receiver = CrashSimulatorReceiver()
            LocalBroadcast.registerReceiver(receiver, intentFilter)
            crashReceiver = receiver
        }
        // Schedules the first tick, so the first location goes out after one second.
        sendLocation(preset)
        DriveKitLog.i(TAG, "Start trip simulation with profile: $preset")
    }

    private fun sendActivityRecognitionResult(detectedActivityInt: Int) {
        // The receiver is looked up by name, so Class.forName throws if that class is not on the
        // classpath.
        val clazz = Class.forName("com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionSamplingReceiver").asSubclass(BroadcastReceiver::class.java)
        val intent = Intent(DriveKit.applicationContext, clazz)
        val result = ActivityRecognitionResult(listOf(DetectedActivity(detectedActivityInt, 100)), System.currentTimeMillis(), System.currentTimeMillis())
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result)
        DriveKit.applicationContext.sendBroadcast(intent)
    }

    private fun sendLocation(preset: PresetTrip) {

        // Each tick posts the next one after 1000 ms, so points are replayed one per second
        // whatever the gap between their recorded times.
        handler?.postDelayed({
            // After stop has run, locations is null, so the tick does nothing and schedules no
            // more.
            locations?.let { locations ->
                if (currentIndex < locations.size) {
                    val location = locations[currentIndex]
                    // The fix is stamped with the current boot clock because the test provider
                    // expects a complete location that includes this field.
                    location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location)
                    // Elapsed time follows the recorded timeline, not the wall clock: a point
                    // recorded 120 s after the first reports 120 even if it is only the 30th point
                    // sent.
                    val duration = TimeUnit.SECONDS.convert(
                        (firstTimestamp?.let { firstTimestamp -> (location.time - firstTimestamp) } ?: 0),
                        TimeUnit.MILLISECONDS)
                    listener?.onLocationSent(location, duration)
                    // The crash event needs loaded movement data and crash detection enabled in
                    // the trip analysis configuration.
                    if (crashData != null && TripAnalysisConfig.crashDetection) {
                        if (preset is PresetTrip.TRIP_WITH_CRASH_1 || preset is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING) {
                            // Location index at which the simulated crash is triggered
                            val crashLocationIndex = when (preset) {
                                PresetTrip.BOAT_TRIP,
                                PresetTrip.BUS_TRIP,
                                PresetTrip.CITY_TRIP,
                                PresetTrip.HIGHWAY_TRIP,
                                PresetTrip.MIXED_TRIP,
                                PresetTrip.SHORT_TRIP,
                                PresetTrip.SUBURBAN_TRIP,
                                PresetTrip.TRAIN_TRIP -> 0
                                is PresetTrip.TRIP_WITH_CRASH_1 -> when (preset.presetTripCrash) {
                                    PresetTripCrash1.CONFIRMED_40KMH -> 133
                                    PresetTripCrash1.CONFIRMED_30KMH -> 138
                                    PresetTripCrash1.CONFIRMED_20KMH -> 142
                                    PresetTripCrash1.UNCONFIRMED_0KMH -> 159
                                }
                                PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING -> 95
                            }
                            // The event fires on exactly one tick, when the counter reaches the
                            // preset's index; with one point per second, CONFIRMED_40KMH fires at
                            // index 133, about 134 seconds after start.
                            when (currentIndex) {
                                crashLocationIndex -> {
                                    val intent = Intent("com.melnebex.sdk.CRASH_RECEIVED")
                                    intent.putExtra("crash_date", Date().time)
                                    intent.putExtra("crash_data", crashData)
                                    // A failed broadcast is only logged, and playback continues.
                                    try {
                                        LocalBroadcast.sendBroadcast(intent)
                                    } catch (e: Exception) {
                                        DriveKitLog.e(TAG, "Could not send Crash Simulation event to Trip Analysis : $e")
                                    }
                                }
                            }
                        }
                    }
                    // The index is advanced before rescheduling so that the next tick sends the
                    // following point.
                    currentIndex++
                    sendLocation(preset)
                } else {
                    DriveKitLog.i(TAG, "All location points sent")
                    // Clears any remaining posted work; no further tick is scheduled.
                    handler?.removeCallbacksAndMessages(null)
                }
            }
            }, 1000)
    }

    /**
     * Returns false and changes no state when developer mode or mock locations are off; otherwise
     * it starts playback and returns true.
     */
    override fun start(presetTrip: PresetTrip, listener: DKTripSimulatorListener?): Boolean {
        if (!isDeveloperModeEnabled()) {
            DriveKitLog.e(TAG, "Couldn't start a trip simulation: Developer Mode is not enabled on your device")
            return false
        }
        if (!isMockLocationEnabled()) {
            DriveKitLog.e(TAG, "Mock location feature is not enabled, please check in the Developer Options")
            return false
        }
        startTrip(presetTrip, listener)
        return true
    }

    override fun stop() {
        // Also ends any trip the analysis module is recording.
        DriveKitTripAnalysis.stopTrip()
        this.locations = null
        this.crashData = null
        this.firstTimestamp = null
        this.listener = null
        // Cancels the pending tick; a tick that is already running finds locations null and stops.
        handler?.removeCallbacksAndMessages(null)
        // Removing a provider that is not registered may throw, as when stop runs before any trip,
        // so the error is only logged.
        try {
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            DriveKitLog.i(TAG, "Could not remove test provider, it might be already removed")
        }
        DriveKitLog.i(TAG, "Stop trip simulation")
    }

    /**
     * Fixed value per preset, independent of the loaded data; every TRIP_WITH_CRASH_1 variant
     * shares one value.
     */
    override fun PresetTrip.getSimulationDuration(): Double {
            return when (this) {
                PresetTrip.SHORT_TRIP -> 511.0
                PresetTrip.MIXED_TRIP -> 814.0
                PresetTrip.CITY_TRIP -> 1089.0
                PresetTrip.SUBURBAN_TRIP -> 1734.0
                PresetTrip.HIGHWAY_TRIP -> 3214.0
                PresetTrip.BOAT_TRIP -> 2472.0
                PresetTrip.TRAIN_TRIP -> 529.0
                PresetTrip.BUS_TRIP -> 789.0
                is PresetTrip.TRIP_WITH_CRASH_1 -> 300.0
                is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING -> 1400.0
            }
        }

    /**
     * Fixed distance per preset, not computed from the locations; all TRIP_WITH_CRASH_1 variants
     * return the same figure.
     */
    override fun PresetTrip.getDistance(): Double {
            return when (this) {
                PresetTrip.SHORT_TRIP -> 1684.0
                PresetTrip.MIXED_TRIP -> 11439.0
                PresetTrip.CITY_TRIP -> 7855.0
                PresetTrip.SUBURBAN_TRIP -> 29912.0
                PresetTrip.HIGHWAY_TRIP -> 101120.0
                PresetTrip.BOAT_TRIP -> 24595.0
                PresetTrip.TRAIN_TRIP -> 5445.0
                PresetTrip.BUS_TRIP -> 2747.0
                is PresetTrip.TRIP_WITH_CRASH_1 -> 1026.0
                PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING -> 23992.0
            }
        }
}
