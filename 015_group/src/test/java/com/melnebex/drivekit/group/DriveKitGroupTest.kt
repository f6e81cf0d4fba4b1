/*
 * Checks DriveKitGroup's list, join and leave calls against a stub server seeded with three
 * groups: g1 joined, and g2 and g3 not joined. Results are read back through DbGroupAccess and the
 * server's JSON. The helpers sync, join and leave each start one call, wait for its listener and
 * return the single answer. Every test logs in and syncs before changing anything.
 */
package com.melnebex.drivekit.group

import com.google.gson.JsonPrimitive
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.databaseutils.entity.DKGroup
import com.melnebex.drivekit.databaseutils.entity.DKGroupType
import com.melnebex.drivekit.dbgroupaccess.DbGroupAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Groups: list, join and leave, from the app's start against the stub server. */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DriveKitGroupTest {
    /**
     * The seed JSON is built with group() from the companion; the array order g1, g2, g3 matters,
     * because a test removes g3 by index 2.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "${SdkTestSupport.API_KEY}", "deletedGroups": [], "groups": [
        ${group("g1", true)}, ${group("g2", false)}, ${group("g3", false)}]}"""
    )

    private class Answer : GroupsQueryListener {
        val answers = mutableListOf<Pair<GroupsSynchronizationStatus, List<String>>>()
        override fun onResponse(status: GroupsSynchronizationStatus, groups: MutableList<DKGroup>) {
            // Only the sorted ids are kept, so checks do not depend on the order in which the
            // groups come back.
            answers += status to groups.map { it.groupId }.sorted()
        }
    }

    private fun sync(type: DKGroupType = DKGroupType.ALL): Answer {
        val answer = Answer()
        DriveKitGroup.getGroups(type, answer)
        sdk.waitUntil { answer.answers.isNotEmpty() }
        return answer
    }

    private fun join(id: String): DKJoinGroupStatus {
        val statuses = mutableListOf<DKJoinGroupStatus>()
        DriveKitGroup.joinGroup(id, object : JoinGroupQueryListener {
            override fun onResponse(status: DKJoinGroupStatus) {
                statuses += status
            }
        })
        sdk.waitUntil { statuses.isNotEmpty() }
        return statuses.single()
    }

    private fun leave(id: String): DKLeaveGroupStatus {
        val statuses = mutableListOf<DKLeaveGroupStatus>()
        DriveKitGroup.leaveGroup(id, object : LeaveGroupQueryListener {
            override fun onResponse(status: DKLeaveGroupStatus) {
                statuses += status
            }
        })
        sdk.waitUntil { statuses.isNotEmpty() }
        return statuses.single()
    }

    @Test
    fun getGroupsSyncsThenAnswersByType() {
        sdk.login()
        // After the sync, JOINED yields only g1; the lookups below show that g2 and g3 were stored
        // too, as NOT_JOINED.
        assertEquals(listOf(GroupsSynchronizationStatus.SUCCESS to listOf("g1")), sync(DKGroupType.JOINED).answers)
        val g2 = DbGroupAccess.findGroupById("g2")!!
        assertEquals("Group g2" to "About g2", g2.label to g2.description)
        assertEquals(listOf("g2", "g3"), DbGroupAccess.findGroupsByType(DKGroupType.NOT_JOINED).map { it.groupId })
        assertTrue(sdk.server.requests().contains("GET /v2/drivekit/groups -> 200"))
    }

    @Test
    fun getGroupsDeletesRemovedGroupsAndAnswersFromCacheWhenNotSyncing() {
        sdk.login()
        sync()
        // The backend deleted g3: the next sync removes it here too.
        sdk.server.array("groups").remove(2)
        sdk.server.array("deletedGroups").add(JsonPrimitive("g3"))
        val first = Answer()
        val second = Answer()
        DriveKitGroup.getGroups(DKGroupType.ALL, first)
        // Started while the first sync runs, this call answers SYNC_ALREADY_IN_PROGRESS with the
        // groups stored so far, which still include g3.
        DriveKitGroup.getGroups(DKGroupType.NOT_JOINED, second)
        sdk.waitUntil { first.answers.isNotEmpty() }
        assertEquals(listOf(GroupsSynchronizationStatus.SUCCESS to listOf("g1", "g2")), first.answers)
        assertEquals(listOf(GroupsSynchronizationStatus.SYNC_ALREADY_IN_PROGRESS to listOf("g2", "g3")), second.answers)

        val requests = sdk.server.requests().size
        val cached = Answer()
        // CACHE reads only the database: the answer comes during the call, g3 is gone, and the
        // request count is unchanged.
        DriveKitGroup.getGroups(DKGroupType.NOT_JOINED, cached, SynchronizationType.CACHE)
        assertEquals(listOf(GroupsSynchronizationStatus.CACHE_DATA_ONLY to listOf("g2")), cached.answers)
        assertEquals(requests, sdk.server.requests().size)
    }

    @Test
    fun joinGroupJoinsItHereAndOnTheServer() {
        sdk.login()
        sync()
        assertEquals(DKJoinGroupStatus.SUCCESS, join("g2"))
        assertTrue(DbGroupAccess.findGroupById("g2")!!.joined)
        assertTrue(sdk.server.find("groups", "id", "g2").get("joined").asBoolean)
        // Joining a group that is already joined, or one the server lacks, gives its own status
        // instead of SUCCESS.
        assertEquals(DKJoinGroupStatus.ALREADY_JOINED, join("g1"))
        assertEquals(DKJoinGroupStatus.GROUP_NOT_FOUND, join("g9"))
    }

    @Test
    fun leaveGroupLeavesItHereAndOnTheServer() {
        sdk.login()
        sync()
        assertEquals(DKLeaveGroupStatus.SUCCESS, leave("g1"))
        assertFalse(DbGroupAccess.findGroupById("g1")!!.joined)
        assertFalse(sdk.server.find("groups", "id", "g1").get("joined").asBoolean)
        // g2 was never joined, so leaving it gives NOT_IN_GROUP.
        assertEquals(DKLeaveGroupStatus.NOT_IN_GROUP, leave("g2"))
        assertEquals(DKLeaveGroupStatus.GROUP_NOT_FOUND, leave("g9"))
    }

    @Test
    fun resetFromCoreClearsGroupsAndPendingSync() {
        sdk.login()
        sync()
        val dropped = Answer()
        // This sync is still pending when reset runs.
        DriveKitGroup.getGroups(DKGroupType.ALL, dropped)
        DriveKit.reset()
        // The test waits for the groups table to empty, so the clearing may finish after reset
        // returns.
        sdk.waitUntil { DbGroupAccess.findGroupsByType(DKGroupType.ALL).isEmpty() }

        sdk.login()
        // The sync dropped by the reset no longer counts as running, and its caller is not answered.
        assertEquals(listOf(GroupsSynchronizationStatus.SUCCESS to listOf("g1")), sync(DKGroupType.JOINED).answers)
        assertTrue(dropped.answers.isEmpty())
    }

    private companion object {
        /**
         * Builds one group's JSON with a label and description derived from the id, for example
         * "Group g2" and "About g2", which the first test checks.
         */
        fun group(id: String, joined: Boolean) =
            """{"id": "$id", "label": "Group $id", "creationDate": "2024-01-01T10:00:00.000+0000",
            "description": "About $id", "joined": $joined}"""
    }
}
