/*
 * Turns the server's reply to a join-challenge request into a JoinChallengeSyncStatus. Each
 * callback logs the outcome with the challenge id and passes exactly one status to the
 * synchronizer.
 */
package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.google.gson.reflect.TypeToken

internal class JoinChallengeRequestListener(
    private val listener: JoinChallengeSynchronizer,
    private val challengeId: String
) : RequestListener<JoinChallengeResponse>(object : TypeToken<JoinChallengeResponse>() {}.type) {

    override fun onResponse(response: JoinChallengeResponse) {
        DriveKitLog.i("DriveKit Challenge", "${response.message} : $challengeId")

        // Success is reported without checking any field of the response, since the message is
        // only logged.
        listener.notifyStatus(JoinChallengeSyncStatus.JOIN_SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Challenge",
            "Failed to join Challenge :$challengeId with status code" +
                " : $statusCode, errorType : $errorType and message : $message"
        )

        // Only 404 and 409 get their own status. Any other code, for example 500 or 401, becomes
        // FAILED_TO_JOIN.
        val status = when (statusCode) {
            404 -> JoinChallengeSyncStatus.CHALLENGE_NOT_FOUND
            409 -> JoinChallengeSyncStatus.ALREADY_JOINED
            else -> JoinChallengeSyncStatus.FAILED_TO_JOIN
        }
        listener.notifyStatus(status)
    }
}
