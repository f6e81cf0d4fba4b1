/*
 * Tests DKLocationManager.fused against the fused provider put in place by
 * PlayServicesFusedLocation.install, with GPS fixes fed through Robolectric's LocationManager
 * shadow. Every callback appends to the shared outcomes list in call order, as a DKLocation, a
 * marker string or an exception, so one assertion can check the whole sequence. Work posted to the
 * main looper runs only when idle() is called, which is why each request and each fix is followed
 * by it. The provider's recorded requests show how each DK config was translated.
 */
package com.melnebex.drivekit.locationutils

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.melnebex.drivekit.locationutils.api.DKCurrentLocationCallback
import com.melnebex.drivekit.locationutils.api.DKFusedCurrentLocationConfig
import com.melnebex.drivekit.locationutils.api.DKFusedLocationUpdatesConfig
import com.melnebex.drivekit.locationutils.api.DKLocation
import com.melnebex.drivekit.locationutils.api.DKLocationPriority
import com.melnebex.drivekit.locationutils.api.DKRequestLocationUpdatesCallback
import com.melnebex.drivekit.locationutils.api.DKStopLocationUpdatesCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DKFusedLocationManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)!!
    private val outcomes = mutableListOf<Any>()

    private val currentLocationCallback = object : DKCurrentLocationCallback {
        // A null location on success is recorded as the string "no fix", so it still shows up in
        // outcomes.
        override fun onSuccess(location: DKLocation?) { outcomes += location ?: "no fix" }
        override fun onFailure(exception: Exception) { outcomes += exception }
    }
    /**
     * One object serves as both the start callback and the stop callback for location updates.
     */
    private val updatesCallback = object : DKRequestLocationUpdatesCallback, DKStopLocationUpdatesCallback {
        override fun onRequestSuccess() { outcomes += "requested" }
        override fun onRequestFailure(exception: Exception) { outcomes += exception }
        override fun onStopSuccess() { outcomes += "stopped" }
        override fun onStopFailure(exception: Exception) { outcomes += exception }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every fix has the same bearing, altitude and accuracy and is stamped with the current
     * elapsed-realtime clock; idle() then delivers it to listeners.
     */
    private fun gpsFix(latitude: Double, longitude: Double, speed: Float, time: Long) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.speed = speed; it.time = time
            it.bearing = 90.04f; it.altitude = 35.6; it.accuracy = 4.26f
            it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    @Test
    fun currentLocationAndLocationUpdatesToAPendingIntent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fused = PlayServicesFusedLocation.install(app)
        gpsFix(48.12345678, 2.76543212, 10f, 1_700_000_000_000L)

        // The config's 30 is in seconds: the recorded CurrentLocationRequest has a duration of
        // 30_000 ms.
        DKLocationManager.fused.getCurrentLocation(app, DKFusedCurrentLocationConfig(DKLocationPriority.HIGH_ACCURACY, 30), currentLocationCallback)
        idle()
        val location = outcomes.single() as DKLocation
        // The fix is converted and rounded: latitude 48.12345678 becomes 48.123457 (six decimals),
        // speed 10 m/s becomes 36.0 km/h (times 3.6), bearing 90.04 becomes 90.0, altitude 35.6
        // becomes 36.0 and accuracy 4.26 becomes 4.3.
        assertEquals(
            listOf(Date(1_700_000_000_000L), 48.123457, 2.765432, 36.0, 90.0, 36.0, 4.3),
            with(location) { listOf(date, latitude, longitude, velocity, heading, elevation, accuracy) }
        )
        val request = fused.requests.single() as CurrentLocationRequest
        assertEquals(Priority.PRIORITY_HIGH_ACCURACY to 30_000L, request.priority to request.durationMillis)

        val received = mutableListOf<Location>()
        // The receiver extracts the LocationResult that the provider puts into the broadcast
        // intent.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += LocationResult.extractResult(intent)!!.locations }
        }, IntentFilter("test.LOCATION"), Context.RECEIVER_NOT_EXPORTED)
        // The intent names the app's package so the non-exported receiver gets it, and it is
        // mutable so that the location result can be added to it.
        val intent = PendingIntent.getBroadcast(app, 1, Intent("test.LOCATION").setPackage(app.packageName), PendingIntent.FLAG_MUTABLE)
        outcomes.clear()
        DKLocationManager.fused.startLocationUpdates(app, DKFusedLocationUpdatesConfig(DKLocationPriority.BALANCED_POWER_ACCURACY, 5_000L, 10f, intent), updatesCallback)
        idle()
        val updates = fused.requests.last() as LocationRequest
        // The updates config maps onto the LocationRequest as balanced priority, a 5_000 ms
        // interval and a 10 m minimum distance.
        assertEquals(listOf(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 5_000L, 10f), listOf(updates.priority, updates.intervalMillis, updates.minUpdateDistanceMeters))
        gpsFix(48.2, 2.8, 0f, 1_700_000_001_000L)
        DKLocationManager.fused.stopLocationUpdates(app, intent, updatesCallback)
        idle()
        // This fix comes after the stop, so received holds only the 48.2 fix.
        gpsFix(48.3, 2.9, 0f, 1_700_000_002_000L)
        assertEquals(listOf("requested", "stopped"), outcomes)
        assertEquals(listOf(48.2), received.map { it.latitude })
    }

    @Test
    fun withoutFineAndCoarseLocationEachRequestFailsAtOnce() {
        // Only coarse location is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val fused = PlayServicesFusedLocation.install(app)
        val intent = PendingIntent.getBroadcast(app, 1, Intent("test.LOCATION"), PendingIntent.FLAG_MUTABLE)

        DKLocationManager.fused.getCurrentLocation(app, DKFusedCurrentLocationConfig(DKLocationPriority.LOW_POWER, null), currentLocationCallback)
        DKLocationManager.fused.startLocationUpdates(app, DKFusedLocationUpdatesConfig(DKLocationPriority.LOW_POWER, 1_000L, 0f, intent), updatesCallback)

        // Both calls fail during the call itself, since idle() is never run, and neither request
        // reaches the provider.
        assertEquals(2, outcomes.size)
        assertTrue(outcomes.all { it is Exception && "permission is not granted" in it.message!! })
        assertTrue(fused.requests.isEmpty())
    }
}
