/*
 * Bundles the priority, interval, minimum distance and target PendingIntent used to start
 * continuous updates.
 */
package com.melnebex.drivekit.locationutils.api

import android.app.PendingIntent

class DKFusedLocationUpdatesConfig(
    val priority: DKLocationPriority,
    val intervalMillis: Long,
    val distanceMeters: Float,
    val intent: PendingIntent
)
