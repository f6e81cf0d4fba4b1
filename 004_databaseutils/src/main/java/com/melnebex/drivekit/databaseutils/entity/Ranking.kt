package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import java.io.Serializable

/**
 * @suppress
 */
@Entity(primaryKeys = ["rankingType", "rankingPeriod", "groupName"])
data class Ranking(val rankingType: RankingType,
                   val rankingPeriod: String,
                   val groupName: String,
                   val userPosition: Int,
                   val driversRanked: List<DriverRanked>,
                   val nbDriverRanked: Int,
                   var userPreviousPosition: Int?, ) : Serializable
