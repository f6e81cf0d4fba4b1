/*
 * Tests of the trip-sharing link calls: create, get from the server or the cache, and revoke, each
 * answering through a callback. The answer helper turns each callback call into a blocking result.
 * The tests then compare statuses and links with what the test server holds under the driver's
 * tripSharingLink field, and check how expiry, lost access, sign-out and an unreachable server
 * change the answers.
 */
package com.melnebex.drivekit.tripanalysis

import com.google.gson.JsonArray
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class TripSharingTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key"}""")
    private val sharing = DriveKitTripAnalysis.tripSharing

    /**
     * result doubles as the "not yet answered" mark, so the helper waits until the callback has
     * passed a non-null value.
     */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        call { result = it }
        sdk.waitUntil { result != null }
        return result!!
    }

    /**
     * Status and link are packed into one Pair so one answer call can carry both.
     */
    private fun create(seconds: Int) = answer<Pair<CreateTripSharingLinkStatus, DKTripSharingLink?>> { done ->
        sharing.createLink(seconds) { status, link -> done(status to link) }
    }

    private fun get(type: SynchronizationType) = answer<Pair<GetTripSharingLinkStatus, DKTripSharingLink?>> { done ->
        sharing.getLink(type) { status, link -> done(status to link) }
    }

    /**
     * The safe call returns null when the driver or its link is missing, which is how a revoked
     * link shows.
     */
    private fun serverLink() = sdk.server.find("drivers", "userId", SdkTestSupport.USER_ID)?.get("tripSharingLink")

    @Test
    fun aLinkIsCreatedReadFromTheServerAndTheCacheAndRevoked() {
        sdk.login()
        assertTrue(sharing.isAvailable())
        // Requests are counted first to prove that a zero-second duration sends nothing.
        val requests = sdk.server.requests().size

        assertEquals(CreateTripSharingLinkStatus.INVALID_DURATION, create(0).first)
        assertEquals("nothing sent for an invalid duration", requests, sdk.server.requests().size)
        val (status, link) = create(3600)
        assertEquals(CreateTripSharingLinkStatus.SUCCESS, status)
        // 3600 seconds gives 3,600,000 ms between the link's start and end dates.
        assertEquals(3_600_000, link!!.endDate.time - link.startDate.time)
        assertEquals(serverLink()!!.asJsonObject.get("urlCode").asString, link.code)
        // A second create is refused while the first link is active.
        assertEquals(CreateTripSharingLinkStatus.ACTIVE_LINK_ALREADY_EXISTS, create(600).first)

        // CACHE answers the stored link, while DEFAULT reads the server. Both must match the
        // created link.
        assertEquals(GetTripSharingLinkStatus.SUCCESS to link.url, get(SynchronizationType.CACHE).let { it.first to it.second?.url })
        assertEquals(GetTripSharingLinkStatus.SUCCESS to link.code, get(SynchronizationType.DEFAULT).let { it.first to it.second?.code })

        assertEquals(RevokeTripSharingLinkStatus.SUCCESS, answer { done -> sharing.revokeLink(done) })
        assertNull(serverLink())
        // After a revoke, the server reports NO_ACTIVE_LINK, while the cache answers SUCCESS with
        // no link.
        assertEquals(GetTripSharingLinkStatus.NO_ACTIVE_LINK to null, get(SynchronizationType.DEFAULT))
        assertEquals(GetTripSharingLinkStatus.SUCCESS to null, get(SynchronizationType.CACHE))
        assertEquals(RevokeTripSharingLinkStatus.NO_ACTIVE_LINK, answer { done -> sharing.revokeLink(done) })
    }

    @Test
    fun anEndedOrForbiddenLinkIsDropped() {
        sdk.login()
        assertEquals(CreateTripSharingLinkStatus.SUCCESS, create(1).first)
        // Sleeping 1.1 s lets the one-second link end. The cache then answers no link, and a new
        // link can be created.
        Thread.sleep(1_100)
        assertEquals(GetTripSharingLinkStatus.SUCCESS to null, get(SynchronizationType.CACHE))
        assertEquals(CreateTripSharingLinkStatus.SUCCESS, create(3600).first)

        // With only SAFETY access authorized, the server refuses the link. The test expects the
        // feature to turn unavailable and the local link to be cleared.
        synchronized(sdk.server) { sdk.server.data.add("authorizedAccess", JsonArray().apply { add("SAFETY") }) }
        assertEquals(GetTripSharingLinkStatus.FORBIDDEN to null, get(SynchronizationType.DEFAULT))
        sdk.waitUntil { !sharing.isAvailable() }
        assertEquals(GetTripSharingLinkStatus.FORBIDDEN to null, get(SynchronizationType.CACHE))
        assertNull(TripSharingLinkManager.getLocalTripSharingLink())
    }

    @Test
    fun aSignedOutUserIsRefusedAndAnUnreachableServerLeavesTheCachedLink() {
        // Before login, every call answers USER_NOT_CONNECTED.
        assertEquals(CreateTripSharingLinkStatus.USER_NOT_CONNECTED, create(60).first)
        assertEquals(GetTripSharingLinkStatus.USER_NOT_CONNECTED, get(SynchronizationType.CACHE).first)
        assertEquals(RevokeTripSharingLinkStatus.USER_NOT_CONNECTED, answer { done -> sharing.revokeLink(done) })
        sdk.login()
        val link = create(3600).second!!
        // With the server stopped, DEFAULT falls back to the cached link and reports
        // FAILED_TO_GET_CACHE_ONLY.
        sdk.server.stop()
        assertEquals(GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY to link.code, get(SynchronizationType.DEFAULT).let { it.first to it.second?.code })
    }
}
