/*
 * Drives DriveKitCoaching against a stub server seeded with three messages: m1 of type 0, unread;
 * m2 of type 2, unread; and m3 of type 2, already read. The assertions tie type 0 to MESSAGING and
 * type 2 to REPORT_AND_ADVICE. Each helper starts one call and waits until its own listener has
 * answered, so results are read in call order. lastUpdates reads the server's request log, which
 * is how the tests see that a sync asks only for changes, and that a reset starts from zero again.
 */
package com.melnebex.drivekit.coaching

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage
import com.melnebex.drivekit.databaseutils.entity.DKCoachingTheme
import com.melnebex.drivekit.databaseutils.entity.DKCoachingType
import com.melnebex.drivekit.databaseutils.entity.DKReportType
import com.melnebex.drivekit.dbcoachingaccess.DbCoachingAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Coaching messages, from the app's start against the stub server. */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DriveKitCoachingTest {
    /**
     * The apiKey is part of the seed together with the three messages, which have different
     * emission days so the order can be checked.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "${SdkTestSupport.API_KEY}", "messages": [
        ${message("m1", 0, 1, "2024-01-10", false, null)},
        ${message("m2", 2, 200, "2024-01-20", false, "\"EFFICIENCY\"")},
        ${message("m3", 2, 201, "2024-01-05", true, "\"SAFETY\"")}]}"""
    )

    /**
     * Keeps every answer as its status with message ids, plus the last full message list, so a
     * test can check both how many answers came and what they held.
     */
    private class Answer : CoachingMessagesQueryListener {
        val answers = mutableListOf<Pair<MessagesSynchronizationStatus, List<String>>>()
        var messages: List<CoachingMessage> = emptyList()
        override fun onResponse(status: MessagesSynchronizationStatus, messages: List<CoachingMessage>) {
            answers += status to messages.map { it.messageId }
            this.messages = messages
        }
    }

    /**
     * Waits only for the first answer; a second answer to the same listener would show up in
     * answers.
     */
    private fun sync(type: DKCoachingType? = null, asc: Boolean = false): Answer {
        val answer = Answer()
        DriveKitCoaching.getMessages(type, asc, SynchronizationType.DEFAULT, answer)
        sdk.waitUntil { answer.answers.isNotEmpty() }
        return answer
    }

    /** The lastupdate of each messages sync the server saw. */
    private fun lastUpdates() = sdk.server.requests().mapNotNull { Regex("messages\\?.*lastupdate=(\\d+)").find(it)?.groupValues?.get(1)?.toLong() }

    /**
     * single() fails the test if the listener is answered more than once.
     */
    private fun markRead(id: String, type: DKCoachingType?): MessageMarkAsReadStatus {
        val statuses = mutableListOf<MessageMarkAsReadStatus>()
        DriveKitCoaching.markMessageAsRead(id, type, object : CoachingMarkMessageAsReadQueryListener {
            override fun onResponse(status: MessageMarkAsReadStatus) {
                statuses += status
            }
        })
        sdk.waitUntil { statuses.isNotEmpty() }
        return statuses.single()
    }

    @Test
    fun getMessagesSyncsThenAnswersByTypeAndOrder() {
        sdk.login()
        val answer = sync(DKCoachingType.REPORT_AND_ADVICE, asc = true)

        // Only m2 and m3 are type 2; ascending by emission day gives m3 (5 January) before m2 (20
        // January).
        assertEquals(listOf(MessagesSynchronizationStatus.SUCCESS to listOf("m3", "m2")), answer.answers)
        // Index 1 is m2, the message seeded with reportType EFFICIENCY.
        val report = answer.messages[1]
        assertEquals(DKReportType.ECO_DRIVING, report.reportType)
        assertEquals(DKCoachingTheme.WEEKLY, report.theme)
        assertEquals("Ann" to "Coach", report.senderFirstName to report.senderLastName)
        // Default is descending by day: m2 (20th), m1 (10th), m3 (5th).
        assertEquals(listOf("m2", "m1", "m3"), sync().answers.single().second)
        // The second sync asks only for what changed since the first one.
        val updates = lastUpdates()
        // The first sync sends 0, the later one a positive time.
        assertEquals(0L, updates[0])
        assertTrue(updates[1] > 0)
        // Every messages request carries reportVersion=2.
        assertTrue(sdk.server.requests().filter { "/driver/messages?" in it }.all { "reportVersion=2" in it })
    }

    @Test
    fun getMessagesAnswersFromCacheWhenNotSyncing() {
        sdk.login()
        // The first sync fills the cache that the later calls read.
        sync()
        // A second caller while a sync runs is answered from the cache at once; the first is answered when it ends.
        val first = Answer()
        val second = Answer()
        DriveKitCoaching.getMessages(listener = first)
        // The second caller is filtered to MESSAGING, so its cached answer holds only m1.
        DriveKitCoaching.getMessages(DKCoachingType.MESSAGING, listener = second)
        sdk.waitUntil { first.answers.isNotEmpty() }
        assertEquals(listOf(MessagesSynchronizationStatus.SUCCESS to listOf("m2", "m1", "m3")), first.answers)
        assertEquals(listOf(MessagesSynchronizationStatus.SYNC_ALREADY_IN_PROGRESS to listOf("m1")), second.answers)

        val requests = sdk.server.requests().size
        val cached = Answer()
        // A CACHE read answers before returning, so no wait is needed.
        DriveKitCoaching.getMessages(type = SynchronizationType.CACHE, listener = cached)
        assertEquals(listOf(MessagesSynchronizationStatus.CACHE_DATA_ONLY to listOf("m2", "m1", "m3")), cached.answers)

        sdk.server.stop()
        // With the server stopped, the answer is the cache, filtered and ordered as asked.
        assertEquals(
            listOf(MessagesSynchronizationStatus.FAILED_TO_SYNC_MESSAGES_CACHE_ONLY to listOf("m3", "m2")),
            sync(DKCoachingType.REPORT_AND_ADVICE, asc = true).answers
        )
        // The count is taken before the CACHE read, so neither that read nor the failed sync added
        // a request.
        assertEquals(requests, sdk.server.requests().size)
    }

    @Test
    fun markMessageAsReadMarksItHereAndOnTheServer() {
        sdk.login()
        sync()
        // MESSAGING is sent as type=0 in the request path.
        assertEquals(MessageMarkAsReadStatus.SUCCESS, markRead("m1", DKCoachingType.MESSAGING))
        assertTrue(DbCoachingAccess.findMessageById("m1")!!.read)
        assertTrue(sdk.server.find("messages", "id", "m1").get("read").asBoolean)
        assertTrue(sdk.server.requests().contains("PUT /v2/drivekit/driver/messages/m1/messageread?type=0 -> 200"))

        // m9 doesn't exist on the server.
        assertEquals(MessageMarkAsReadStatus.MESSAGE_NOT_FOUND, markRead("m9", null))
        // m2 is a type 2 message but is marked as MESSAGING; the stored m2 then stays unread.
        assertEquals(MessageMarkAsReadStatus.INVALID_MESSAGE_ID, markRead("m2", DKCoachingType.MESSAGING))
        assertFalse(DbCoachingAccess.findMessageById("m2")!!.read)
    }

    @Test
    fun getUnreadMessagesCountByTypeCountsStoredUnreadMessages() {
        sdk.login()
        sync()
        // m1 and m2 are unread; m3 was seeded as read.
        assertEquals(2, DriveKitCoaching.getUnreadMessagesCountByType())
        // Of the unread messages, only m2 is REPORT_AND_ADVICE.
        assertEquals(1, DriveKitCoaching.getUnreadMessagesCountByType(DKCoachingType.REPORT_AND_ADVICE))
        assertEquals(0, DriveKitCoaching.getUnreadMessagesCountByType(DKCoachingType.TIPS))
    }

    @Test
    fun resetFromCoreClearsMessagesLastUpdateAndPendingSync() {
        sdk.login()
        sync()
        val dropped = Answer()
        // This sync is started and left running when DriveKit.reset is called.
        DriveKitCoaching.getMessages(listener = dropped)
        DriveKit.reset()
        sdk.waitUntil { DbCoachingAccess.findAllMessages().isEmpty() }

        sdk.login()
        val answer = sync()
        // The sync dropped by the reset no longer counts as running, and its caller is not answered.
        assertEquals(MessagesSynchronizationStatus.SUCCESS, answer.answers.single().first)
        assertTrue(dropped.answers.isEmpty())
        // After the reset the stored last update is gone, so the new sync asks from 0.
        assertEquals(0L, lastUpdates().last())
    }

    private companion object {
        /**
         * reportType is raw JSON: the null literal or an already quoted string.
         */
        fun message(id: String, type: Int, theme: Int, day: String, read: Boolean, reportType: String?) =
            """{"id": "$id", "title": "T $id", "message": "Text $id", "emissionDate": "${day}T10:00:00.000+0000",
            "read": $read, "senderFirstname": "Ann", "senderLastname": "Coach", "type": $type, "theme": $theme,
            "reportType": $reportType}"""
    }
}
