package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Timeline of one period, stored as JSON in the preferences: the values over all road contexts
 * and the values of each road context.
 */
data class DKRawTimeline(
    val period: DKPeriod,
    val allContext: DKRawAllContextItem,
    val roadContexts: List<DKRawRoadContextItem>
) : Serializable
