/*
 * Background worker that resumes the network queue: each run asks NetworkingTaskManager for the
 * next eligible task and reports success, even when nothing gets sent.
 */
package com.melnebex.drivekit.core.networking

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melnebex.drivekit.core.DriveKitLog

internal class NetworkingTaskWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    internal companion object {
        @JvmField
        var workerVersion: Int = 0
    }

    override fun doWork(): Result {
        DriveKitLog.i("DriveKit Core", "Running networking task worker…")
        NetworkingTaskManager.processNextNetworkTask()
        return Result.success()
    }
}
