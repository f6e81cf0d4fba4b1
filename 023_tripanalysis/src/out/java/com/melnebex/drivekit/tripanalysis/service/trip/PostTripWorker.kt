/*
 * Background WorkManager job that logs, then starts trip posting through TripPostManager with the
 * DELAYED trigger and DelayedSendCallback. It reports success as soon as startPosting returns, so
 * WorkManager neither retries nor sees how the posting ends.
 */
package com.melnebex.drivekit.tripanalysis.service.trip

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.networking.DelayedSendCallback
import com.melnebex.drivekit.tripanalysis.networking.TripPostManager

internal class PostTripWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private var runCount = 0
    }

    override suspend fun doWork(): Result {
        DriveKitLog.i("DriveKit Trip Analysis", "Running post trip worker")
        TripPostManager.instance.startPosting(DKSendTrigger.DELAYED, DelayedSendCallback.instance)
        return Result.success()
    }
}
