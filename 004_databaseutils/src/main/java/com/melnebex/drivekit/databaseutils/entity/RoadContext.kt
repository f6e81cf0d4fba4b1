/*
 * Enumerates five road settings; Serializable, so usable in Java-serialized objects.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * @suppress
 */
enum class RoadContext : Serializable{
    EXPRESSWAYS,
    HEAVY_URBAN_TRAFFIC,
    CITY,
    SUBURBAN,
    TRAFFIC_JAM
}
