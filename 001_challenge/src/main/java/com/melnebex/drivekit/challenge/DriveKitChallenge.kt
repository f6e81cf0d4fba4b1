package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.challenge.ChallengeUrls.challengesUrl
import com.melnebex.drivekit.challenge.ChallengeUrls.getChallengeDetailUrl
import com.melnebex.drivekit.challenge.ChallengeUrls.getDetailSyncRequestId
import com.melnebex.drivekit.challenge.ChallengeUrls.getJoinChallengeUrl
import com.melnebex.drivekit.challenge.ChallengeUrls.getJoinRequestId
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DKListenerList
import com.melnebex.drivekit.databaseutils.entity.toTrips
import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object DriveKitChallenge {

    /**
     * Main.immediate runs launched work on the main thread, inline when already there;
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    @JvmField
    internal val listeners = DKListenerList<DriveKitChallengeListener>()
    /**
     * One shared listener for the list request; its non-null listener field is what marks a list
     * sync as in progress.
     */
    @JvmField
    internal val requestChallengeSynchronization = ChallengeListSyncListener()

    // Runs once, on first access to the module
    init {
        // Core DriveKit is checked before any module setup, migration or listener registration.
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Challenge", "Initialization")

        // Check migration
        manageMigration()

        // Registered once for the fixed list id, so every list response goes to this single
        // object.
        NetworkingTaskManager.registerRequestListener("drive-kit-challenges-sync-id", requestChallengeSynchronization)
        DriveKit.modules.challenge = ChallengeModule
    }

    /**
     * Initialize the Challenge module. The module's setup is done once, on first access to it.
     */
    @JvmStatic
    fun initialize() {
    }

    /**
     * Register a listener to be notified when challenges have been updated
     *
     * @param listener a listener as a callback
     */
    @JvmStatic
    fun addListener(listener: DriveKitChallengeListener) {
        listeners.add(listener)
    }

    /**
     * Unregister a listener to be notified when challenges have been updated
     *
     * @param listener a listener as a callback
     */
    @JvmStatic
    fun removeListener(listener: DriveKitChallengeListener) {
        listeners.remove(listener)
    }

    /**
     * This method allows you to synchronize and retrieve the last available usable challenges, and notify the close of that synchronization process. The access to this method requires the initialization of the challenge module.
     *
     * @param listener listen for usable challenges and event io sync status
     * @param synchronizationType synchronization type for the usable challenges
     *
     * @see [ChallengesQueryListener]
     * @see [ChallengesSyncStatus]
     * @see SynchronizationType
     */
    @JvmStatic
    @JvmOverloads
    fun getChallenges(
        listener: ChallengesQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {

        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                // The flag must be read before the assignment below. The newest caller's notifier
                // replaces any earlier one, so only the latest caller is held for the pending
                // result.
                val isSyncInProgress = requestChallengeSynchronization.listener != null
                requestChallengeSynchronization.listener = ChallengesSyncNotifier(listener)

                if (!isSyncInProgress) {
                    val headers = hashMapOf(
                        "version" to "1",
                        "lastupdate" to DriveKitSharedPreferencesUtils.getLong("drivekit-challenge-sync-list-last-update").toString()
                    )
                    NetworkingTaskManager.addRequest(
                        method = Method.GET,
                        url = challengesUrl,
                        identifier = "drive-kit-challenges-sync-id",
                        headers = headers,
                        parameters = null,
                        data = null,
                        needAuth = true,
                        timeoutMs = 30000
                    )
                } else {
                    // While a sync runs, this caller gets the cached list at once.
                    listener.onResponse(
                        ChallengesSyncStatus.SYNC_ALREADY_IN_PROGRESS,
                        DbChallengeAccess.findAllChallenges()
                    )
                }
            }

            else -> {
                // Any type other than DEFAULT never touches the network, even when the database is
                // empty.
                listener.onResponse(
                    ChallengesSyncStatus.CACHE_DATA_ONLY,
                    DbChallengeAccess.findAllChallenges()
                )
            }
        }
    }

    /**
     * This method allows you to synchronize and retrieve the details for a challenge , and notify the close of that synchronization process. The access to this method requires the initialization of the challenge module.
     *
     * @param challengeId challenge id
     * @param listener listen for challenge detail
     * @param synchronizationType synchronization type for the challenge detail
     *
     * @see [ChallengeDetailQueryListener]
     * @see [ChallengeDetailSyncStatus]
     * @see SynchronizationType
     */
    @JvmStatic
    @JvmOverloads
    fun getChallengeDetail(
        challengeId: String,
        listener: ChallengeDetailQueryListener,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // if no synchronization, then retrieve from the database
        when (synchronizationType) {
            SynchronizationType.DEFAULT -> {
                // The per-challenge request id acts as the in-progress flag: while a listener is
                // registered under it, callers get cached data instead.
                if (!NetworkingTaskManager.isRequestListenerRegistered(getDetailSyncRequestId(challengeId))) {
                    val requestListener = ChallengeDetailRequestListener(
                        ChallengeDetailSynchronizer(challengeId, listener),
                        challengeId
                    )
                    // Registered before the request is queued, so the response finds a listener
                    // for its id.
                    NetworkingTaskManager.registerRequestListener(
                        getDetailSyncRequestId(challengeId),
                        requestListener
                    )

                    val headers = hashMapOf("version" to "1")
                    NetworkingTaskManager.addRequest(
                        method = Method.GET,
                        url = getChallengeDetailUrl(challengeId),
                        identifier = getDetailSyncRequestId(challengeId),
                        headers = headers,
                        parameters = null,
                        data = null,
                        needAuth = true
                    )
                } else {
                    listener.onResponse(
                        ChallengeDetailSyncStatus.SYNC_ALREADY_IN_PROGRESS,
                        DbChallengeAccess.findChallengeDetailById(challengeId),
                        DbChallengeAccess.findChallengeDetailById(challengeId)?.let {
                            // Trips come from the detail's itinIds. With no cached detail the trip
                            // list is empty.
                            DbTripAccess.findTrips(it.itinIds).executeTrips().toTrips()
                        } ?: listOf()
                    )
                }
            }

            else -> {
                val challengeDetail = DbChallengeAccess.findChallengeDetailById(challengeId)
                val tripUIS = challengeDetail?.let {
                    DbTripAccess.findTrips(it.itinIds).executeTrips().toTrips()
                } ?: listOf()
                // A missing cached detail reports CHALLENGE_NOT_FOUND rather than CACHE_DATA_ONLY.
                val status = challengeDetail?.let {
                    ChallengeDetailSyncStatus.CACHE_DATA_ONLY
                } ?: ChallengeDetailSyncStatus.CHALLENGE_NOT_FOUND
                listener.onResponse(status, challengeDetail, tripUIS)
            }
        }
    }

    /**
     * This method allows you to join the selected challenge, and notify the close of that request.
     *
     * @param challengeId challenge id
     * @param listener listen for the join result
     *
     * @see [JoinChallengeQueryListener]
     * @see [JoinChallengeSyncStatus]
     */
    @JvmStatic
    fun joinChallenge(challengeId: String, listener: JoinChallengeQueryListener) {
        // There is no in-progress check here. Each call registers a listener under the join id and
        // queues a PUT with an empty body.
        val requestListener =
            JoinChallengeRequestListener(JoinChallengeSynchronizer(challengeId, listener), challengeId)
        NetworkingTaskManager.registerRequestListener(getJoinRequestId(challengeId), requestListener)

        NetworkingTaskManager.addRequest(
            method = Method.PUT,
            url = getJoinChallengeUrl(challengeId),
            identifier = getJoinRequestId(challengeId),
            headers = null,
            parameters = null,
            data = "",
            needAuth = true
        )
    }

     /**
     * This method allows you to reset the challenge module. This method clears session data related to ongoing operations.
     * After calling this method, the following will be cleared:
     * - pending request for synchronizing [ChallengesQueryListener]callback in DriveKit Challenge.
     */
    @JvmStatic
    @Deprecated("You no longer need to call the reset method of any module " +
            "except the one in DriveKit")
    /**
     * Clears the stored list date, all stored challenges and the pending list notifier, so the
     * next DEFAULT getChallenges starts a fresh request.
     */
    fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Challenge", "Module has been reset")
    }

    @JvmStatic
    internal fun clearSessionData() {
        // Clear last synchronization date of the challenge list
        DriveKitSharedPreferencesUtils.remove("drivekit-challenge-sync-list-last-update")

        // Delete stored challenges
        DbChallengeAccess.delete()

        //remove pending request synchronization
        requestChallengeSynchronization.listener = null
    }

    /**
     * Without a stored version, pending detail sync tasks of registered challenges are removed.
     * With a version other than 1, it is only logged.
     */
    private fun manageMigration() {
        // Migration if required
        if (DriveKitSharedPreferencesUtils.contains("drivekit-challenge-internal-version-pref")) {
            val version = DriveKitSharedPreferencesUtils.getInt("drivekit-challenge-internal-version-pref", 0)
            if (version != 1) {
                DriveKitLog.i(
                    "DriveKit Challenge",
                    "Migrate module from version $version to 1"
                )
            }
        } else {
            DbChallengeAccess.findAllChallenges().forEach {
                if (it.isRegistered) {
                    NetworkingTaskManager.removeNetworkTask(getDetailSyncRequestId(it.challengeId))
                }
            }
        }
        // Written every time, so the no-version branch runs only while the preference is absent.
        DriveKitSharedPreferencesUtils.setInt("drivekit-challenge-internal-version-pref", 1)
    }
}
