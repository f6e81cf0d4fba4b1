/*
 * Implements FusedLocationProviderClient as a java.lang.reflect.Proxy whose invocation handler is
 * this class, and puts that proxy by reflection into a static fusedLocationClient field of
 * DKFusedLocationManager. Calls are dispatched by method name alone, so overloads that share a
 * name take the same branch and read their arguments by position. Update requests become
 * LocationManager listeners keyed by the caller's PendingIntent, and removal finds the listener
 * through that same PendingIntent. Every request object received is kept in order in requests for
 * tests to inspect.
 */
package com.melnebex.drivekit.locationutils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Stand-in for Play services' fused location provider, a host program absent under Robolectric.
 * Installed as DKFusedLocationManager's client, it answers from Android's LocationManager (GPS
 * provider; under Robolectric, fed with ShadowLocationManager.simulateLocation) and sends location updates to the given
 * PendingIntent with the LocationResult extra, as Play services does. Other calls are unsupported.
 */
class PlayServicesFusedLocation private constructor(private val context: Context) : InvocationHandler {
    private val locationManager = context.getSystemService(LocationManager::class.java)!!
    /**
     * Lets removeLocationUpdates find the listener registered for a PendingIntent; a second
     * request with an equal PendingIntent replaces the map entry.
     */
    private val updates = HashMap<PendingIntent, LocationListener>()

    /** The requests received, in order. */
    val requests = mutableListOf<Any>()

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "getCurrentLocation" -> {
            // The first argument is recorded as is; the answer is the GPS provider's last known
            // fix, which may be null, wrapped in an already completed Task.
            requests += args!![0]!!
            Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        }
        "requestLocationUpdates" -> {
            val request = args!![0] as LocationRequest
            val intent = args[1] as PendingIntent
            requests += request
            // Each fix is wrapped in a one-element LocationResult under the extra key Play
            // services uses, then sent through the caller's PendingIntent.
            val listener = LocationListener { location ->
                val result = Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location)))
                intent.send(context, 0, result)
            }
            updates[intent] = listener
            // The interval and minimum distance come from the LocationRequest, and callbacks are
            // delivered on the main looper.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, request.intervalMillis, request.minUpdateDistanceMeters, listener, Looper.getMainLooper()
            )
            Tasks.forResult<Void?>(null)
        }
        "removeLocationUpdates" -> {
            // A PendingIntent with no entry is ignored, and the Task still completes.
            updates.remove(args!![0])?.let { locationManager.removeUpdates(it) }
            Tasks.forResult<Void?>(null)
        }
        "toString" -> "PlayServicesFusedLocation"
        else -> throw UnsupportedOperationException(method.name)
    }

    companion object {
        fun install(context: Context): PlayServicesFusedLocation {
            val standIn = PlayServicesFusedLocation(context)
            val client = Proxy.newProxyInstance(
                FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java), standIn
            )
            // Overwrites the static field with the proxy, so DKFusedLocationManager's client calls
            // reach this handler; install has to run before the code under test asks for
            // locations.
            DKFusedLocationManager::class.java.getDeclaredField("fusedLocationClient").apply { isAccessible = true }.set(null, client)
            return standIn
        }
    }
}
