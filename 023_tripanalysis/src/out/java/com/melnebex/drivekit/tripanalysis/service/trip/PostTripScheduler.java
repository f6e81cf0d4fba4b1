/*
 * Queues one deferred PostTripWorker job through WorkManager, which waits at least 15 minutes and
 * also for a network connection before it runs.
 */
package com.melnebex.drivekit.tripanalysis.service.trip;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.melnebex.drivekit.core.utils.DKWorkManager;

import java.util.concurrent.TimeUnit;

public abstract class PostTripScheduler {

    public static void schedulePostTripWork() {
        // Because of the CONNECTED constraint, a device that is offline when the 15-minute delay
        // ends holds the job until a network is available.
        Constraints postTripConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest postTripWorker =
                new OneTimeWorkRequest.Builder(PostTripWorker.class)
                        .setConstraints(postTripConstraints)
                        .setInitialDelay(15, TimeUnit.MINUTES)
                        .addTag("drivekit-post-trip-worker-tag")
                        .build();

        // With KEEP under the unique name "postWorker", a call made while an earlier request is
        // still pending or running drops the new request, and the earlier delay stands.
        DKWorkManager.INSTANCE.get().enqueueUniqueWork("postWorker", ExistingWorkPolicy.KEEP, postTripWorker);
    }
}
