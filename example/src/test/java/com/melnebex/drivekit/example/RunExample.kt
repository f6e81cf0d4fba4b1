package com.melnebex.drivekit.example

import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method

/**
 * The host of the example: Robolectric starts the app as Android does (its manifest's content
 * providers between attachBaseContext and onCreate, so DriveKit auto-starts), then runs its main
 * thread until the app got its answer from the server on 127.0.0.1:8080.
 */
@RunWith(RunExample.Host::class)
class RunExample {

    @Test
    fun run() {
        val end = System.currentTimeMillis() + 30_000
        while (ExampleApp.result == null) {
            check(System.currentTimeMillis() < end) { "No answer: is the stub server running on 127.0.0.1:8080?" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    class Host(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
                .invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }
}
