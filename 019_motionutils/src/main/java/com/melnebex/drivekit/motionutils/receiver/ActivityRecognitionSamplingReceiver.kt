/*
 * Handles activity recognition sample broadcasts. When the intent carries a result with at least
 * one probable activity, it stores the current time in shared preferences. It then dispatches the
 * result on the motion manager's coroutine scope, so onReceive returns without waiting for the
 * dispatch.
 */
package com.melnebex.drivekit.motionutils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.MotionResultDispatcher
import com.google.android.gms.location.ActivityRecognitionResult
import kotlinx.coroutines.launch

/**
 * Receiver for the ActivityRecognition samples
 */
class ActivityRecognitionSamplingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.let {
            val result = ActivityRecognitionResult.extractResult(intent)
            // A missing result or an empty activity list leaves the stored timestamp unchanged and
            // dispatches nothing.
            if (result != null && result.probableActivities.isNotEmpty()) {
                DriveKitSharedPreferencesUtils.setLong("drivekit-activityrecognition-sampling-last-update", System.currentTimeMillis())
                // Hand the sample over to the motion scope
                DKMotionManager.scope.launch {
                    MotionResultDispatcher.dispatch(result)
                }
            }
        }
    }
}
