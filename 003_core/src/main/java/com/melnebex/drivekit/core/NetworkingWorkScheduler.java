/*
 * Enqueues one delayed run of NetworkingTaskWorker through WorkManager that also waits for network
 * connectivity.
 */
package com.melnebex.drivekit.core;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.melnebex.drivekit.core.networking.NetworkingTaskWorker;
import com.melnebex.drivekit.core.utils.DKWorkManager;

import java.util.concurrent.TimeUnit;

public abstract class NetworkingWorkScheduler {
    public static void schedule() {
        // The worker does not start until the device reports a connected network, even after the
        // delay has passed.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(NetworkingTaskWorker.class)
                .setConstraints(constraints).setInitialDelay(15L, TimeUnit.MINUTES).build();

        // With a unique name and KEEP, a call made while this work is still pending or running
        // leaves the existing request alone, so repeated calls do not stack runs or restart the
        // 15-minute delay.
        DKWorkManager.INSTANCE.get().enqueueUniqueWork("DKNetworkingTaskWorker", ExistingWorkPolicy.KEEP, oneTimeWorkRequest);
    }
}
