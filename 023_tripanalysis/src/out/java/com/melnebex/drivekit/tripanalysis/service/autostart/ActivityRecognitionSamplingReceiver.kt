/*
 * Handles periodic activity-recognition broadcasts from Google Play services and can turn them
 * into an automatic trip start. Each result stamps the sampling time in preferences and stores a
 * numeric code for the most probable activity in TripRecorder.activityCode. It then checks the
 * cancel flags, which it shares with the transition receiver. The on-foot confidence decides
 * whether to clear the flags or stop there. Finally it prepares and may start a GPS or bicycle
 * recording, depending on the vehicle and bicycle confidences.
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
import com.melnebex.drivekit.tripanalysis.utils.AutoStartChecks
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity

class ActivityRecognitionSamplingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // extractResult gives null when the intent holds no recognition result; then nothing runs,
        // not even the timestamp update.
        val result = ActivityRecognitionResult.extractResult(intent)
        result?.let {
            saveLastSamplingRequestUpdateTime()
            TripRecorder.activityCode =
                extractActivitySampleReliability(it.probableActivities).toDouble()
            val cancel = DriveKitSharedPreferencesUtils.getBoolean("drivekit-cancel",false)
            val beaconCancel = DriveKitSharedPreferencesUtils.getBoolean("drivekit-beacon-cancel", false)
            // An ON_FOOT confidence strictly above 50 clears both cancel flags and resumes auto
            // start. For example, 51 with cancel set reactivates, while 50 does not.
            if ((cancel || beaconCancel) && it.getActivityConfidence(DetectedActivity.ON_FOOT) > 50) {
                DriveKitLog.i("DriveKit Trip Analysis", "Auto start reactivated")
                DriveKitSharedPreferencesUtils.setBoolean("drivekit-cancel", false)
                DriveKitSharedPreferencesUtils.setBoolean("drivekit-beacon-cancel", false)
            } else if (cancel) return@let

            if (DriveKit.isConfigured()) {
                // The threshold is inclusive, so 65 triggers. The vehicle and bicycle checks are
                // independent, not else-if, so one sample could prepare both modes.
                if (it.getActivityConfidence(DetectedActivity.IN_VEHICLE) >= 65) {
                    TripRecorder.prepare(StartMode.GPS, true)
                    // prepare runs whenever confidence is high enough, but the recorder starts
                    // only if auto start is enabled in config and AutoStartChecks allows it.
                    if (TripAnalysisConfig.autoStartActivate && AutoStartChecks.isAutoStartAllowed()) {
                        TripRecorder.recorder.start(StartMode.GPS)
                    }
                }
                if (it.getActivityConfidence(DetectedActivity.ON_BICYCLE) >= 65) {
                    TripRecorder.prepare(StartMode.BICYCLE_ACTIVITY, true)
                    if (TripAnalysisConfig.autoStartActivate && AutoStartChecks.isAutoStartAllowed()) {
                        TripRecorder.recorder.start(StartMode.BICYCLE_ACTIVITY)
                    }
                }
            }
        }
    }

    // Maps the most probable activity (ignoring UNKNOWN and ON_FOOT) to an activity code
    private fun extractActivitySampleReliability(probableActivities: List<DetectedActivity>): Int {
        // Both start at -1 so that an eligible activity with confidence 0 still wins. An empty
        // list, or one holding only UNKNOWN and ON_FOOT, keeps -1 and maps to 0.
        var mostProbableActivity = -1
        var maxConfidence = -1
        probableActivities.forEach {
            if (it.type != DetectedActivity.UNKNOWN && it.type != DetectedActivity.ON_FOOT) {
                // The comparison is strict, so on equal confidences the earlier activity in the
                // list is kept.
                if (it.confidence > maxConfidence) {
                    maxConfidence = it.confidence
                    mostProbableActivity = it.type
                }
            }
        }
        // Example: STILL 40, IN_VEHICLE 55, ON_FOOT 90 gives 5, because ON_FOOT is skipped and 55
        // is the highest left. Types not listed here, such as TILTING, give 0.
        return when (mostProbableActivity) {
            DetectedActivity.STILL -> 1
            DetectedActivity.WALKING -> 2
            DetectedActivity.RUNNING -> 3
            DetectedActivity.ON_BICYCLE -> 4
            DetectedActivity.IN_VEHICLE -> 5
            else -> 0
        }
    }

    /**
     * Stored as epoch milliseconds under its own key, separate from the transition receiver's
     * timestamp.
     */
    private fun saveLastSamplingRequestUpdateTime() {
        DriveKitSharedPreferencesUtils.setLong("drivekit-activityrecognition-sampling-last-update", System.currentTimeMillis())
    }
}
