package com.melnebex.drivekit.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class LoginTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key"}""")

    @Test
    fun startsAtAppStartAndLogsIn() {
        assertTrue(DriveKit.isInitialized())
        sdk.login()
        assertEquals(sdk.server.data.getAsJsonObject("sessions").keySet().first(), DriveKit.getToken())
    }
}
