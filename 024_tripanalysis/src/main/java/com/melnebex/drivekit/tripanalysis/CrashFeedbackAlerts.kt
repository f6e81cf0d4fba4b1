/*
 * Runs the crash-feedback flow after a crash is reported. launchCrashFeedback first checks the
 * crash through canDisplayAlert and a background-tracking check, then starts CrashFeedbackService
 * with the crash attached to the intent. buildNotification and startAlertSound take that running
 * service: the first builds a high-importance alarm channel and notification from the crash
 * feedback config, and the second prepares a looping MediaPlayer for sound alerts. buildSensorData
 * cuts the recorder's current trip from the moment in lastCrashInfo onward, or falls back to a
 * single location fix. sendCrashFeedback queues the user's answer as a POST through
 * NetworkingTaskManager, and all state sits in this singleton's mutable fields.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import android.text.format.DateUtils

import androidx.core.app.NotificationCompat

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkTaskFlag
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.core.utils.PermissionType
import com.melnebex.drivekit.locationutils.DKLocationManager
import com.melnebex.drivekit.locationutils.api.DKFusedCurrentLocationConfig
import com.melnebex.drivekit.locationutils.api.DKLocationPriority
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashAlert
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackNotification
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashStatus
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashDetectionFeedbackData
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackManagerSensorDataListener
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackService
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.FeedbackSensorData
import com.melnebex.drivekit.tripanalysis.service.recorder.State

import java.io.IOException
import java.util.Date
import java.util.Timer

internal object CrashFeedbackAlerts {

    /**
     * Assigned only inside startAlertSound when a default notification sound exists, so reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var mediaPlayer: MediaPlayer
    val pendingAlerts = mutableListOf<DKCrashInfo>()
    @JvmField var pendingAlertCount = 0
    @JvmField var crashAlertCount = 0
    var feedbackTimer: Timer? = null
    @JvmField var alertTimer: Timer? = null
    @JvmField var alertTimeoutSeconds = 60
    val alarmLock = Any()
    val stateLock = Object()

    /**
     * Read by buildSensorData to find where the crash falls in the trip; when null, the offset
     * becomes -1 and the whole trip is kept.
     */
    @JvmField var lastCrashInfo: DKCrashInfo? = null
    var isAlertShowing = false
    @JvmField var isPlaybackActive = false

    /**
     * CanDisplayAlert public method to check if alert can be displayed
     */
    fun canDisplayAlert(crashInfo: DKCrashInfo): Boolean {
        // A missing config turns alerts off entirely, and the same config later supplies the
        // velocity threshold, so this check has to come first.
        val crashFeedbackConfig = TripAnalysisConfig.crashFeedbackConfig
        if (crashFeedbackConfig == null) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: config disabled"
            )
            return false
        }
        // Only UNCONFIRMED is rejected, so any other status continues to the remaining checks.
        if (crashInfo.status == CrashStatus.UNCONFIRMED) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: crash not confirmed"
            )
            return false
        }
        // No alert is raised while the recorder still reports RUNNING.
        if (TripRecorderController.recorderState.state == State.RUNNING) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: current recorder state is running"
            )
            return false
        }
        // Strictly lower velocities are rejected, so a crash exactly at the threshold still
        // passes.
        if (crashInfo.velocity < crashFeedbackConfig.crashVelocityThreshold) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: velocity ${crashInfo.velocity} is less than ${crashFeedbackConfig.crashVelocityThreshold}"
            )
            return false
        }
        val now = Date()
        // The age is measured in milliseconds against 600,000: a crash 11 minutes old gives
        // 660,000 and is rejected, while one exactly 10 minutes old passes because the comparison
        // is strict.
        if (now.time.minus(crashInfo.date.time) > 10 * DateUtils.MINUTE_IN_MILLIS) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: crash too old"
            )
            return false
        }
        // The location permission is checked only on API 34 and above; older versions skip this
        // step and return true.
        if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (DiagnosisHelper.getPermissionStatus(
                    DriveKit.applicationContext,
                    PermissionType.LOCATION
                ) != PermissionStatus.VALID
            ) {
                DriveKitLog.i(
                    "DriveKit Trip Analysis",
                    "Crash Feedback: canDisplayAlert returns false. Reason: The location permission is not granted"
                )
                return false
            }
        }
        return true
    }

    /**
     * Public method to launch crash feedback
     */
    fun launchCrashFeedback(crashInfo: DKCrashInfo) {
        // Share-position mode is added before any gating, so a confirmed crash during a running
        // trip triggers it even when no alert is shown afterward.
        if (crashInfo.status == CrashStatus.CONFIRMED) {
            if (DriveKitTripAnalysis.isTripRunning()) {
                SharePositionManager.addSharePositionMode(TripEventType.CRASH_DETECTED)
            }
        }

        if (!canDisplayAlert(crashInfo)) {
            return
        }
        if (!BackgroundTripChecker.canTrackInBackground()) {
            return
        }

        val context = DriveKit.applicationContext
        DriveKitLog.i("DriveKit Trip Analysis", "Launch Crash Feedback: ${crashInfo.crashId}")
        var intent = Intent(context, CrashFeedbackService::class.java)
        // The crash travels to the service as an intent extra under this key; the service must
        // read it back with the same key.
        intent.putExtra("crashDetectionResponseExtra", crashInfo)

        // Both start failures are logged and swallowed, so the caller gets no signal that the
        // service never started.
        try {
            intent.startForegroundServiceSafely(context)
        } catch (exc: DKForegroundServiceStartNotAllowedException) {
            DriveKitLog.e(
                "DriveKit Trip Analysis",
                "An error occurred when starting the crash feedback foreground service:\n$exc"
            )
        } catch (exc: DKForegroundStartServiceException) {
            DriveKitLog.e(
                "DriveKit Trip Analysis",
                "A security exception occurred when starting the crash feedback foreground service:\n$exc"
            )
        }
    }

    /**
     * Function to start alert sound
     */
    fun startAlertSound(service: CrashFeedbackService) {
        try {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // getDefaultUri can return null when no default notification sound is set; in that
            // case no player is created and mediaPlayer keeps its earlier value or stays
            // uninitialized.
            val alertSound =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (alertSound != null) {
                // Each call creates a new player and replaces the reference held in the shared
                // field.
                mediaPlayer = MediaPlayer()
                mediaPlayer.setDataSource(service, alertSound)
                mediaPlayer.setAudioAttributes(audioAttributes)
                // An IOException from prepare is caught here, so looping and the listeners are
                // still set on the player; any other failure falls through to the outer catch.
                try {
                    mediaPlayer.prepare()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                mediaPlayer.isLooping = true // Enable looping
                mediaPlayer.setOnPreparedListener { startPlaybackFromStart(it) }
                mediaPlayer.setOnCompletionListener { onPlaybackCompleted(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onPlaybackCompleted(player: MediaPlayer) {
        // Nothing to do when playback completes
    }

    /**
     * Seeking to 0 before start makes playback begin at the start of the sound instead of wherever
     * the player last stopped.
     */
    private fun startPlaybackFromStart(player: MediaPlayer) {
        player.seekTo(0)
        player.start()
    }

    /**
     * Function to build sensor data
     */
    @JvmStatic
    fun buildSensorData(listener: CrashFeedbackManagerSensorDataListener) {
        val currentTrip = TripRecorderController.currentTrip.copy()

        // Fallback to current location if trip data is empty
        if (currentTrip.timestamps.isEmpty()) {
            // With no recorded points there is nothing to slice, so a high-accuracy
            // current-location request is made and LocationFeedbackCallback is left to deliver the
            // data to the listener.
            DKLocationManager.fused.getCurrentLocation(
                DriveKit.applicationContext,
                DKFusedCurrentLocationConfig(DKLocationPriority.HIGH_ACCURACY, 30),
                LocationFeedbackCallback(listener)
            )
            return
        }

        val startDate = Date()

        // Set start date based on trip start timestamp
        startDate.time = currentTrip.startTime.toLong() * 1000

        // Calculate crash time offset
        val crashTime = lastCrashInfo?.let { info ->
            (info.date.time - startDate.time).toInt()
        } ?: -1

        // Find index of first timestamp after crash time
        val startIndex = currentTrip.timestamps.indexOfFirst { timestampSeconds ->
            timestampSeconds >= crashTime / 1000
        }

        // Create data subsets starting from crash time
        val latitudes =
            if (startIndex == -1) currentTrip.latitudes else currentTrip.latitudes.subList(
                startIndex,
                currentTrip.latitudes.size
            )
        val longitudes =
            if (startIndex == -1) currentTrip.longitudes else currentTrip.longitudes.subList(
                startIndex,
                currentTrip.longitudes.size
            )
        val speeds =
            if (startIndex == -1) currentTrip.speeds else currentTrip.speeds.subList(
                startIndex,
                currentTrip.speeds.size
            )
        val timestamps =
            if (startIndex == -1) currentTrip.timestamps else currentTrip.timestamps.subList(
                startIndex,
                currentTrip.timestamps.size
            )
        val screenLockedValues =
            if (startIndex == -1) currentTrip.screenLocked else currentTrip.screenLocked.subList(
                startIndex,
                currentTrip.screenLocked.size
            )
        val phoneUsageValues =
            if (startIndex == -1) currentTrip.activityValues else currentTrip.activityValues.subList(
                startIndex,
                currentTrip.activityValues.size
            )
        val gyroscopeValues =
            if (startIndex == -1) currentTrip.gyroscopeNormVars else currentTrip.gyroscopeNormVars.subList(
                startIndex,
                currentTrip.gyroscopeNormVars.size
            )

        // Convert values to Short
        val screenLocked = screenLockedValues.map { it.toInt().toShort() }
        val phoneUsageValuesList = phoneUsageValues.map { it.toInt().toShort() }

        // Create FeedbackSensorData object
        val data = FeedbackSensorData(
            latitudes, longitudes, speeds, timestamps,
            screenLocked = ArrayList(screenLocked), // Screen locked booleans
            activity = ArrayList(phoneUsageValuesList),     // activity values
            gyroscopeNormVar = gyroscopeValues              // gyroscope variance values
        )

        // On this path the listener is called synchronously on the caller's thread.
        listener.onSensorDataBuilt(data)
    }

    /**
     * Function to build notification
     */
    fun buildNotification(service: CrashFeedbackService): Notification? {
        val notificationManager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val crashFeedbackConfig = TripAnalysisConfig.crashFeedbackConfig
        val notificationData = crashFeedbackConfig?.notification

        // Create notification channel if needed
        if (crashFeedbackConfig != null && notificationData != null) {
            // The channel is built only when both the config and its notification block exist.
            val notificationChannel = NotificationChannel(
                notificationData.channelId,
                notificationData.channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = notificationData.message
            // Bypassing Do Not Disturb, together with public lockscreen visibility, lets the alert
            // reach the user on a silenced or locked device.
            notificationChannel.setBypassDnd(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // Configure notification based on crash alert settings
            when (notificationData.crashAlert) {
                DKCrashAlert.SOUND_AND_VIBRATION -> {
                    notificationChannel.enableVibration(true)
                    // In Android vibration patterns the first value is the delay, then on and off
                    // alternate: start at once, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
                    notificationChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                }
                DKCrashAlert.VIBRATION -> {
                    notificationChannel.enableVibration(true)
                    notificationChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                }
                else -> {
                    // No vibration needed
                }
            }

            // Android keeps the existing settings of a channel id it already knows, so changes to
            // the importance or vibration here do not apply to an installed channel.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        if (crashFeedbackConfig != null && notificationData != null) {
            val builder =
                NotificationCompat.Builder(service, notificationData.channelId)
                    .setSmallIcon(notificationData.icon)
                    .setContentTitle(notificationData.title)
                    .setContentText(notificationData.message)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setAutoCancel(false)

            // Set content intent
            val contentIntent = getContentIntent(notificationData, service)
            builder.setContentIntent(contentIntent)

            // Set full screen intent
            val fullScreenIntent = getFullScreenIntent(notificationData, service)
            // Passing true marks the full-screen intent as high priority, so the system can open
            // the activity directly instead of only posting the notification.
            builder.setFullScreenIntent(fullScreenIntent, true)

            // Configure vibration and sound
            if (notificationData.crashAlert == DKCrashAlert.SOUND_AND_VIBRATION ||
                notificationData.crashAlert == DKCrashAlert.VIBRATION
            ) {
                // Vibration is requested for both vibration modes; SOUND only skips this step.
                builder.setVibrate(LongArray(4))
            }
            // Building the notification has a side effect: for SOUND_AND_VIBRATION it also sets up
            // the alert player through startAlertSound.
            if (notificationData.crashAlert == DKCrashAlert.SOUND_AND_VIBRATION) {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                startAlertSound(service)
            }
            return builder.build()
        }

        // Without config or notification data, null is returned and no channel is created.
        return null
    }

    private fun getContentIntent(
        notificationData: DKCrashFeedbackNotification,
        service: CrashFeedbackService
    ): PendingIntent? {
        val intent = Intent(service, notificationData.activity)
        val id = notificationData.notificationId
        // Both PendingIntents use request code 0 and the same activity, so their different action
        // suffixes are what keep Android from treating them as the same intent.
        val action = "${id}_content"
        // FLAG_MUTABLE is used from API 31, where a mutability flag is required; older versions
        // use FLAG_UPDATE_CURRENT.
        val flags = if (VERSION.SDK_INT >= VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        intent.action = action
        return PendingIntent.getActivity(service, 0, intent, flags)
    }

    private fun getFullScreenIntent(
        notificationData: DKCrashFeedbackNotification,
        service: CrashFeedbackService
    ): PendingIntent? {

        val intent = Intent(service, notificationData.activity)
        val id = notificationData.notificationId
        val action = "${id}_fullScreen"
        val flags =
            if (VERSION.SDK_INT >= VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        intent.action = action
        return PendingIntent.getActivity(service, 0, intent, flags)
    }

    /**
     * Public method to send crash feedback
     */
    fun sendCrashFeedback(
        info: DKCrashInfo,
        feedbackData: CrashDetectionFeedbackData,
        feedbackListener: CrashUserFeedbackListener
    ) {
        val feedbackSender = CrashFeedbackSender(info, feedbackData, feedbackListener)
        // The sender object wraps the crash, the answer and the listener, so the response listener
        // can report back to the caller.
        sendFeedback(feedbackSender, feedbackData)
    }

    /**
     * Private method to send feedback using CrashFeedbackSender
     */
    private fun sendFeedback(
        crashFeedbackSender: CrashFeedbackSender,
        feedbackData: CrashDetectionFeedbackData
    ) {
        val headers: MutableMap<String, String>

        val apiKey = DriveKit.config.apiKey
        // Without an API key the request is never queued and the feedback listener is not called
        // from this code.
        if (apiKey == null) {
            DriveKitLog.e(
                "DriveKit Trip Analysis",
                "Couldn't send crash feedback because apiKey is null"
            )
            return
        }

        // The request is authenticated only by this API-key header, which is why needAuth is false
        // below.
        headers = hashMapOf("MelneBex-API-Key" to apiKey)

        val crashFeedbackKey = CrashFeedbackPreferenceKeys.buildCrashFeedbackKey(feedbackData)
        val requestListener = CrashFeedbackRequestListener(crashFeedbackSender)
        // The listener is registered under the same key used as the request identifier, before the
        // request is added, so the response can be routed to it.
        NetworkingTaskManager.registerRequestListener(crashFeedbackKey, requestListener)

        val networkFlags: Set<NetworkTaskFlag> =
            setOf(NetworkTaskFlag.RetryOnServerError(true))
        NetworkingTaskManager.addRequest(
            method = Method.POST,
            url = TripAnalysisUrls.crashFeedbackUrl(),
            identifier = crashFeedbackKey,
            headers = headers,
            parameters = null,
            data = feedbackData,
            needAuth = false,
            flags = networkFlags
        )
    }
}
