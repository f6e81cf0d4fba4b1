/*
 * Handles activity transition broadcasts. Any intent that carries a transition result stamps the
 * current time in shared preferences. A non-empty list of transition events is then passed to a
 * new notifier, launched on the motion manager's coroutine scope.
 */
package com.melnebex.drivekit.motionutils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.TransitionListenerNotifier
import com.google.android.gms.location.ActivityTransitionResult
import kotlinx.coroutines.launch

class ActivityRecognitionTransitionReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ActivityTransitionResult.hasResult(intent)) {
            // The timestamp is written before the result is extracted, so it is refreshed even
            // when the event list turns out null or empty.
            DriveKitSharedPreferencesUtils.setLong(
                "drivekit-activityrecognition-transition-last-update",
                System.currentTimeMillis())

            val result = ActivityTransitionResult.extractResult(intent)
            result?.transitionEvents?.let {
                if (it.isNotEmpty()) {
                    // Hand the transition events over to the motion scope
                    DKMotionManager.scope.launch {
                        TransitionListenerNotifier(it).notifyListeners()
                    }
                }
            }
        }
    }
}
