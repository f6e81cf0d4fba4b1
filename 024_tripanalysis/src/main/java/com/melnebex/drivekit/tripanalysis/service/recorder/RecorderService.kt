/*
 * Runs trip recording as an Android service, acting only when the recorder is inactive and trip
 * analysis is initialized. A start moves TripRecorderController to Starting and checks
 * fine-location permission and background tracking. It then shows a foreground notification,
 * either app-supplied or built from TripAnalysisConfig. Next it reports any leftover recording
 * info as an app-killed cancellation and persists and announces the new recording. Finally it
 * starts a wait thread and GPS updates, with TripRecorderController as the shared state holder and
 * location listener. stopRecording undoes these steps and returns the controller to Inactive.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.extension.getSerializableExtraCompat
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.tripanalysis.BackgroundTripChecker
import com.melnebex.drivekit.tripanalysis.CrashDetectionManager
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.InactiveTripState
import com.melnebex.drivekit.tripanalysis.RecorderServiceWaitAction
import com.melnebex.drivekit.tripanalysis.RecordingCanceledState
import com.melnebex.drivekit.tripanalysis.RecordingConfirmedState
import com.melnebex.drivekit.tripanalysis.RecordingStartedState
import com.melnebex.drivekit.tripanalysis.RunningState
import com.melnebex.drivekit.tripanalysis.StartingState
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.TripAnalysisUrls
import com.melnebex.drivekit.tripanalysis.TripNotStartedRequestListener
import com.melnebex.drivekit.tripanalysis.TripRecorderController
import com.melnebex.drivekit.tripanalysis.TripRecordingCanceledCoroutine
import com.melnebex.drivekit.tripanalysis.TripRecordingInfo
import com.melnebex.drivekit.tripanalysis.UnregisterRequestListenerAction
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripCancelationReason
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedReason
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedRequest
import com.melnebex.drivekit.tripanalysis.receiver.CancelReceiver
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.startForegroundCompat
import com.melnebex.drivekit.tripanalysis.stopForegroundService
import java.util.Date
import kotlin.concurrent.thread
import kotlin.random.Random

class RecorderService : Service() {

    companion object {
        private var notificationIdSeed = 0

        /**
         * Null or zero becomes a random id from 1 up to Int.MAX_VALUE - 1, because the upper bound
         * is exclusive. Only an explicit 0 is logged as an error. For example, 42 returns 42, null
         * returns a random id silently, and 0 returns a random id with a log line.
         */
        internal fun resolveNotificationId(notificationId: Int?): Int {
            if (notificationId == null || notificationId == 0) {
                val randomNotificationId = Random.nextInt(1, Int.MAX_VALUE)
                if (notificationId != null && notificationId == 0) {
                    DriveKitLog.e("DriveKit Trip Analysis", "TripNotification : The notificationId must not 0, set to $randomNotificationId")
                }
                return randomNotificationId
            }
            return notificationId
        }
    }

    /**
     * Assigned only after the foreground notification is started; the null-safe calls make
     * stopRecording harmless before that.
     */
    private var locationManager: LocationManager? = null
    /**
     * Non-null while a wait thread exists, so startRecording does not spawn a second one;
     * stopRecording clears it without interrupting the thread.
     */
    private var recordingThread: Thread? = null

    /**
     * Returning null means clients cannot bind; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Every path returns START_STICKY. Repeated starts while the recorder is not INACTIVE fall
     * through and change nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (TripRecorderController.recorderState.state == State.INACTIVE && DriveKitTripAnalysis.isInitialized) {
            intent?.let {
                val newStartMode = intent.getSerializableExtraCompat("startModeExtra", StartMode::class.java)
                // A start mode already set on the controller wins, so a later intent cannot change
                // the mode of the trip in progress.
                if (newStartMode != null && TripRecorderController.startMode == null) {
                    TripRecorderController.startMode = newStartMode
                }
            }
            // Starting is entered before the checks so that any failure path can go through
            // stopRecording, which ends in InactiveTripState.
            TripRecorderController.onRecorderStateChanged(StartingState())

            // Without fine location the recording is torn down immediately, yet START_STICKY is
            // still returned.
            if (!DiagnosisHelper.hasFineLocationPermission(DriveKit.applicationContext)) {
                DriveKitLog.e("DriveKit Trip Analysis", "Could not start trip recording, LOCATION_ACCESS state is DENIED.")
                stopRecording()
                return START_STICKY
            }

            if (BackgroundTripChecker.canTrackInBackground()) {
                // Create a notification channel and notification to show in the bar
                val customNotification = DriveKitTripAnalysis.getConfig().notification?.invoke()
                if (customNotification != null) {
                    // The channel is created before the notification that uses it is posted.
                    DriveKitTripAnalysis.createChannelNotification(customNotification.channel)
                    startForegroundNotification(
                        resolveNotificationId(customNotification.notificationId),
                        customNotification.notification
                    )
                } else {
                    val tripNotificationConfig = TripAnalysisConfig.tripNotification
                    val builder =
                        NotificationCompat.Builder(this, tripNotificationConfig.channelId)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(tripNotificationConfig.content))
                            .setPriority(NotificationCompat.PRIORITY_LOW)

                    // Blank title or content is skipped rather than set as empty text.
                    if (tripNotificationConfig.title.isNotBlank()) {
                        builder.setContentTitle(tripNotificationConfig.title)
                    }
                    if (tripNotificationConfig.content.isNotBlank()) {
                        builder.setContentText(tripNotificationConfig.content)
                    }
                    // An iconId of 0 is treated as unset, so no small icon is applied.
                    if (tripNotificationConfig.iconId != 0) {
                        builder.setSmallIcon(tripNotificationConfig.iconId)
                    }
                    // The cancel action broadcasts to CancelReceiver with request code 0 and an
                    // immutable PendingIntent. It is added only when both the icon and a non-blank
                    // label exist; otherwise only an error is logged.
                    if (tripNotificationConfig.enableCancel) {
                        val intent = Intent(this, CancelReceiver::class.java)
                        val pendingIntent =
                            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                        if (tripNotificationConfig.cancelIconId != null && tripNotificationConfig.cancel != null && tripNotificationConfig.cancel!!.isNotBlank()) {
                            builder.addAction(
                                tripNotificationConfig.cancelIconId!!,
                                tripNotificationConfig.cancel,
                                pendingIntent
                            )
                        } else {
                            DriveKitLog.e(
                                "DriveKit Trip Analysis",
                                "TripNotification : cancelIconId and cancel fields are required when enableCancel is true"
                            )
                        }
                    }
                    tripNotificationConfig.contentIntent?.let {
                        builder.setContentIntent(it)
                    }
                    startForegroundNotification(
                        resolveNotificationId(tripNotificationConfig.notificationId),
                        builder.build()
                    )
                }

                // Obtained only after the foreground notification has been attempted, including
                // when that attempt failed and was only logged.
                locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

                // Recording info that is still stored while no temporary trip exists means an
                // earlier recording ended without cleanup. It is removed and reported to listeners
                // as APP_KILLED before the new recording is saved.
                if (!DriveKitSharedPreferencesUtils.contains("drivekit-temporary-trip")) {
                    val tripRecordingInfo = DriveKitSharedPreferencesUtils.getSerializable(
                        "drivekit-trip-recording-info",
                        TripRecordingInfo::class.java
                    )
                    if (tripRecordingInfo != null) {
                        DriveKitSharedPreferencesUtils.remove(
                            "drivekit-trip-recording-info",
                            true
                        )
                        TripAnalysisConfig.tripListeners.dispatchToListeners(
                            TripRecordingCanceledCoroutine(
                                RecordingCanceledState(
                                    tripRecordingInfo.localTripId,
                                    tripRecordingInfo.startMode,
                                    tripRecordingInfo.recordingStartDate,
                                    tripRecordingInfo.recordingConfirmationDate,
                                    DKTripCancelationReason.APP_KILLED
                                )
                            )
                        )
                    }
                }

                // Nothing is saved or announced when no start date is set. The saved info has a
                // null confirmation date, which manual mode overwrites in startRecording.
                TripRecorderController.tripStartDate?.let { startDate ->
                    val tripId = TripRecorderController.tripId
                    val startMode = TripRecorderController.startMode ?: TripRecorderController.defaultStartMode
                    DriveKitSharedPreferencesUtils.setSerializable("drivekit-trip-recording-info", TripRecordingInfo(tripId, startMode, startDate, null))
                    TripAnalysisConfig.tripListeners.tripRecordingStarted(
                        RecordingStartedState(startMode, tripId, startDate)
                    )
                }

                startRecording()
            } else {
                stopRecording()
            }
        }

        return START_STICKY
    }

    /**
     * Foreground start failures are absorbed here, so onStartCommand continues recording either
     * way. When not allowed, an authenticated PUT to the cancel-trip URL reports
     * FOREGROUND_SERVICE_NOT_ALLOWED. Its listener is registered under the same timestamped label
     * before the request is queued. A security-related failure is only logged.
     */
    private fun startForegroundNotification(id: Int, notification: Notification) {
        try {
            startForegroundCompat(id, notification)
        } catch (e: DKForegroundServiceStartNotAllowedException) {
            DriveKitLog.e("DriveKit Trip Analysis", "Could not start the trip recording foreground service:\n$e")
            val reason = TripNotStartedReason.FOREGROUND_SERVICE_NOT_ALLOWED
            val label = TripAnalysisUrls.tripNotStartedTag(System.currentTimeMillis())
            NetworkingTaskManager.registerRequestListener(
                label,
                TripNotStartedRequestListener(reason, UnregisterRequestListenerAction(label))
            )
            NetworkingTaskManager.addRequest(method = Method.PUT,
                url = TripAnalysisUrls.cancelTripUrl,
                identifier = label,
                headers = null,
                parameters = null,
                data = TripNotStartedRequest(reason.name),
                needAuth = true)
        } catch (e: DKForegroundStartServiceException) {
            DriveKitLog.e("DriveKit Trip Analysis", "Could not start the trip recording foreground service due to security exception:\n$e")
        }
    }

    /**
     * Synchronized with the null check so concurrent starts cannot create two wait threads.
     */
    @Synchronized
    private fun startRecording() {
        if (recordingThread == null) {
            recordingThread = thread(start = true, block = RecorderServiceWaitAction(this))
        }

        val startMode = TripRecorderController.startMode ?: TripRecorderController.defaultStartMode
        // Manual trips are confirmed at once. The current time becomes tripEndDate and also the
        // confirmation date in the stored info and in the confirmed event.
        if (startMode == StartMode.MANUAL) {
            TripRecorderController.onRecorderStateChanged(RunningState(true))
            val endDate = Date()
            TripRecorderController.tripEndDate = endDate

            TripRecorderController.tripStartDate?.let { startDate ->
                val tripId = TripRecorderController.tripId
                val tripStartMode = TripRecorderController.startMode ?: TripRecorderController.defaultStartMode
                DriveKitSharedPreferencesUtils.setSerializable("drivekit-trip-recording-info", TripRecordingInfo(tripId, tripStartMode, startDate, endDate))
                TripAnalysisConfig.tripListeners.tripRecordingConfirmed(
                    RecordingConfirmedState(tripId, tripStartMode, startDate, endDate)
                )
            }

            // Manual mode also schedules beacon validation and marks the beacon scan active.
            TripRecorderController.scheduleBeaconValidation()
            TripRecorderController.beaconScanState.isActive = true
        }

        try {
            // A zero minimum time and distance asks for every GPS fix; TripRecorderController is
            // the listener.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0,
                0F,
                TripRecorderController
            )
        } catch (e: IllegalArgumentException) {
            // A rejected request is logged at info level and the whole recording is stopped.
            DriveKitLog.i("DriveKit Trip Analysis", "Could not request location updates: $e")
            stopRecording()
        }
    }

    internal fun stopRecording() {
        // Updates are removed first so no fix reaches the controller after its reset below.
        locationManager?.removeUpdates(TripRecorderController)

        stopForegroundService()
        stopSelf()

        recordingThread = null
        CrashDetectionManager.stopCrashDetection()
        // Reset precedes the Inactive state change, so anything reacting to Inactive sees the
        // cleared controller.
        TripRecorderController.reset()
        TripRecorderController.onRecorderStateChanged(InactiveTripState())
    }
}
