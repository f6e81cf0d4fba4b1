/*
 * Captures the generic RankingResponse type so Gson can parse ranking bodies.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.driverachievement.ranking.RankingResponse
import com.google.gson.reflect.TypeToken

internal class RankingResponseTypeToken: TypeToken<RankingResponse>()
