package com.melnebex.drivekit.group

import java.util.Date

/**
 * This class can be used to get DriveKit groups.
 */
data class GroupResponse(
    val id: String,
    val label: String,
    val creationDate: Date,
    val description: String?,
    val joined: Boolean,
    val deletedGroups: List<String>
)
