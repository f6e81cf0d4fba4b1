/*
 * Receives the challenge list from the server, converts each entry into a Challenge entity and
 * stores the batch, then reports success or failure to a ChallengesSyncNotifier. onResponse casts
 * the reply to the list type from ChallengeListTypeToken and does the conversion and saving on the
 * IO dispatcher inside DriveKitChallenge's coroutine scope. The notifier is called only after that
 * block returns. If no listener has been set when a reply arrives, the result is dropped.
 */
package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Challenge
import com.melnebex.drivekit.databaseutils.entity.ChallengeGroup
import com.melnebex.drivekit.databaseutils.entity.ChallengeStatus
import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ChallengeListSyncListener : RequestListener<Any>(ChallengeListTypeToken().type) {
    companion object {
        var syncCount = 0
    }

    @JvmField
    var listener: ChallengesSyncNotifier? = null

    private suspend fun processChallenges(challengesResponses: List<ChallengeResponse>): List<Challenge> {
        val challenges = mutableListOf<Challenge>()

        challengesResponses.forEach {

            // A status name ChallengeStatus lacks is skipped so the rest of the batch still syncs.
            val challengeStatus = ChallengeStatus.values().firstOrNull { status -> status.name == it.status } ?: return@forEach
            // Archived challenges are left out of the returned list, and their cached detail is
            // deleted if one exists.
            if(challengeStatus == ChallengeStatus.ARCHIVED) {
                DbChallengeAccess.findChallengeDetailByIdKtx(it.id)?.let { detail -> DbChallengeAccess.deleteKtx(detail) }
            } else {
                // Condition values are kept as JSON strings under their original keys, so nested
                // structures fit in a string map.
                val driverConditions = it.driverConditions.map { (key, value) ->
                    key to Gson().toJson(value)
                }.toMap()
                val challengeConditions = it.conditions.map { (key, value) ->
                    key to Gson().toJson(value)
                }.toMap()

                val challenge = Challenge(
                    it.id, it.title, it.description, it.conditionsDescription,
                    it.startDate, it.endDate, challengeConditions, it.rankKey, it.themeCode, it.iconCode,
                    it.type, it.registered, it.conditionsFilled, driverConditions,
                    it.groups.map { group -> ChallengeGroup(group.id, group.label) }, it.rules,
                    it.optinText, challengeStatus, it.nbDriverRegistered, it.nbDriverRanked, it.rank
                )
                challenges.add(challenge)
            }
        }

        return challenges
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Challenge", "Failed to synchronize Challenges with status code : $statusCode, errorType : $errorType and message : $message")
        listener?.onSynchronizationCompleted(false)
    }

    override fun onResponse(response: Any) {
        val challengesResponses = response as List<ChallengeResponse>

        // The notifier runs in the launched coroutine after the IO block has saved the challenges
        // and recorded the sync time.
        DriveKitChallenge.coroutineScope.launch {
            withContext(Dispatchers.IO) {
                val challenges = processChallenges(challengesResponses)
                DbChallengeAccess.saveChallengesKtx(challenges)
                // The last-update timestamp is written only on a successful reply, in epoch
                // milliseconds.
                DriveKitSharedPreferencesUtils.setLong("drivekit-challenge-sync-list-last-update", System.currentTimeMillis())
            }
            listener?.onSynchronizationCompleted(true)
        }
    }
}
