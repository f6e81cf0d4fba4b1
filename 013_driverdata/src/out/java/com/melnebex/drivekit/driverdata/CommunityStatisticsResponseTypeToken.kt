/*
 * Gson type token that lets a request listener parse a body as CommunityStatisticsResponse.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsResponse
import com.google.gson.reflect.TypeToken

internal class CommunityStatisticsResponseTypeToken : TypeToken<CommunityStatisticsResponse>()
