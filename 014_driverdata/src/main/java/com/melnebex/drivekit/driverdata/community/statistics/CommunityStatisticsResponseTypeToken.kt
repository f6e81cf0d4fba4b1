/*
 * A Gson TypeToken that carries the CommunityStatisticsResponse type to the request listener.
 */
package com.melnebex.drivekit.driverdata.community.statistics

import com.google.gson.reflect.TypeToken

internal class CommunityStatisticsResponseTypeToken :
    TypeToken<CommunityStatisticsResponse>()
