package com.melnebex.drivekit.core

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.android.volley.RequestQueue
import com.google.gson.JsonParser
import com.melnebex.drivekit.networking.utils.VolleyManager
import com.melnebex.stubserver.StubServer
import org.junit.rules.ExternalResource
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers

/**
 * Runs a test against the SDK as an app runs it: each test is a fresh app process whose
 * [App] starts the stub server (on a free port) and names it in the app's
 * `com.drivekit.sdk.base_url` meta-data before androidx.startup's InitializationProvider runs, so
 * DriveKit starts at app start from the SDK's manifest (auto-init) and sends to the stub server.
 *
 * How a module test plugs in:
 * ```
 * @RunWith(SdkTestSupport.Runner::class)          // a fresh app process for each test
 * @Config(application = SdkTestSupport.App::class) // the app that points DriveKit at the server
 * class MyModuleTest {
 *     @get:Rule val sdk = SdkTestSupport("""{"drivers": [{"userId": "test-user"}]}""")
 *
 *     @Test fun syncsSomething() {
 *         sdk.login()                       // setApiKey + setUserId, waits for onConnected
 *         var status: SomeStatus? = null
 *         DriveKitSomething.sync { status = it }
 *         sdk.waitUntil { status != null }  // idles the main looper until the answer came
 *         assertEquals(..., sdk.server.data...)
 *     }
 * }
 * ```
 * The application may also be a subclass of [App] that prepares the device before the app starts
 * (call super.attachBaseContext first). The seed is the stub server's data
 * (see stubs/server); routes read and change [server]'s data.
 */
class SdkTestSupport(private val seed: String? = "{}") : ExternalResource() {

    /** The stub server of this test's process. */
    val server: StubServer get() = App.server

    /** Replaces the server's data with the seed; a null seed keeps what the app put there. */
    override fun before() {
        val data = JsonParser.parseString(seed ?: return).asJsonObject
        synchronized(server) {
            server.data.entrySet().clear()
            data.entrySet().forEach { server.data.add(it.key, it.value) }
        }
    }

    /**
     * The test's process ends: its server and threads stop, so that the process can be freed.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun after() {
        runCatching { server.stop() }
        VolleyManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)?.let { manager ->
            (VolleyManager::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.get(manager) as RequestQueue).stop()
        }
        Dispatchers.shutdown()
    }

    /** Sets the API key and user id, and waits until the login answered with onConnected. */
    fun login(apiKey: String = API_KEY, userId: String = USER_ID) {
        DriveKit.setApiKey(apiKey)
        DriveKit.setUserId(userId)
        waitUntil { DriveKit.isUserConnected() }
    }

    /**
     * Runs the main looper (where responses and DriveKit's coroutines are delivered) while
     * background work goes on, until [condition] holds; fails after [timeoutMs].
     */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Condition not met within $timeoutMs ms; server saw ${server.requests()}" }
            Thread.sleep(10)
        }
    }

    /** The app of a test: starts the stub server and points the SDK at it before DriveKit starts. */
    open class App : Application() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            server = StubServer(0, null).start()
            val appInfo = shadowOf(base.packageManager).getInternalMutablePackageInfo(base.packageName).applicationInfo!!
            appInfo.metaData = (appInfo.metaData ?: Bundle()).apply { putString("com.drivekit.sdk.base_url", server.baseUrl()) }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        }

        companion object {
            lateinit var server: StubServer
        }
    }

    /**
     * Robolectric's runner, with a sandbox of its own for each test, so every test starts a new
     * app process: DriveKit's objects start anew. As Android does, the manifest's content
     * providers (androidx.startup's among them) are created between the app's attachBaseContext
     * and onCreate.
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process.of.${method.declaringClass.name}.${method.name}")
                .build()

        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
                .invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    companion object {
        const val API_KEY = "test-api-key"
        const val USER_ID = "test-user"
    }
}
