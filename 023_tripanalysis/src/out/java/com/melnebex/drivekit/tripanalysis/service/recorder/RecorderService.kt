/*
 * Android service that starts and stops a trip recording around the shared TripRecorder object,
 * which also receives the GPS fixes as LocationListener. When TripRecorder is inactive and trip
 * analysis is initialized, onStartCommand moves it to StartingState and checks fine and background
 * location access. It then posts a foreground notification, reports any recording left unconfirmed
 * by an app kill, announces the new recording and begins GPS updates. stopRecording removes
 * updates, leaves the foreground, stops the service, ends crash detection, clears TripRecorder and
 * sets InactiveState. One RecorderWaitTask thread is started per recording and dropped by
 * stopRecording.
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
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.model.triplistener.CanceledRecordingState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripCancelationReason
import com.melnebex.drivekit.tripanalysis.model.triplistener.StartedRecordingState
import com.melnebex.drivekit.tripanalysis.model.triplistener.TripRecordingInfo
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedReason
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedSender
import com.melnebex.drivekit.tripanalysis.receiver.CancelReceiver
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashDetectionManager
import com.melnebex.drivekit.tripanalysis.utils.BackgroundLocationChecker
import com.melnebex.drivekit.tripanalysis.utils.startForegroundCompat
import com.melnebex.drivekit.tripanalysis.utils.stopForegroundCompat
import kotlin.concurrent.thread
import kotlin.random.Random

class RecorderService : Service() {

    /**
     * Stays null until background tracking is allowed, so removeUpdates in stopRecording is
     * skipped when no updates were ever requested.
     */
    private var locationManager: LocationManager? = null
    /**
     * Created once by startLocationUpdates and set back to null by stopRecording.
     */
    private var recordingThread: Thread? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only acts from INACTIVE; a repeated start command during a recording, or one before
        // initialization, just returns START_STICKY.
        if (TripRecorder.recorderState.state == State.INACTIVE && DriveKitTripAnalysis.isInitialized) {
            // Entering StartingState first means every failed check below goes through
            // stopRecording, which returns the recorder to InactiveState.
            TripRecorder.setState(StartingState())

            if (!DiagnosisHelper.hasFineLocationPermission(DriveKit.applicationContext)) {
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "Could not start trip recording, LOCATION_ACCESS state is DENIED."
                )
                stopRecording()
            } else {

                // Without background tracking the service stops straight away and no notification
                // is posted.
                if (BackgroundLocationChecker.isLocationTrackingAllowed()) {
                    // A notification supplied through the config takes precedence; the built-in
                    // one is only built when that supplier is absent or returns null.
                    DriveKitTripAnalysis.config.notification?.invoke()?.let { dkNotification ->
                        DriveKitTripAnalysis.createChannelNotification(dkNotification.channel)
                        startForegroundNotification(
                            resolveNotificationId(dkNotification.notificationId),
                            dkNotification.notification
                        )
                    } ?: run {
                        // Use the SDK's built-in trip notification (from TripAnalysisConfig.tripNotification)
                        val cfg = TripAnalysisConfig.tripNotification

                        // BigTextStyle lets long content expand; low priority keeps the ongoing
                        // notification unobtrusive.
                        val notificationBuilder = NotificationCompat.Builder(this, cfg.channelId)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(cfg.content))
                            .setPriority(NotificationCompat.PRIORITY_LOW)

                        // A blank title, blank content or an iconId of 0 leaves that field unset
                        // on the builder.
                        if (cfg.title.isNotBlank()) {
                            notificationBuilder.setContentTitle(cfg.title)
                        }
                        if (cfg.content.isNotBlank()) {
                            notificationBuilder.setContentText(cfg.content)
                        }
                        if (cfg.iconId != 0) {
                            notificationBuilder.setSmallIcon(cfg.iconId)
                        }

                        if (cfg.enableCancel) {
                            val cancelIntent = Intent(this, CancelReceiver::class.java)
                            // Request code 0 with FLAG_IMMUTABLE, which API 31 and later require
                            // for a PendingIntent, so every recording targets the same
                            // CancelReceiver broadcast.
                            val pendingIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE)
                            val iconId = cfg.cancelIconId
                            val cancelText = cfg.cancel
                            // The cancel action is added only when both an icon and non-blank text
                            // are configured; otherwise the notification appears without it and an
                            // error is logged.
                            if (iconId != null && cancelText != null && cancelText.isNotBlank()) {
                                notificationBuilder.addAction(iconId, cfg.cancel, pendingIntent)
                            } else {
                                DriveKitLog.e(
                                    "DriveKit Trip Analysis",
                                    "TripNotification : cancelIconId and cancel fields are required when enableCancel is true"
                                )
                            }
                        }

                        cfg.contentIntent?.let { notificationBuilder.setContentIntent(it) }

                        startForegroundNotification(
                            resolveNotificationId(cfg.notificationId),
                            notificationBuilder.build()
                        )
                    }

                    locationManager =
                        getSystemService(Context.LOCATION_SERVICE) as LocationManager

                    val sp = DriveKitSharedPreferencesUtils

                    // Handle recording cancellation in case of app kill before a trip could be confirmed.
                    val hasTemporaryTrip = sp.contains("drivekit-temporary-trip")
                    val tripRecordingInfo = sp.getSerializable(
                        "drivekit-trip-recording-info",
                        TripRecordingInfo::class.java
                    )
                    // Saved recording info with no temporary trip is reported as canceled with
                    // APP_KILLED. The info is removed first, so the check fires once and does not
                    // clash with the info this recording writes below.
                    if (!hasTemporaryTrip && tripRecordingInfo != null) {
                        sp.remove("drivekit-trip-recording-info", true)
                        TripAnalysisConfig.tripListeners.tripRecordingCanceled(
                            CanceledRecordingState(
                                tripId = tripRecordingInfo.localTripId,
                                startMode = tripRecordingInfo.startMode,
                                recordingStartDate = tripRecordingInfo.recordingStartDate,
                                recordingConfirmationDate = tripRecordingInfo.recordingConfirmationDate,
                                cancelationReason = DKTripCancelationReason.APP_KILLED
                            )
                        )
                    }

                    // Only when TripRecorder already has a start date is the recording persisted,
                    // with no confirmation date yet, and tripRecordingStarted fired; the next
                    // start command inspects this saved info.
                    TripRecorder.recordingStartDate?.let { startDate ->
                        val startMode = TripRecorder.startMode
                        val tripId = TripRecorder.localTripId
                        val startedRecordingState = StartedRecordingState(startMode, tripId, startDate)

                        sp.setSerializable(
                            "drivekit-trip-recording-info",
                            TripRecordingInfo(
                                localTripId = tripId,
                                startMode = startMode,
                                recordingStartDate = startDate,
                                recordingConfirmationDate = null
                            )
                        )

                        TripAnalysisConfig.tripListeners.tripRecordingStarted(
                            startedRecordingState
                        )
                    }

                    // Runs even if startForegroundNotification caught an exception, because that
                    // method only logs failures.
                    startLocationUpdates()

                    return START_STICKY
                } else {
                    stopRecording()
                }
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * On success the id is kept in lastNotificationId. When a foreground start is not allowed, the
     * failure is logged and a TripNotStartedSender is created with FOREGROUND_SERVICE_NOT_ALLOWED.
     * A security failure is only logged.
     */
    private fun startForegroundNotification(id: Int, notification: Notification) {
        try {
            startForegroundCompat(id, notification)
            lastNotificationId = id
        } catch (e: DKForegroundServiceStartNotAllowedException) {
            DriveKitLog.e(
                "DriveKit Trip Analysis",
                "Could not start the trip recording foreground service:\n$e"
            )
            TripNotStartedSender(TripNotStartedReason.FOREGROUND_SERVICE_NOT_ALLOWED)
        } catch (e: DKForegroundStartServiceException) {
            DriveKitLog.e(
                "DriveKit Trip Analysis",
                "Could not start the trip recording foreground service due to security exception:\n$e"
            )
        }
    }

    /**
     * Synchronized so concurrent calls cannot both see a null recordingThread and start two
     * RecorderWaitTask threads.
     */
    @Synchronized
    private fun startLocationUpdates() {

        // An existing thread is kept, so a second call within one recording reuses it.
        recordingThread = recordingThread ?: run {
            thread(start = true, block = RecorderWaitTask(this)::run)
        }

        // Manual mode skips the confirmation phase: it goes straight to RunningState(true), resets
        // state, starts recording and marks the beacon tracker closed.
        if (TripRecorder.currentStartMode() == StartMode.MANUAL) {
            TripRecorder.setState(RunningState(true))
            TripRecorder.resetState()
            TripRecorder.startRecording()
            TripRecorder.beaconTracker.close()

        }

        try {
            // A minimum time of 0 ms and distance of 0 m request every GPS fix, delivered to
            // TripRecorder as the LocationListener.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0L, 0F, TripRecorder
            )
        } catch (e: IllegalArgumentException) {
            DriveKitLog.i("DriveKit Trip Analysis", "Could not request location updates: $e")
            stopRecording()
        }
    }

    /**
     * Also used as the exit path for failed permission checks, so every step tolerates a recording
     * that never fully started.
     */
    fun stopRecording() {
        locationManager?.removeUpdates(TripRecorder)
        stopForegroundCompat()
        stopSelf()
        // Only the reference is dropped; the next startLocationUpdates creates a fresh thread.
        recordingThread = null
        CrashDetectionManager.stop()
        TripRecorder.clear()
        // Set last, which lets the next onStartCommand pass the INACTIVE check and begin a new
        // recording.
        TripRecorder.setState(InactiveState())
    }

    companion object {
        @JvmField
        var lastNotificationId: Int = 0

        /**
         * A null or 0 id becomes a random id from 1 up to Int.MAX_VALUE, exclusive, and 0 also
         * logs an error. For example, 42 stays 42, while 0 may become 583021.
         */
        fun resolveNotificationId(notificationId: Int?): Int {
            return if (notificationId == null || notificationId == 0) {
                Random.nextInt(1, Int.MAX_VALUE).also {
                    if (notificationId != null && notificationId == 0) {
                        DriveKitLog.e(
                            "DriveKit Trip Analysis",
                            "TripNotification : The notificationId must not 0, set to $it"
                        )
                    }
                }
            } else {
                notificationId
            }
        }
    }
}
