/*
 * Simulates a driving trip on the device by replaying a bundled preset route through a mock GPS
 * provider. start checks device settings; startTrip then resets any earlier run with stop, loads
 * the route points and optional crash movements, sends two activity recognition broadcasts,
 * installs and enables the test provider, and starts the send loop. sendLocation reposts itself on
 * a main-thread handler once a second, pushing one point per tick to the provider and the
 * listener, and fires a crash broadcast at a preset index. All run state lives in the object's
 * private fields, and stop clears most of it.
 */
package com.melnebex.drivekit.tripsimulator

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
import com.melnebex.drivekit.tripanalysis.service.autostart.ActivityRecognitionSamplingReceiver
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Also supplies fixed per-preset duration and distance values through the PresetTripExtension
 * members.
 */
object DriveKitTripSimulator : DKTripSimulatorApi, PresetTripExtension {

    const val TAG = "DriveKit Trip Simulator"

    private var startDate: Date? = null
    private var locations: List<Location>? = null
    /**
     * Time of the first route point in milliseconds, used as the base for each point's reported
     * offset; 0 when no points were loaded.
     */
    private var firstTimestamp: Long? = null
    /**
     * Index of the next point to send; sendLocation advances it and startTrip sets it back to 0,
     * while stop leaves it unchanged.
     */
    private var currentIndex: Int = 0
    private var crashData: Movements? = null
    private var listener: DKTripSimulatorListener? = null
    private var handler: Handler? = null
    /**
     * Kept so the receiver is registered at most once for the object's lifetime; stop neither
     * unregisters nor clears it.
     */
    private var crashReceiver: CrashSimulatorReceiver? = null
    private lateinit var locationManager: LocationManager

    private var noop: Boolean = false
    /**
     * Reads the private noop flag, which starts as false.
     */
    override val isNoop: Boolean get() = noop

    init {
        locationManager =
            (DriveKit.applicationContext.getSystemService(Context.LOCATION_SERVICE)) as LocationManager
        DriveKit.checkInitialization()
        // The handler posts on the main Looper, so points are sent whichever thread initializes
        // the object.
        handler = Handler(Looper.getMainLooper())
    }


    // Take preset trip to simulate as a parameter
    override fun start(presetTrip: PresetTrip, listener: DKTripSimulatorListener?): Boolean {
        // Either failed check returns false before any state is touched, so a simulation already
        // running keeps going.
        if (!isDeveloperModeEnabled()) {
            DriveKitLog.e(TAG, "Couldn't start a trip simulation: Developer Mode is not enabled on your device")
            return false
        } else if (!isMockLocationEnabled()) {
            DriveKitLog.e(TAG, "Mock location feature is not enabled, please check in the Developer Options")
            return false
        }
        startTrip(presetTrip, listener)
        return true
    }

    override fun stop() {
        // Ends the trip in trip analysis first, then drops the run state and cancels every pending
        // post on the handler, which halts the send loop.
        DriveKitTripAnalysis.stopTrip()
        locations = null
        crashData = null
        firstTimestamp = null
        listener = null
        handler?.removeCallbacksAndMessages(null)
        try {
            // Removing an absent provider throws, so the failure is only logged; stop also runs at
            // the start of every run, when there may be nothing to remove.
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            DriveKitLog.i(TAG, "Could not remove test provider, it might be already removed")
        }
        DriveKitLog.i(TAG, "Stop trip simulation")
    }

    private fun startTrip(
        presetTrip: PresetTrip,
        listener: DKTripSimulatorListener?
    ) {
        // Calling stop first cancels a running loop and removes the old test provider before it is
        // added again below.
        stop()
        this.listener = listener
        currentIndex = 0
        startDate = Date()
        locations = getLocations(presetTrip, startDate!!)
        crashData = getCrashData(presetTrip)
        // The first loaded point sets the base that later points' offsets are measured from.
        firstTimestamp = locations?.first()?.time ?: 0L
        // Two samples with confidence 100 go to the activity sampling receiver in this order,
        // walking and then driving.
        sendActivityRecognitionResult(DetectedActivity.ON_FOOT)
        sendActivityRecognitionResult(DetectedActivity.IN_VEHICLE)
        // Android S and later take ProviderProperties constants, while older versions take the
        // deprecated Criteria ones; in both, the three true flags declare altitude, speed and
        // bearing support, the fields getLocations fills.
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
            @Suppress("DEPRECATION")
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
        // Enables the mock GPS provider so the points set by sendLocation are delivered as GPS
        // fixes.
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The crash receiver is registered once, on the first preset that loaded movement data.
        if (crashData != null && crashReceiver == null) {
            val filter = IntentFilter()
            filter.addAction("com.melnebex.sdk.CRASH_RECEIVED")
            val receiver = CrashSimulatorReceiver()
            crashReceiver = receiver
            LocalBroadcast.registerReceiver(receiver, filter)
        }
        // Starts the loop; the first point goes out one second from now, not immediately.
        sendLocation(presetTrip)
        DriveKitLog.i(TAG, "Start trip simulation with profile: $presetTrip")
    }

    private fun sendActivityRecognitionResult(detectedActivityInt: Int) {
        val intent = Intent(
            DriveKit.applicationContext,
            ActivityRecognitionSamplingReceiver::class.java
        ).putExtra(
            "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
            ActivityRecognitionResult(listOf(DetectedActivity(detectedActivityInt, 100)),
                System.currentTimeMillis(),
                System.currentTimeMillis()
            )
        )
        // Sent as an explicit broadcast to ActivityRecognitionSamplingReceiver, with both result
        // timestamps set to the current wall time.
        DriveKit.applicationContext.sendBroadcast(intent)
    }

    private fun sendLocation(presetTrip: PresetTrip) {
        // Each tick sends one point and schedules the next, so points go out every 1000 ms
        // whatever their own timestamps: points stamped 5 s apart still arrive 1 s apart.
        handler?.postDelayed({
            locations?.let { locs ->
                if (currentIndex < locs.size) {
                    val location = locs[currentIndex]
                    // Stamping the current boot-clock time makes the mock location fresh on
                    // delivery, while its time field keeps the route's shifted wall time.
                    location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location)
                    // Offset from the first point, truncated to whole seconds: a point 5500 ms
                    // after the first reports 5.
                    val diff = firstTimestamp?.let { location.time - it } ?: 0L
                    listener?.onLocationSent(
                        location,
                        TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS)
                    )
                    // The crash broadcast needs loaded movements, crash detection switched on in
                    // the trip analysis config, a crash preset, and the point index that
                    // getCrashIndex gives for it, so it fires at most once per run.
                    if (crashData != null && TripAnalysisConfig.crashDetection) {
                        if ((presetTrip is PresetTrip.TRIP_WITH_CRASH_1 || presetTrip is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING) &&
                            currentIndex == getCrashIndex(presetTrip)) {
                            val intent = Intent("com.melnebex.sdk.CRASH_RECEIVED")
                            intent.putExtra("crash_date", Date().time)
                            intent.putExtra("crash_data", crashData)
                            try {
                                // A failed send is only logged, and the loop carries on with the
                                // next point.
                                LocalBroadcast.sendBroadcast(intent)
                            } catch (e: Exception) {
                                DriveKitLog.e(
                                    TAG,
                                    "Could not send Crash Simulation event to Trip Analysis : $e"
                                )
                            }
                        }
                    }
                    // Incremented before rescheduling so the next tick reads the following point.
                    currentIndex++
                    sendLocation(presetTrip)
                } else {
                    DriveKitLog.i(TAG, "All location points sent")
                    // After the last point the loop ends, but the test provider stays enabled
                    // until stop.
                    handler?.removeCallbacksAndMessages(null)
                }
            }
        }, 1000L)
    }

    @JvmStatic
    private fun reset() {
        clearSessionData()
        DriveKitLog.i(TAG, "Module has been reset")
    }

    @JvmStatic
    private fun clearSessionData() {
        stop()
    }

    /**
     * Fixed per-preset values, not computed from the route file.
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
     * Also fixed per preset rather than summed from the loaded points.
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
