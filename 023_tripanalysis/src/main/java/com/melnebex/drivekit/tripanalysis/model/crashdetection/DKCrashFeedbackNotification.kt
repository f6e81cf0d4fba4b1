package com.melnebex.drivekit.tripanalysis.model.crashdetection

/**
 * Configuration for crash feedback notification.
 *
 * @param icon Little icon that represents the notification.
 * @param channelId ID of channel. Default is `dq_sdk_crash_channel`.
 * @param channelName Name of channel.
 * @param notificationId ID of notification.
 * @param title Title of notification.
 * @param message Message of notification.
 * @param activity Class of activity to be called when clicking the notification.
 * @param crashAlert Enumeration [DKCrashAlert] for crash alert. Default is [DKCrashAlert.SILENCE].
 */
data class DKCrashFeedbackNotification(val icon: Int, val channelId: String = "dq_sdk_crash_channel", val channelName: String, val notificationId: Int, val title: String, val message: String, val activity: Class<*>, val crashAlert: DKCrashAlert = DKCrashAlert.SILENCE)
