/*
 * Decides whether a detected crash should raise a user alert, then runs that flow: it reports
 * confirmed crashes to trip sharing, starts CrashFeedbackService with the crash in an Intent,
 * builds the full-screen alarm notification and can start a looping sound, and posts the user's
 * answer to the server. canDisplayAlert is the gate for launchCrashFeedback; its checks run in a
 * fixed order, and the first one that fails logs its reason and returns false. State is shared
 * through this object: currentCrash sets where collectSensorData cuts the trip buffer,
 * feedbackLock pairs CrashFeedbackWaitTask with FeedbackSentNotifier, and alertPlayer holds the
 * player created by playAlertSound.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkTaskFlag
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.core.utils.PermissionType
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.TripUrls
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashAlert
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController
import com.melnebex.drivekit.tripanalysis.networking.TripSharingEventType
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashStatus
import com.melnebex.drivekit.tripanalysis.service.fusedlocation.FusedLocationRequester
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.utils.BackgroundLocationChecker
import com.melnebex.drivekit.tripanalysis.utils.ForegroundServiceStarter
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.Timer

internal object CrashFeedbackHelper {

    val monitorLock: Any? = Any()
    val pendingItems = ArrayList<Any>()
    var pendingCount = 0
    var retryCount = 0
    var alertTimer: Timer? = null
    var timeoutTimer: Timer? = null

    /**
     * Monitor that CrashFeedbackWaitTask waits on and FeedbackSentNotifier notifies; both must use
     * this same instance, or the waiting thread is never woken.
     */
    val feedbackLock: Any = Any()
    /**
     * Read by collectSensorData to find the crash offset inside the trip buffer; while it is null,
     * the offset falls back to -1.
     */
    var currentCrash: DKCrashInfo? = null
    var alertPlaying = false
    var sending = false
    var feedbackTimeoutSeconds = 60

    /**
     * Assigned only in playAlertSound, and only when a default notification sound URI exists;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var alertPlayer: MediaPlayer

    /**
     * Test if a crash feedback alert can be displayed
     * @param crashInfo detected crash
     * @return true if alert can be displayed, else return false
     */
    fun canDisplayAlert(crashInfo: DKCrashInfo): Boolean {
        // CrashFeedback config is disabled
        val crashFeedbackConfig = TripAnalysisConfig.crashFeedbackConfig
        // A missing crash feedback config means the feature is off, so no later check is reached.
        if (crashFeedbackConfig == null) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: config disabled"
            )
            return false
        }

        // Crash is not confirmed
        if (crashInfo.status == CrashStatus.UNCONFIRMED) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: crash not confirmed"
            )
            return false
        }

        // SDK is currently recording a trip
        if (TripRecorder.getRecorderInstance().state == State.RUNNING) {
            // No alert is shown while the recorder is running, so a crash during an active trip
            // only reaches trip sharing through launchCrashFeedback.
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: current recorder state is running"
            )
            return false
        }

        // A velocity equal to the threshold passes; with a threshold of 20, a velocity of 19.9 is
        // rejected and 20 is accepted.
        val velocityThreshold = crashFeedbackConfig.crashVelocityThreshold
        // Crash is not severe enough
        if (crashInfo.velocity < velocityThreshold) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: velocity " + crashInfo.velocity + " is less than " + velocityThreshold
            )
            return false
        }
        // Crash is older than 10 minutes
        if (Date().time - crashInfo.date.time > 600000) {
            // 600000 ms is 10 minutes, and the test is strictly greater, so a crash exactly 10
            // minutes old still passes.
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Crash Feedback: canDisplayAlert returns false. Reason: crash too old"
            )
            return false
        }

        // Check if LOCATION permission is granted on SDK >= 34
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and above the location permission must report VALID, or the alert is
            // refused.
            val appContext = DriveKit.applicationContext
            if (DiagnosisHelper.getPermissionStatus(appContext, PermissionType.LOCATION) != PermissionStatus.VALID) {
                DriveKitLog.i(
                    "DriveKit Trip Analysis",
                    "Crash Feedback: canDisplayAlert returns false. Reason: The location permission is not granted"
                )

                return false
            }
        }

        return true
    }

    fun launchCrashFeedback(crashInfo: DKCrashInfo) {
        // This runs before the display gate, so trip sharing receives the crash event even when no
        // alert follows.
        if (crashInfo.status == CrashStatus.CONFIRMED && DriveKitTripAnalysis.isTripRunning()) {
            // Report the crash event to trip sharing
            SharePositionController.addMode(TripSharingEventType.CRASH_DETECTED)
        }
        // Both the crash checks and the background location check must pass before the service is
        // started.
        if (!canDisplayAlert(crashInfo) || !BackgroundLocationChecker.isLocationTrackingAllowed()) {
            return
        }
        val context = DriveKit.applicationContext
        DriveKitLog.i("DriveKit Trip Analysis", "Launch Crash Feedback: " + crashInfo.crashId)
        val serviceIntent = Intent(context, CrashFeedbackService::class.java);
        // The crash travels as a Parcelable or Serializable extra, and the reader must use this
        // same key.
        serviceIntent.putExtra("crashDetectionResponseExtra", crashInfo)
        try {
            // Start failures are only logged; the caller gets no result and the alert does not
            // appear.
            ForegroundServiceStarter.startForegroundServiceSafely(context, serviceIntent)
        } catch (e: DKForegroundServiceStartNotAllowedException) {
            DriveKitLog.e("DriveKit Trip Analysis", "An error occurred when starting the crash feedback foreground service:\n$e")
        } catch (e: DKForegroundStartServiceException) {
            DriveKitLog.e("DriveKit Trip Analysis", "A security exception occurred when starting the crash feedback foreground service:\n$e")
        }
    }

    fun sendFeedback(crashInfo: DKCrashInfo, feedbackData: CrashDetectionFeedbackData, listener: CrashUserFeedbackListener) {
        // The caller's listener is wrapped, so statuses from the network layer reach it through
        // CrashFeedbackReporter.
        val requestListener = CrashFeedbackReporter(crashInfo, feedbackData, listener)
        val apiKey = DriveKit.config.apiKey

        // When the API key is null, nothing is sent and the listener is never called.
        if (apiKey != null) {
            // The request id comes from the feedback data; the listener is registered under that
            // id before the request is queued, so the response can be routed to it.
            val requestId = CrashFeedbackKeys.buildFeedbackKey(feedbackData)

            NetworkingTaskManager.registerRequestListener(
                requestId,
                CrashFeedbackRequestListener(requestListener)
            )

            val crashFeedbackUrl = TripUrls.crashFeedbackUrl()
            // Queues a POST with the API key header and feedbackData as the body, flagged to retry
            // on server errors.
            NetworkingTaskManager.addRequest(
                Method.POST,
                crashFeedbackUrl,
                requestId,
                hashMapOf("MelneBex-API-Key" to apiKey),
                null,
                feedbackData,
                true,
                flags = setOf(NetworkTaskFlag.RetryOnServerError(true))
            )
        } else {
            DriveKitLog.e("DriveKit Trip Analysis", "Couldn't send crash feedback because apiKey is null")
        }
    }

    fun playAlertSound(context: Context) {
        try{
            // When there is no default notification URI, no player is created and alertPlayer
            // stays unset.
            val alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (alert != null) {
                alertPlayer = MediaPlayer()
                alertPlayer.setDataSource(context, alert)
                alertPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                // A prepare failure is only printed; the looping and listener setup still run on
                // that player.
                try {
                    alertPlayer.prepare()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // With looping on, the sound repeats until the player is stopped elsewhere.
                alertPlayer.isLooping = true
                alertPlayer.setOnPreparedListener { obj: MediaPlayer -> playFromStart(obj) }
                alertPlayer.setOnCompletionListener { obj: MediaPlayer -> onPlaybackCompleted(obj) }
            }
        }catch (e: Exception){
            // Any other failure while setting up the player is printed and swallowed, so building
            // the notification continues.
            e.printStackTrace()
        }
    }

    fun playFromStart(player: MediaPlayer) {
        // Rewinds to the start before playing.
        player.seekTo(0)
        player.start()
    }

    fun onPlaybackCompleted(player: MediaPlayer?) {
        // Optional: Handle completion event
    }

    /**
     * Returns null when the config has no notification; otherwise it creates the channel first so
     * the builder's channel id exists.
     */
    fun buildFeedbackNotification(context: Context): Notification? {
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tripAnalysisConfig = TripAnalysisConfig
        tripAnalysisConfig.crashFeedbackConfig?.notification?.let { notificationConfig ->
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel is created on every call with high importance; it bypasses Do Not
            // Disturb and is fully visible on the lock screen.
            val channel = NotificationChannel(
                notificationConfig.channelId,
                notificationConfig.channelName,
                importance
            )
            channel.description = notificationConfig.message
            channel.setBypassDnd(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            if (notificationConfig.crashAlert === DKCrashAlert.SOUND_AND_VIBRATION
                || notificationConfig.crashAlert === DKCrashAlert.VIBRATION
            ) {
                // Vibration pattern: 0 ms delay, 1000 ms on, 500 ms off, 1000 ms on.
                channel.enableVibration(true)
                channel.vibrationPattern =
                    longArrayOf(0, 1000, 500, 1000)
            }
            notificationManager.createNotificationChannel(channel)
        }

        val notificationConfig = tripAnalysisConfig.crashFeedbackConfig?.notification
        if (notificationConfig != null) {
            val builder = NotificationCompat.Builder(
                context,
                notificationConfig.channelId
            )
                .setSmallIcon(notificationConfig.icon)
                .setContentTitle(notificationConfig.title)
                .setContentText(notificationConfig.message)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_ALARM)
                .setAutoCancel(false)

            // The same flag value is used for both PendingIntents built below.
            val flagUpdateCurrent: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Both PendingIntents use request code 0 and the same activity, so the distinct
            // actions keep the system from treating them as one PendingIntent, since Intent
            // equality includes the action.
            val contentIntent = Intent(context, notificationConfig.activity).apply {
                action = "${notificationConfig.notificationId}_content"
            }
            val contentPendingIntent = PendingIntent.getActivity(
                context, 0, contentIntent, flagUpdateCurrent
            )
            builder.setContentIntent(contentPendingIntent)

            val fullScreenIntent = Intent(context, notificationConfig.activity).apply {
                action = "${notificationConfig.notificationId}_fullScreen"
            }
            val fullScreenPendingIntent = PendingIntent.getActivity(
                context, 0, fullScreenIntent, flagUpdateCurrent
            )
            // A full-screen intent with alarm category and maximum priority lets the activity open
            // over the lock screen.
            builder.setFullScreenIntent(fullScreenPendingIntent, true)

            if (notificationConfig.crashAlert === DKCrashAlert.SOUND_AND_VIBRATION
                || notificationConfig.crashAlert === DKCrashAlert.VIBRATION
            ) {
                builder.setVibrate(longArrayOf(0, 1000, 500, 1000))
            }

            // Only SOUND_AND_VIBRATION adds sound, and building the notification then also starts
            // the looping player as a side effect.
            if (notificationConfig.crashAlert === DKCrashAlert.SOUND_AND_VIBRATION) {
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                playAlertSound(context)
            }

            return builder.build()
        }

        return null
    }

    fun collectSensorData(listener: CrashFeedbackManager.SensorDataListener) {
        // Works on a copy, so the slices below do not change while the recorder keeps writing.
        val tripBuffer = TripRecorder.tripBuffer.copy()
        if (tripBuffer.dates.isNotEmpty()) {
            // startTimestamp is in seconds and is converted to milliseconds for Date.
            val startDate = Date().apply {
                time = tripBuffer.startTimestamp * 1000L
            }
            // Example: a trip start of 1000 s and a crash at 1030.5 s give offsetMs 30500, and the
            // integer division below makes 30.
            val offsetMs = currentCrash?.let {
                (it.date.time - startDate.time).toInt()
            } ?: -1

            // Find the first index in the timestamp list at or after the crash offset
            var index = -1
            // Dates are compared in whole seconds after integer division; an offset of -1 becomes
            // 0, so the first date at or above 0 is chosen.
            for (i in tripBuffer.dates.indices) {
                if (tripBuffer.dates[i].toDouble() >= (offsetMs / 1000)) {
                    index = i
                    break
                }
            }

            // Extract sensor data after the crash timestamp
            val latitudes = if (index == -1) tripBuffer.latitudes else
                tripBuffer.latitudes.subList(index, tripBuffer.latitudes.size)
            // Index -1, meaning no date reached the offset, keeps every series whole; otherwise
            // each series is cut at the same index, treating them as parallel lists.
            val longitudes = if (index == -1) tripBuffer.longitudes else
                tripBuffer.longitudes.subList(index, tripBuffer.longitudes.size)
            val speeds = if (index == -1) tripBuffer.speeds else
                tripBuffer.speeds.subList(index, tripBuffer.speeds.size)
            val dates = if (index == -1) tripBuffer.dates else
                tripBuffer.dates.subList(index, tripBuffer.dates.size)
            val screenLocked = if (index == -1) tripBuffer.screenLockedValues else
                tripBuffer.screenLockedValues.subList(index, tripBuffer.screenLockedValues.size)
            val activityValues = if (index == -1) tripBuffer.activityValues else
                tripBuffer.activityValues.subList(index, tripBuffer.activityValues.size)
            val gyroscopeValues = if (index == -1) tripBuffer.gyroscopeNormVars else
                tripBuffer.gyroscopeNormVars.subList(index, tripBuffer.gyroscopeNormVars.size)

            // Convert numeric types to proper formats
            val screenLockedInt = screenLocked.map { it.toDouble().toInt().toShort() }
            // Values pass through Double and Int before being narrowed to Short for the payload.
            val activityInt = activityValues.map { it.toDouble().toInt().toShort() }

            // The slices are subList views over the copied buffer, not new lists.
            listener.onSensorDataBuilt(
                FeedbackSensorData(
                    latitudes, longitudes, speeds, dates,
                    screenLockedInt, activityInt, gyroscopeValues
                )
            )
        } else {
            // Use fused location client as alternative location source
            val locationRequester = FusedLocationRequester()
            // When the trip buffer is empty, the last fused location is used instead, and the
            // callback delivers the result to the same listener.
            locationRequester.requestLastLocation(LocationSensorDataCallback(listener))
        }
    }
}
