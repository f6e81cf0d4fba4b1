/*
 * Runs the crash alert as an Android foreground service, driven by static state in
 * CrashFeedbackAlerts. onStartCommand stores the crash from the intent and tries
 * startForegroundFeedback. On success it starts a wait-task thread and a CrashDetectionTimeoutTask
 * timer. Any failure, or an intent without crash info, goes to resetAndStop. That method clears
 * the shared state, stops the service and launches the next pending crash under alarmLock. The
 * service, its timer and its thread all read and write CrashFeedbackAlerts, so any change must
 * leave that object consistent.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.getSerializableExtraCompat
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.tripanalysis.BackgroundTripChecker
import com.melnebex.drivekit.tripanalysis.CrashDetectionTimeoutTask
import com.melnebex.drivekit.tripanalysis.CrashFeedbackAlerts
import com.melnebex.drivekit.tripanalysis.CrashFeedbackWaitTask
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.startForegroundCompat
import com.melnebex.drivekit.tripanalysis.stopForegroundService
import java.util.Timer
import kotlin.concurrent.thread

/**
 * Foreground service that keeps a crash alert running while it waits for feedback. It handles one
 * crash at a time; further crashes wait in the alerts' pending list.
 */
internal class CrashFeedbackService : Service() {
    companion object {
        @JvmField
        var serviceStartCount: Int = 0
    }

    /**
     * Kept so that a repeated start command on the same service instance does not spawn a second
     * wait thread; resetAndStop sets it back to null but does not stop the thread.
     */
    var feedbackThread: Thread? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Overwrites the shared crash info on every start; a missing intent or extra yields null,
        // which sends control to resetAndStop below.
        CrashFeedbackAlerts.lastCrashInfo =
            intent?.getSerializableExtraCompat("crashDetectionResponseExtra", DKCrashInfo::class.java)
        val startSuccessful = startForegroundFeedback()
        if (startSuccessful) {
            CrashFeedbackAlerts.lastCrashInfo?.apply {
                CrashFeedbackAlerts.isAlertShowing = true
                if (feedbackThread == null) {
                    feedbackThread = thread {
                        CrashFeedbackWaitTask(this@CrashFeedbackService).invoke()
                    }
                }

                // Ticks every second while waiting for the user's feedback
                CrashFeedbackAlerts.feedbackTimer?.cancel()
                val timerTask = CrashDetectionTimeoutTask()
                val timer = Timer()
                // Stored before scheduling so that a later start or resetAndStop can cancel this
                // timer.
                CrashFeedbackAlerts.feedbackTimer = timer
                // A delay of 0 runs the first tick at once, then one tick every 1000 ms.
                timer.schedule(timerTask, 0, 1000)
            } ?: run { resetAndStop() }
        } else {
            resetAndStop()
        }
        // START_STICKY lets the system restart the service after it is killed; a restart comes
        // with a null intent, leaves no crash info and so ends in resetAndStop.
        return START_STICKY

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Returns true only when the crash feedback notification config exists, a notification can be
     * built, fine location is granted, background tracking is allowed and startForegroundCompat
     * throws neither handled exception. A missing config or notification returns false without
     * logging.
     */
    fun startForegroundFeedback(): Boolean {
        var startSucceeded = false
        (TripAnalysisConfig.crashFeedbackConfig?.notification?.let { notificationConfig ->
            CrashFeedbackAlerts.buildNotification(this)?.apply {
                if (DiagnosisHelper.hasFineLocationPermission(DriveKit.applicationContext)) {
                    if (BackgroundTripChecker.canTrackInBackground()) {
                        try {
                            this@CrashFeedbackService.startForegroundCompat(
                                notificationConfig.notificationId,
                                this
                            )
                            startSucceeded = true
                        } catch (e: DKForegroundServiceStartNotAllowedException) {
                            DriveKitLog.e(
                                "DriveKit Trip Analysis",
                                "Could not start the crash feedback foreground service:\n$e"
                            )
                        } catch (e: DKForegroundStartServiceException) {
                            DriveKitLog.e(
                                "DriveKit Trip Analysis",
                                "Could not start the crash feedback foreground service due to security exception:\n$e"
                            )
                        }
                    } else {
                        DriveKitLog.e(
                            "DriveKit Trip Analysis",
                            "Cannot launch crash feedback: not allowed to run foreground service"
                        )
                    }
                } else {
                    DriveKitLog.e(
                        "DriveKit Trip Analysis",
                        "Could not start the crash feedback foreground service: missing location permission"
                    )
                }
            }
        })
        return startSucceeded
    }

    /**
     * Undoes what onStartCommand set up: it stops the foreground service, cancels both timers,
     * stops the player and clears the shared flags. It then passes the first pending crash to
     * CrashFeedbackAlerts.launchCrashFeedback.
     */
    fun resetAndStop() {
        feedbackThread = null
        stopForegroundService()
        stopSelf()

        CrashFeedbackAlerts.feedbackTimer?.cancel()
        CrashFeedbackAlerts.isPlaybackActive = false
        CrashFeedbackAlerts.crashAlertCount = 0

        CrashFeedbackAlerts.alertTimer?.cancel()
        // Restores the 60-second alert timeout and zeroes the counters, so the next alert starts
        // from a fresh count.
        CrashFeedbackAlerts.alertTimeoutSeconds = 60
        CrashFeedbackAlerts.pendingAlertCount = 0
        CrashFeedbackAlerts.crashAlertCount = 0
        // The player exists only once an alert sound has been started.
        try {
            CrashFeedbackAlerts.mediaPlayer.stop()
        } catch (e: UninitializedPropertyAccessException) {
        }
        CrashFeedbackAlerts.isAlertShowing = false
        CrashFeedbackAlerts.lastCrashInfo = null

        val pendingListCopy = CrashFeedbackAlerts.pendingAlerts
        if (pendingListCopy.isNotEmpty()) {
            // Taking the first pending crash and launching it under alarmLock serializes this
            // hand-off with other code that holds that lock.
            synchronized(CrashFeedbackAlerts.alarmLock) {
                CrashFeedbackAlerts.launchCrashFeedback(pendingListCopy.removeAt(0))
            }
        } else {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Pending Crash Feedback list is empty"
            )
        }
    }
}
