/*
 * Tests DriveKit's user calls after login against a stub server seeded with access rights and two
 * drivers, one of which exists only to make its user id already taken. The tests cover access
 * rights and their listener, user info read from the server and then from the cache, updating the
 * pseudo, the three outcomes of updateUserId, and instant account deletion.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.access.AccessRightListener
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.driver.GetUserInfoQueryListener
import com.melnebex.drivekit.core.driver.UpdateUserInfoQueryListener
import com.melnebex.drivekit.core.driver.UserInfo
import com.melnebex.drivekit.core.driver.UserInfoGetStatus
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class UserTest {
    @get:Rule
    val sdk = SdkTestSupport(
        """{"authorizedAccess": ["SAFETY", "CURRENT_LOCATION_SHARING"],
            "drivers": [{"userId": "test-user", "firstname": "Ada", "lastname": "Lovelace", "pseudo": "ada"},
                        {"userId": "taken-user"}]}"""
    )

    /**
     * Same as the blocking helper in RequestQueueTest, but with a chosen synchronization type.
     */
    private fun userInfo(type: SynchronizationType): Pair<UserInfoGetStatus, UserInfo?> {
        var result: Pair<UserInfoGetStatus, UserInfo?>? = null
        DriveKit.getUserInfo(object : GetUserInfoQueryListener {
            override fun onResponse(status: UserInfoGetStatus, userInfo: UserInfo?) { result = status to userInfo }
        }, type)
        sdk.waitUntil { result != null }
        return result!!
    }

    @Test
    fun accessRightsComeFromTheServer() {
        // Counts onAccessRightsUpdated calls. Login brings the first, and the explicit update the
        // second, so the test waits for 2.
        var updates = 0
        DriveKitAccess.addAccessRightListener(object : AccessRightListener {
            override fun onAccessRightsUpdated() { updates++ }
        })
        sdk.login()
        assertTrue(DriveKitAccess.hasAccess(AccessType.SAFETY))
        // The seed has CURRENT_LOCATION_SHARING but not TRIP_SHARING, and the test still expects
        // TRIP_SHARING access.
        assertTrue(DriveKitAccess.hasAccess(AccessType.TRIP_SHARING))
        assertFalse(DriveKitAccess.hasAccess(AccessType.ECODRIVING))

        // Replaces the whole list, so SAFETY must be gone after the update.
        sdk.server.data.add("authorizedAccess", JsonParser.parseString("""["ECODRIVING"]"""))
        DriveKitAccess.updateAccessRights()
        sdk.waitUntil { updates == 2 }
        assertTrue(DriveKitAccess.hasAccess(AccessType.ECODRIVING))
        assertFalse(DriveKitAccess.hasAccess(AccessType.SAFETY))
    }

    @Test
    fun userInfoIsReadFromTheServerThenFromTheCacheAndUpdated() {
        sdk.login()
        // DEFAULT asks the server, and a successful answer gives SUCCESS.
        assertEquals(UserInfoGetStatus.SUCCESS to UserInfo("Ada", "Lovelace", "ada"), userInfo(SynchronizationType.DEFAULT))

        var updated: Boolean? = null
        // Only the pseudo is sent, so the server keeps the driver's firstname.
        DriveKit.updateUserInfo(pseudo = "countess", listener = object : UpdateUserInfoQueryListener {
            override fun onResponse(status: Boolean) { updated = status }
        })
        sdk.waitUntil { updated != null }

        assertTrue(updated!!)
        assertEquals("countess", sdk.server.find("drivers", "userId", "test-user").get("pseudo").asString)
        assertEquals("Ada", sdk.server.find("drivers", "userId", "test-user").get("firstname").asString)
        // CACHE answers from local data only, which already holds the new pseudo.
        assertEquals(UserInfoGetStatus.CACHE_DATA_ONLY to UserInfo("Ada", "Lovelace", "countess"), userInfo(SynchronizationType.CACHE))
    }

    @Test
    fun userIdIsUpdatedUnlessUsedOrUnchanged() {
        val listener = RecordingListener()
        DriveKit.addDriveKitListener(listener)
        sdk.login()

        DriveKit.updateUserId("test-user")
        DriveKit.updateUserId("taken-user")
        // Waits for 4 events, the login's onConnected plus those of the first two updates, before
        // the third update starts.
        sdk.waitUntil { listener.events.size == 4 }
        DriveKit.updateUserId("new-user")
        sdk.waitUntil { listener.events.size == 6 }

        // Each update first logs in again with the refresh token.
        assertEquals(
            listOf("connected", "userId:FAILED_TO_UPDATE:test-user", "connected", "userId:ALREADY_USED:null",
                "connected", "userId:UPDATED:new-user"),
            listener.events
        )
        assertEquals("new-user", DriveKit.config.userId)
        // The server's driver record is renamed in place and keeps its other fields.
        assertEquals("Ada", sdk.server.find("drivers", "userId", "new-user").get("firstname").asString)
    }

    @Test
    fun deletingTheAccountResetsTheSdk() {
        val listener = RecordingListener()
        DriveKit.addDriveKitListener(listener)
        sdk.login()

        // instantDeletion goes to the server as a query parameter. On success the SDK resets,
        // which the following assertions check.
        DriveKit.deleteAccount(instantDeletion = true)
        sdk.waitUntil { "deleted:SUCCESS" in listener.events }

        assertFalse(DriveKit.isUserConnected())
        assertNull(DriveKit.config.userId)
        // The driver is gone from the server's data.
        assertNull(sdk.server.find("drivers", "userId", "test-user"))
        assertTrue(sdk.server.requests().any { it.startsWith("DELETE /v2/drivekit/driver/account?instantDeletion=true -> 200") })
    }
}
