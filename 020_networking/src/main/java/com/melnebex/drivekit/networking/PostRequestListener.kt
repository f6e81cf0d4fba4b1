/*
 * Success callback for PostRequest: it gets the parsed body plus the reply's headers.
 */
package com.melnebex.drivekit.networking

interface PostRequestListener<T> {
    fun onResponse(response: T, responseHeaders :Map<String, String>)
}
