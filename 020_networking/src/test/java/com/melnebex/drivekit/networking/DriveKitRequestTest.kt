/*
 * Sends real HTTP POSTs from DriveKitRequest to an in-process JDK HttpServer on a free loopback
 * port and records what reaches the listener. The /echo handler echoes the body and copies the
 * x-test request header into x-echo; an empty body gets a 404 whose body is one space byte. send()
 * idles the Robolectric main looper for up to ten seconds until a response or an error arrives.
 */
package com.melnebex.drivekit.networking

import org.robolectric.RuntimeEnvironment
import com.android.volley.Request
import com.android.volley.VolleyError
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DriveKitRequestTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/echo") { exchange ->
            val body = exchange.requestBody.readBytes()
            exchange.responseHeaders.add("x-echo", exchange.requestHeaders.getFirst("x-test"))
            // The length is at least 1, so the 404 still has a fixed one-byte body: an empty
            // request gives size 0, raised to 1, matching the single byte written next.
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, body.size.toLong().coerceAtLeast(1))
            exchange.responseBody.use { it.write(if (body.isEmpty()) byteArrayOf(32) else body) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private class Recorder : DriveKitRequestListener {
        var body: String? = null
        var headers: Map<String, String> = emptyMap()
        var error: VolleyError? = null
        override fun onResponse(identifier: String, response: String, headers: Map<String, String>) {
            body = "$identifier:$response"; this.headers = headers
        }
        override fun onErrorResponse(identifier: String, error: VolleyError) {
            this.error = error
        }
    }

    private fun send(body: String?): Recorder {
        val recorder = Recorder()
        // Only the constructor is called; the request goes out without the test adding it to a
        // queue.
        DriveKitRequest(Request.Method.POST, "http://127.0.0.1:${server.address.port}/echo", "id-1", body,
            recorder, mapOf("x-test" to "yes"), RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10000
        while (recorder.body == null && recorder.error == null && System.currentTimeMillis() < end) {
            // Idling the main looper lets callbacks posted there run; the 20 ms sleep leaves time
            // for the network thread.
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        return recorder
    }

    @Test
    fun sendsTheBodyAndHandsBackBodyAndHeaders() {
        val recorder = send("""{"a":1}""")
        assertEquals("id-1:{\"a\":1}", recorder.body)
        assertEquals("yes", recorder.headers["x-echo"])
    }

    @Test
    fun anEmptyBodyIsSentAndAnHttpErrorReachesTheErrorCallback() {
        // A null body reaches the server empty, so the handler answers 404, which arrives as a
        // VolleyError carrying that status.
        val recorder = send(null)
        assertEquals(404, recorder.error?.networkResponse?.statusCode)
    }
}
