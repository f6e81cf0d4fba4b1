/*
 * Id and label pair for a challenge group, compared by value.
 */
package com.melnebex.drivekit.databaseutils.entity

data class ChallengeGroup(val id: String, val label: String)
