/*
 * Finishes a challenge synchronization: detaches the notifier from the shared pending request,
 * tells every registered challenge listener, then passes all stored challenges to the query
 * listener with a success or cache-only failure status.
 */
package com.melnebex.drivekit.challenge;

import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess;

public final class ChallengesSyncNotifier {
    public final ChallengesQueryListener queryListener;

    public ChallengesSyncNotifier(ChallengesQueryListener listener) {
        this.queryListener = listener;
    }

    public final void onSynchronizationCompleted(boolean success) {
        ChallengeListSyncListener synchronization = DriveKitChallenge.requestChallengeSynchronization;
        ChallengesSyncNotifier listener = synchronization.listener;
        // Cleared before any callback runs, so the shared request no longer holds a notifier.
        synchronization.listener = null;
        for (DriveKitChallengeListener syncListener : DriveKitChallenge.listeners) {
            syncListener.challengesUpdated();
        }

        if (success) {
            this.queryListener.onResponse(ChallengesSyncStatus.SUCCESS, DbChallengeAccess.INSTANCE.findAllChallenges());
        } else {
            this.queryListener.onResponse(ChallengesSyncStatus.FAILED_TO_SYNC_CHALLENGES_CACHE_ONLY, DbChallengeAccess.INSTANCE.findAllChallenges());
        }

    }
}
