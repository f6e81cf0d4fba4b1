/*
 * Robolectric tests of DriveKit's login lifecycle, each run in a fresh app process against a stub
 * server seeded with one driver. The tests cover auto-init at app start, manual init when the
 * meta-data flag turns it off, how the installation id is derived, what a change of user id
 * clears, how listeners are added and removed, and what reset empties. RecordingListener turns
 * each listener callback into a string, so a whole sequence of events can be checked with one
 * equality assertion.
 */
package com.melnebex.drivekit.core

import android.app.Application
import android.content.Context
import android.os.Build
import com.melnebex.drivekit.core.driver.DriveKitUserInfo
import com.melnebex.drivekit.core.driver.GetUserInfoQueryListener
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.UserInfo
import com.melnebex.drivekit.core.driver.UserInfoGetStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.module.DKBaseModule
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.RequestError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest

/** Records what DriveKit tells its listeners. */
internal class RecordingListener : DriveKitListener {
    /**
     * Events in the order they were delivered, such as "userId:UPDATED:new-user".
     */
    val events = mutableListOf<String>()
    override fun onConnected() { events += "connected" }
    override fun onDisconnected() { events += "disconnected" }
    override fun onAuthenticationError(errorType: RequestError) { events += "error:$errorType" }
    override fun onAccountDeleted(status: DeleteAccountStatus) { events += "deleted:$status" }
    /**
     * A null user id is written as the text "null", which is how the user id tests expect the
     * ALREADY_USED case.
     */
    override fun userIdUpdateStatus(status: UpdateUserIdStatus, userId: String?) { events += "userId:$status:$userId" }
}

/**
 * The runner gives each test its own sandbox, so DriveKit's singletons start fresh, and App points
 * DriveKit at the stub server before auto-init runs.
 */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class LoginTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key", "drivers": [{"userId": "test-user", "firstname": "Ada"}]}""")

    @Test
    fun startsAtAppStartAndLogsIn() {
        // Nothing in the test calls initialize, so this holds only because auto-init already ran
        // at app start.
        assertTrue(DriveKit.isInitialized())
        val listener = RecordingListener()
        DriveKit.addDriveKitListener(listener)
        sdk.login()

        // The listener is added before login, so it hears exactly one onConnected.
        assertEquals(listOf("connected"), listener.events)
        // The stub server holds exactly one session, keyed by the token it issued, and DriveKit
        // must hold that same token.
        assertEquals(DriveKit.getToken(), sdk.server.data.getAsJsonObject("sessions").keySet().single())
        assertEquals("test-api-key", DriveKit.getApiKey())
        assertTrue(DriveKit.isTokenValid())
    }

    @Test
    fun theInstallationIdIsMadeFromTheWholeDigest() {
        // A user id whose digest starts with a zero, which the hexadecimal text drops.
        val salt = DriveKit.installationIdManager.installationDate.toString() + "test-api-key"
        // Hashes salt, user id and device model in that order with SHA-256, then writes each byte
        // as exactly two hex digits, so a leading zero byte stays "00" and all 32 bytes give 64
        // characters.
        val digest = { userId: String ->
            MessageDigest.getInstance("SHA-256").digest((salt + userId + Build.MODEL).toByteArray()).joinToString("") { "%02x".format(it) }
        }
        // Tries "user-0", "user-1" and so on, and keeps the first whose digest starts with a zero.
        val userId = generateSequence(0) { it + 1 }.map { "user-$it" }.first { digest(it).startsWith("0") }
        sdk.login(userId = userId)

        val hex = digest(userId)
        // Only the first 32 hex characters are used, split 8-4-4-4-12 at offsets 0, 8, 12, 16 and
        // 20.
        assertEquals("${hex.substring(0, 8)}-${hex.substring(8, 12)}-${hex.substring(12, 16)}-${hex.substring(16, 20)}-${hex.substring(20, 32)}",
            DriveKit.installationId)
    }

    /**
     * Runs after App's setup, so the server and the base_url meta-data already exist when the flag
     * is added. Content providers are created only after attachBaseContext, so auto-init sees the
     * flag.
     */
    class ManualApp : SdkTestSupport.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // The metaData bundle is non-null here because App always creates one before this line
            // runs.
            shadowOf(base.packageManager).getInternalMutablePackageInfo(base.packageName).applicationInfo!!
                .metaData.putBoolean("com.drivekit.sdk.auto_init_enabled", false)
        }
    }

    @Test
    @Config(application = ManualApp::class)
    fun initializesWhenTheAppCallsWithAutoInitOff() {
        // With auto-init off, DriveKit stays uninitialized until the app calls it.
        assertFalse(DriveKit.isInitialized())
        val listener = RecordingListener()
        // The listener passed to initialize is registered, so it receives the onConnected from the
        // later login.
        DriveKit.initialize(RuntimeEnvironment.getApplication() as Application, listener)
        sdk.login()

        assertEquals(listOf("connected"), listener.events)
    }

    @Test
    fun changingTheUserIdClearsTheSession() {
        sdk.login()
        val firstToken = DriveKit.getToken()
        var cleared: String? = null
        // Replaces the group module with a fake that only records that its session data was
        // cleared.
        DriveKit.modules.group = object : DKBaseModule {
            override fun reset() {}
            override fun clearSessionData() { cleared = "group" }
        }

        DriveKit.setUserId("other-user")
        // The API key goes with the session, so the app sets it again.
        assertNull(DriveKit.getToken())
        assertNull(DriveKit.getApiKey())
        assertEquals("group", cleared)
        DriveKit.setApiKey("test-api-key")
        // The second login starts only once the API key is set again.
        sdk.waitUntil { DriveKit.isUserConnected() }

        assertTrue(DriveKit.getToken() != firstToken)
        // The server maps the new token to the new user id.
        assertEquals("other-user", sdk.server.data.getAsJsonObject("sessions").get(DriveKit.getToken()).asString)
        // The stub server counts two logins, one for each user id.
        assertEquals(2, sdk.server.data.get("logins").asInt)
    }

    @Test
    fun listenersAreAddedAndRemoved() {
        val kept = RecordingListener()
        val removed = RecordingListener()
        DriveKit.addDriveKitListener(kept)
        DriveKit.addDriveKitListener(removed)
        // The listener is removed before login, so it must never hear anything.
        DriveKit.removeDriveKitListener(removed)
        sdk.login()
        // Clears the app's listeners before the second login, so the kept listener records only
        // the first onConnected.
        DriveKit.removeAllDriveKitListeners()
        DriveKit.setUserId("other-user")
        DriveKit.setApiKey("test-api-key")
        sdk.waitUntil { DriveKit.isUserConnected() }

        assertEquals(listOf("connected"), kept.events)
        assertEquals(emptyList<String>(), removed.events)
        // The SDK's own listeners stay: deleting the account still resets the SDK.
        DriveKit.deleteAccount(instantDeletion = true)
        // If removeAllDriveKitListeners had also dropped the SDK's own listener, the disconnect
        // would never happen and waitUntil would fail after its timeout.
        sdk.waitUntil { !DriveKit.isUserConnected() }
    }

    @Test
    fun resetClearsTheSessionTheQueueAndTheModules() {
        sdk.login()
        var reset = false
        // Fake driverData module that records whether reset reached it.
        DriveKit.modules.driverData = object : DKBaseModule {
            override fun reset() { reset = true }
            override fun clearSessionData() {}
        }
        var firstname: String? = null
        // Fills the local user info cache first, so the later null check shows that reset emptied
        // it.
        DriveKit.getUserInfo(object : GetUserInfoQueryListener {
            override fun onResponse(status: UserInfoGetStatus, userInfo: UserInfo?) { firstname = userInfo?.firstname }
        })
        sdk.waitUntil { firstname != null }

        DriveKit.reset()

        assertTrue(reset)
        assertFalse(DriveKit.isUserConnected())
        assertNull(DriveKit.getApiKey())
        assertNull(DriveKit.config.userId)
        assertNull(DriveKitUserInfo.getLocalUserInfo())
        // The saved request queue is gone from shared preferences, not just emptied in memory.
        assertFalse(DriveKitSharedPreferencesUtils.contains("drivekit-network-tasks"))
        assertEquals(ScoreLevelsManager.defaultScoreLevels(), ScoreLevelsManager.scoreLevels)
    }
}

/**
 * Uses the plain Robolectric runner and default app, which has no meta-data, so this checks that a
 * missing flag means auto-init is on.
 */
@RunWith(RobolectricTestRunner::class)
class NoMetaDataTest {
    @Test
    fun anAppWithoutMetaDataIsAutoInitialized() {
        assertTrue(DriveKit.isAutoInitEnabled(RuntimeEnvironment.getApplication()))
    }
}
