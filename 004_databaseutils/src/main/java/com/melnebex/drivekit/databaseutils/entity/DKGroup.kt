package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * A group the user can join. joined is stored as 1 or 0, which the group queries filter on.
 */
@Entity
data class DKGroup(
    @PrimaryKey
    val groupId: String,
    val label: String,
    val creationDate: Date,
    val description: String?,
    var joined: Boolean
) : Serializable
