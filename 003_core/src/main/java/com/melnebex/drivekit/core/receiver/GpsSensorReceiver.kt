/*
 * Reports whether the GPS provider is enabled to every listener in gpsStateListeners when location
 * providers change, provided the context and intent are non-null and DriveKit.isUserConnected()
 * returns true.
 */
package com.melnebex.drivekit.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.utils.DKWeakList

internal class GpsSensorReceiver: BroadcastReceiver() {

    companion object {
        private const val GPS_PROVIDER_SECTOR = "gps"
        val gpsStateListeners = DKWeakList<GpsStateChangeListener>()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.action.equals(LocationManager.PROVIDERS_CHANGED_ACTION) && DriveKit.isUserConnected()) {
            // Before Android Q every such broadcast is handled. From Q on, it is skipped only when
            // the extra names a provider other than gps, so a missing provider name still triggers
            // a check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || intent.getStringExtra(LocationManager.EXTRA_PROVIDER_NAME).let { it == null || it == GPS_PROVIDER_SECTOR }) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                gpsStateListeners.forEach { it.onGpsStateChange(isGpsEnable) }
            }
        }
    }
}
