/*
 * Carries the List<ChallengeResponse> type so Gson can build the whole challenge list reply.
 */
package com.melnebex.drivekit.challenge

import com.google.gson.reflect.TypeToken

internal class ChallengeListTypeToken: TypeToken<List<ChallengeResponse>>()
