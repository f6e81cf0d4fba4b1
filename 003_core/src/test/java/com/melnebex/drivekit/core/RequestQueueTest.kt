/*
 * Tests how DriveKit's request queue reacts to server answers. A 401 triggers a token refresh and
 * a resend, a refused login or refresh ends the session, a 403 or lost network drops the request,
 * and an over-limit login stays saved for a WorkManager worker. The queue is persisted as JSON
 * under the "drivekit-network-tasks" shared preference, which queued() inspects. RestartTest
 * writes that preference and a session before the app starts, to check that a saved task is sent
 * at startup.
 */
package com.melnebex.drivekit.core

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.driver.DriveKitUserInfo
import com.melnebex.drivekit.core.driver.GetUserInfoQueryListener
import com.melnebex.drivekit.core.driver.UserInfo
import com.melnebex.drivekit.core.driver.UserInfoGetStatus
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkTask
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class RequestQueueTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key", "drivers": [{"userId": "test-user", "firstname": "Ada", "deletionForbidden": true}]}""")

    /**
     * The listener is registered when the test class is instantiated, before any test body runs,
     * so it records every event of the test.
     */
    private val listener = RecordingListener().also { DriveKit.addDriveKitListener(it) }

    /**
     * Blocks the test by idling the main looper until getUserInfo has answered.
     */
    private fun userInfo(): Pair<UserInfoGetStatus, UserInfo?> {
        var result: Pair<UserInfoGetStatus, UserInfo?>? = null
        DriveKit.getUserInfo(object : GetUserInfoQueryListener {
            override fun onResponse(status: UserInfoGetStatus, userInfo: UserInfo?) { result = status to userInfo }
        })
        sdk.waitUntil { result != null }
        return result!!
    }

    /**
     * Searches the saved queue's JSON for the identifier in quotes, so it matches a whole string
     * value. A missing preference becomes the empty string and gives false.
     */
    private fun queued(identifier: String) =
        DriveKitSharedPreferencesUtils.getString("drivekit-network-tasks").orEmpty().contains("\"$identifier\"")

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestSentAgain() {
        sdk.login()
        val expired = DriveKit.getToken()
        // The token DriveKit holds is now refused by the server.
        sdk.server.expireTokens()

        DriveKitAccess.updateAccessRights()
        sdk.waitUntil { sdk.server.requests().any { it.startsWith("GET /v2/drivekit/access?version=3 -> 200") } }

        assertNotEquals(expired, DriveKit.getToken())
        // Removes the query and the arrow, so "GET /v2/drivekit/access?version=3 -> 200" becomes
        // "GET /v2/drivekit/access 200".
        val log = sdk.server.requests().map { it.substringBefore("?") + it.substringAfter(" ->") }
        val refused = log.indexOf("GET /v2/drivekit/access 401")
        // The order must be: access refused, then refresh accepted, then access sent again and
        // accepted.
        assertTrue(refused >= 0)
        assertTrue(log.indexOf("POST /v2/drivekit/auth/refresh 200") > refused)
        assertTrue(log.indexOf("GET /v2/drivekit/access 200") > log.indexOf("POST /v2/drivekit/auth/refresh 200"))
    }

    @Test
    fun aRefusedLoginIsAnAuthenticationError() {
        // The wrong key makes the server refuse the login.
        DriveKit.setApiKey("wrong-key")
        DriveKit.setUserId("test-user")
        sdk.waitUntil { listener.events.isNotEmpty() }

        // The only event is the authentication error, with no onConnected before it, and the user
        // id is not kept.
        assertEquals(listOf("error:UNAUTHENTICATED"), listener.events)
        assertFalse(DriveKit.isUserConnected())
        assertNull(DriveKit.config.userId)
    }

    @Test
    fun aRefusedRefreshDisconnects() {
        sdk.login()
        sdk.server.expireTokens()
        // With refresh tokens removed, the refresh after the 401 is refused too.
        sdk.server.data.remove("refreshTokens")

        // The cache was never filled in this test, so the fallback answer carries no user info.
        assertEquals(UserInfoGetStatus.FAILED_TO_SYNC_USER_INFO_CACHE_ONLY to null, userInfo())
        sdk.waitUntil { "disconnected" in listener.events }

        assertFalse(DriveKit.isUserConnected())
        assertNull(DriveKit.getToken())
        assertNull(DriveKit.config.userId)
    }

    @Test
    fun aForbiddenRequestIsDropped() {
        sdk.login()
        DriveKit.deleteAccount()
        sdk.waitUntil { "deleted:FORBIDDEN" in listener.events }

        assertTrue(DriveKit.isUserConnected())
        assertNotNull(sdk.server.find("drivers", "userId", "test-user"))
        // A forbidden request is not kept for retry, and the session stays open.
        assertFalse(queued("drivekit-delete-user"))
    }

    @Test
    fun withoutNetworkTheRequestIsDroppedAndTheCacheAnswers() {
        sdk.login()
        // A first successful sync fills the cache that the offline call falls back on.
        assertEquals(UserInfoGetStatus.SUCCESS, userInfo().first)
        sdk.server.stop()

        // The seed gives no lastname or pseudo, so the cached info holds empty strings for both.
        assertEquals(UserInfoGetStatus.FAILED_TO_SYNC_USER_INFO_CACHE_ONLY to UserInfo("Ada", "", ""), userInfo())
        assertFalse(queued("drivekit-get-user-info"))
    }

    @Test
    fun aLoginOverTheLimitWaitsForTheWorker() {
        // A login limit of 0 makes the server refuse the login as over the limit.
        sdk.server.data.addProperty("loginLimit", 0)
        DriveKit.setApiKey(SdkTestSupport.API_KEY)
        DriveKit.setUserId(SdkTestSupport.USER_ID)
        sdk.waitUntil { listener.events.isNotEmpty() }

        assertEquals(listOf("error:LIMIT_REACHED"), listener.events)
        // Unlike the dropped requests, the auth task stays saved, and one unique work item is
        // enqueued to retry it.
        assertTrue(queued("drivekit-auth"))
        val work = WorkManager.getInstance(DriveKit.applicationContext).getWorkInfosForUniqueWork("DKNetworkingTaskWorker").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // What the worker runs once its delay is over.
        sdk.server.data.remove("loginLimit")
        // Runs the queue directly instead of waiting out the worker's delay.
        NetworkingTaskManager.processNextNetworkTask()
        sdk.waitUntil { DriveKit.isUserConnected() }
    }
}

/** An app restarted with a session and a task that its previous run saved. */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = RestartTest.RestartedApp::class)
class RestartTest {
    /**
     * A null seed keeps the data that RestartedApp put on the server.
     */
    @get:Rule
    val sdk = SdkTestSupport(seed = null)

    /**
     * Writes a server session, a driver, and saved API key, user id, token and one pending task.
     * All of this happens before auto-init, as a previous run would have left them.
     */
    class RestartedApp : SdkTestSupport.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            val token = server.issueToken()
            server.data.add("sessions", JsonObject().apply { addProperty(token, SdkTestSupport.USER_ID) })
            server.data.add("drivers", JsonParser.parseString("""[{"userId": "test-user", "firstname": "Ada"}]"""))
            val task = NetworkTask(Method.GET, server.baseUrl() + "/v2/drivekit/driver/names", "drivekit-get-user-info",
                mutableMapOf("Content-Type" to "application/json", "x-dk-send-trigger" to "DELAYED"), null, true, flags = emptySet())
            // commit writes synchronously, so the values are stored before the content providers
            // start DriveKit.
            base.getSharedPreferences("DriveKitPreferences", Context.MODE_PRIVATE).edit()
                .putString("drivekit-api-key", SdkTestSupport.API_KEY).putString("drivekit-user-id", SdkTestSupport.USER_ID)
                .putString("drivekit-token", token).putString("drivekit-network-tasks", Gson().toJson(listOf(task)))
                .commit()
        }
    }

    @Test
    fun savedTasksAreSentAfterARestart() {
        // The saved task is sent at startup, and its answer is stored as local user info.
        sdk.waitUntil { DriveKitUserInfo.getLocalUserInfo()?.firstname == "Ada" }

        // The saved task is the first request the server sees, so no login came before it and the
        // saved token was used.
        assertTrue(sdk.server.requests().first().startsWith("GET /v2/drivekit/driver/names -> 200"))
    }
}
