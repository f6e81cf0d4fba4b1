/*
 * Reads and writes coaching messages in the DriveKit database. Each finder starts from
 * messagesQuery, adds a filter or none, and runs the query; the list finders also sort by
 * emissionDate. The save and reset calls go straight to the database object.
 */
package com.melnebex.drivekit.dbcoachingaccess

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.Query
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage
import com.melnebex.drivekit.databaseutils.entity.DKCoachingType

object DbCoachingAccess {

    /**
     * Shared starting point, so every finder builds on the same coaching-message query.
     */
    fun messagesQuery(): WhereReference<CoachingMessage> {
        return DriveKit.driveKitDatabase.coachingMessageQuery()
    }

    /**
     * With orderByDateAsc false the direction is DESCENDING, so the latest emissionDate comes
     * first; passing true flips the order.
     */
    fun findAllMessages(orderByDateAsc: Boolean = false): MutableList<CoachingMessage> {
        return messagesQuery().noFilter()
            .orderBy(
                "emissionDate",
                if (orderByDateAsc) Query.Direction.ASCENDING else Query.Direction.DESCENDING
            )
            .query()
            .execute()
            .toMutableList()
    }

    fun findMessagesByType(coachingType: DKCoachingType, orderByDateAsc: Boolean = false): MutableList<CoachingMessage> {
        // Compares the stored "type" field with coachingType.type, the enum's value rather than
        // the enum itself.
        return messagesQuery().whereEqualTo("type", coachingType.type)
            .orderBy(
                "emissionDate",
                if (orderByDateAsc) Query.Direction.ASCENDING else Query.Direction.DESCENDING
            )
            .query()
            .execute()
            .toMutableList()
    }

    /**
     * The result is nullable, so callers must handle an id that has no stored message.
     */
    fun findMessageById(messageId: String): CoachingMessage? {
        return messagesQuery().whereEqualTo("messageId", messageId)
            .queryOne()
            .executeOne()
    }

    fun saveCoachingMessages(messages: List<CoachingMessage>) {
        return DriveKit.driveKitDatabase.insert(messages)
    }

    fun saveCoachingMessage(message: CoachingMessage) {
        return DriveKit.driveKitDatabase.insert(message)
    }

    fun reset() {
        // Deletes every stored coaching message, so later finders return empty lists until new
        // messages are saved.
        return DriveKit.driveKitDatabase.deleteAllCoachingMessages()
    }

}
