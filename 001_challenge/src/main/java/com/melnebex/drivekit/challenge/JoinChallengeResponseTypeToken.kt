/*
 * Carries the JoinChallengeResponse type so Gson can deserialize a join reply.
 */
package com.melnebex.drivekit.challenge

import com.google.gson.reflect.TypeToken

internal class JoinChallengeResponseTypeToken: TypeToken<JoinChallengeResponse>()
