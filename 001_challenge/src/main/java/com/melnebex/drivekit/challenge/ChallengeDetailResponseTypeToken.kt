/*
 * Carries the ChallengeDetailResponse type so Gson can deserialize the detail reply into it.
 */
package com.melnebex.drivekit.challenge

import com.google.gson.reflect.TypeToken

internal class ChallengeDetailResponseTypeToken: TypeToken<ChallengeDetailResponse>()
