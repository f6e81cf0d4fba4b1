/*
 * A WorkManager worker that, when run, posts pending trips through TripPostManager with the
 * DELAYED trigger and always reports success, so WorkManager never retries it.
 */
package com.melnebex.drivekit.tripanalysis.service.trip

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.EmptyUnitAction
import com.melnebex.drivekit.tripanalysis.TripPostManager

class PostTripWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        var runCount = 0
    }

    override suspend fun doWork(): Result {
        DriveKitLog.i("DriveKit Trip Analysis", "Running post trip worker")

        TripPostManager.postTrips(DKSendTrigger.DELAYED, EmptyUnitAction.instance)
        return Result.success()
    }

}
