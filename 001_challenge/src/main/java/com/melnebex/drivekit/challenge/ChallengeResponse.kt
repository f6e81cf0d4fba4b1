/*
 * Describes one challenge as Serializable data: texts, start and end dates, theme, icon and type
 * codes, conditions, groups, and the driver's registration and rank.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable
import java.util.Date

/**
 * conditions and driverConditions map String keys to Any values, so readers must check types
 * before use; conditionsDescription, rankKey, rules and optinText may be null.
 */
internal data class ChallengeResponse (
    val id: String,
    val title: String,
    val description: String,
    val conditionsDescription: String?,
    val startDate: Date,
    val endDate: Date,
    val conditions: Map<String, Any>,
    val rankKey: String?,
    val themeCode: Int,
    val iconCode: Int,
    val type: Int,
    val registered: Boolean,
    val conditionsFilled: Boolean,
    val driverConditions: Map<String, Any>,
    val groups: List<ChallengeGroupResponse>,
    val rules: String?,
    val optinText: String?,
    val status: String,
    val nbDriverRegistered: Int,
    val nbDriverRanked: Int,
    val rank: Int

): Serializable
