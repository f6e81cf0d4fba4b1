/*
 * Enqueues one delayed post-trip background job with WorkManager, which runs it only while a
 * network connection is available.
 */
package com.melnebex.drivekit.tripanalysis;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.melnebex.drivekit.core.utils.DKWorkManager;
import com.melnebex.drivekit.tripanalysis.service.trip.PostTripWorker;

import java.util.concurrent.TimeUnit;

public abstract class PostTripScheduler {
    // region Public methods

    public static void schedulePostTripWorker() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostTripWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(15L, TimeUnit.MINUTES)
                .addTag("drivekit-post-trip-worker-tag")
                .build();

        // KEEP ignores the call while a "postWorker" job is already pending or running, so
        // repeated calls neither restart the delay nor stack jobs.
        DKWorkManager.INSTANCE.get().enqueueUniqueWork("postWorker", ExistingWorkPolicy.KEEP, workRequest);
    }

    // endregion
}
