/*
 * Groups an Android Notification with its channel and the integer id to post it under.
 */
package com.melnebex.drivekit.tripanalysis.entity

import android.app.Notification
import android.app.NotificationChannel

data class DKNotification(
    val channel: NotificationChannel,
    val notificationId: Int,
    val notification: Notification
)
