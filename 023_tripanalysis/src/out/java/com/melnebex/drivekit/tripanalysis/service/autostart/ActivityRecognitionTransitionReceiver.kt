/*
 * Handles activity-transition broadcasts and treats each ENTER event as a possible trip start.
 * Entering walking or running clears the cancel flags it shares with the sampling receiver.
 * Entering a vehicle or a bicycle prepares a GPS or bicycle recording and may start it. Unlike the
 * sampling path, there is no confidence threshold, prepare gets false, and the start is gated only
 * by the config flag.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.TripRecorderController
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

class ActivityRecognitionTransitionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The time is saved only after hasResult succeeds, so unrelated intents leave the
        // timestamp untouched.
        if (ActivityTransitionResult.hasResult(intent)) {
            saveLastTransitionRequestUpdateTime()
            val result = ActivityTransitionResult.extractResult(intent)
            result?.transitionEvents?.let { transitionEvents ->
                for (event in transitionEvents) {
                    // EXIT transitions are ignored completely.
                    if (event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                        val cancel = DriveKitSharedPreferencesUtils.getBoolean("drivekit-cancel",false)
                        val beaconCancel = DriveKitSharedPreferencesUtils.getBoolean("drivekit-beacon-cancel", false)
                        // Here walking or running counts as being on foot, whereas the sampling
                        // receiver uses ON_FOOT confidence.
                        if ((cancel || beaconCancel) && (event.activityType == DetectedActivity.RUNNING || event.activityType == DetectedActivity.WALKING)) {
                            DriveKitLog.i("DriveKit Trip Analysis", "Auto start transition reactivated")
                            DriveKitSharedPreferencesUtils.setBoolean("drivekit-cancel", false)
                            DriveKitSharedPreferencesUtils.setBoolean("drivekit-beacon-cancel", false)
                        } else if (cancel) continue

                        if (DriveKit.isConfigured()) {
                            if (event.activityType == DetectedActivity.IN_VEHICLE) {
                                TripRecorder.prepare(StartMode.GPS, false)
                                // Unlike the sampling receiver, AutoStartChecks is not consulted
                                // here.
                                if (TripAnalysisConfig.autoStartActivate) {
                                    TripRecorder.recorder.start(StartMode.GPS)
                                }
                            }
                            if (event.activityType == DetectedActivity.ON_BICYCLE) {
                                TripRecorder.prepare(StartMode.BICYCLE_ACTIVITY, false)
                                if (TripAnalysisConfig.autoStartActivate) {
                                    TripRecorder.recorder.start(StartMode.BICYCLE_ACTIVITY)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun saveLastTransitionRequestUpdateTime() {
        DriveKitSharedPreferencesUtils.setLong("drivekit-activityrecognition-transition-last-update", System.currentTimeMillis())
    }
}
