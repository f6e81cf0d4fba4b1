/*
 * Builds the challenge endpoints from DriveKit's base URL, plus request ids used to register and
 * unregister network listeners.
 */
package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.DriveKit

internal object ChallengeUrls {
    /**
     * Read once at first use of the object; the functions below rebuild theirs each call.
     */
    val challengesUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/challenges"
    fun getDetailSyncRequestId(challengeId: String) = "drive-kit-challenge-detail-sync-$challengeId"
    fun getJoinRequestId(challengeId: String) = "drive-kit-join-challenge-$challengeId"
    fun getChallengeDetailUrl(challengeId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/challenges/$challengeId"
    fun getJoinChallengeUrl(challengeId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/challenges/$challengeId/join"
}
