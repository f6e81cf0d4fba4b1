package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.getSerializableExtraCompat
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.utils.BackgroundLocationChecker
import com.melnebex.drivekit.tripanalysis.utils.startForegroundCompat
import com.melnebex.drivekit.tripanalysis.utils.stopForegroundCompat
import java.util.Timer
import kotlin.concurrent.thread

/**
 * Foreground service that keeps a crash alert running while it waits for feedback. It handles one
 * crash at a time; further crashes wait in the helper's pending list.
 */
internal class CrashFeedbackService : Service() {
    companion object {
        @JvmField
        var serviceStartCount: Int = 0
    }

    var feedbackThread: Thread? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Read before the foreground start, so a missing extra or a null intent leads to
        // resetAndStop.
        CrashFeedbackHelper.currentCrash =
            intent?.getSerializableExtraCompat("crashDetectionResponseExtra", DKCrashInfo::class.java)
        val startSuccessful = startForegroundFeedback()
        if (startSuccessful) {
            CrashFeedbackHelper.currentCrash?.apply {
                CrashFeedbackHelper.alertPlaying = true
                // A repeated start command does not spawn a second wait thread.
                if (feedbackThread == null) {
                    feedbackThread = thread {
                        CrashFeedbackWaitTask(this@CrashFeedbackService).run()
                    }
                }

                // Ticks every second while waiting for the user's feedback
                val timerTask = FeedbackTimerTask()
                val timer = Timer()
                // Kept in the helper so resetAndStop can cancel it.
                CrashFeedbackHelper.alertTimer = timer
                // First tick fires at once, then one tick every 1000 ms.
                timer.schedule(timerTask, 0, 1000)
            } ?: run { resetAndStop() }
        } else {
            resetAndStop()
        }
        // With START_STICKY, the system may restart the service with a null intent. That leaves
        // currentCrash null, so the service stops again.
        return START_STICKY

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Returns true only if a notification config and a notification exist, fine location is
     * granted, tracking is allowed and the foreground start did not throw. Every failure is
     * logged, never rethrown.
     */
    fun startForegroundFeedback(): Boolean {
        var startSucceeded = false
        (TripAnalysisConfig.crashFeedbackConfig?.notification?.let { notificationConfig ->
            CrashFeedbackHelper.buildFeedbackNotification(this)?.apply {
                if (DiagnosisHelper.hasFineLocationPermission(DriveKit.getApplicationContext())) {
                    if (BackgroundLocationChecker.isLocationTrackingAllowed()) {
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
     * Tears down the current alert and restores defaults, including a 60 s timeout and zeroed
     * counters. Then it launches the next pending crash, if there is one.
     */
    fun resetAndStop() {
        feedbackThread = null
        stopForegroundCompat()
        stopSelf()

        CrashFeedbackHelper.timeoutTimer?.cancel()
        CrashFeedbackHelper.sending = false
        CrashFeedbackHelper.retryCount = 0

        CrashFeedbackHelper.alertTimer?.cancel()
        // Restores the 60-second feedback window for the next crash.
        CrashFeedbackHelper.feedbackTimeoutSeconds = 60
        CrashFeedbackHelper.pendingCount = 0
        CrashFeedbackHelper.retryCount = 0
        CrashFeedbackHelper.alertPlayer?.stop()
        CrashFeedbackHelper.alertPlaying = false
        CrashFeedbackHelper.currentCrash = null

        val pendingListCopy = CrashFeedbackHelper.pendingList
        if (pendingListCopy.isNotEmpty()) {
            synchronized(CrashFeedbackHelper) {
                // removeAt(0) takes the first queued crash off the list before launching it.
                CrashFeedbackHelper.launchCrashFeedback(pendingListCopy.removeAt(0))
            }
        } else {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Pending Crash Feedback list is empty"
            )
        }
    }
}
