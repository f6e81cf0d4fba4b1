/*
 * A WorkManager worker that logs and then runs SdkDiagnosisManager.checkPermissions synchronously
 * on its worker thread. It reports success whenever that call returns, and it never requests a
 * retry.
 */
package com.melnebex.drivekit.core.diagnosis

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.SdkDiagnosisManager

internal class SdkDiagnosisWorker(
        context: Context,
        workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

        override fun doWork(): Result {
                DriveKitLog.i("DriveKit Core", "Running diagnosis…")

                SdkDiagnosisManager.checkPermissions()

                return Result.success()
        }
}
