/*
 * Registers activity transition updates with Google Play services for a set of listener configs,
 * merging every config's requested transitions into one request. Each distinct pair of motion and
 * transition type becomes one ActivityTransition. The request and its removal share one broadcast
 * PendingIntent to the transition receiver, so the removal matches the registration. refresh keeps
 * no state here.
 */
package com.melnebex.drivekit.motionutils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionTransitionReceiver
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

internal class MotionTransitionRegistrar : MotionSamplingManager<DKTransitionListenerConfig>(
    TransitionRequestConfig
) {
    companion object {
        val instance = MotionTransitionRegistrar()
    }

    override fun key(listener: DKTransitionListenerConfig): String = listener.identifier

    override fun refresh() {}

    override fun HashSet<DKTransitionListenerConfig>.pendingRegistration() =
        flatMap { it.transitions }
            .toSet()
            .let { it != null }

    @SuppressLint("MissingPermission")
    override fun Set<DKTransitionListenerConfig>.requestUpdates(): Task<Void> {
        // Pairs requested by several listeners are merged by toSet, so two listeners asking for
        // the same motion and transition type produce a single ActivityTransition in the request.
        val request = mapNotNull { it.transitions }
            .flatMap { it }
            .toSet()
            .map { config ->
                ActivityTransition.Builder()
                    .setActivityType(config.motion.rawValue)
                    .setActivityTransition(config.type.rawValue)
                    .build()
            }.let {
                ActivityTransitionRequest(it)
            }

        return DKMotionManager.client.requestActivityTransitionUpdates(
            request,
            getPendingIntent()
        )
    }

    @SuppressLint("MissingPermission")
    override fun fetchUnregister(): Task<Void> =
        DKMotionManager.client.removeActivityTransitionUpdates(
            getPendingIntent()
        )

    /**
     * Only logs the command; no registration is started or stopped here.
     */
    override fun applyCommand(type: RecognitionCommand) {
        when (type) {
            RecognitionCommand.REQUEST -> DriveKitLog.i(
                "Motion Utils",
                "Granted ACTIVITY_ACCESS event: start requesting motion transition updates."
            )
            RecognitionCommand.UNREQUEST -> DriveKitLog.i(
                "Motion Utils",
                "Granted ACTIVITY_ACCESS event: stop requesting motion transition updates."
            )
        }
    }

    /**
     * Request code 0 and the same explicit intent on every call, together with
     * FLAG_UPDATE_CURRENT, yield the same PendingIntent for both request and removal.
     */
    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(DriveKit.applicationContext, ActivityRecognitionTransitionReceiver::class.java)
        // From API 31 on, the intent must be explicitly mutable so that results can be attached to it
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(DriveKit.applicationContext, 0, intent, flags)
    }
}
