/*
 * Base Volley request whose headers are fixed once, at construction.
 */
package com.melnebex.drivekit.networking

import com.android.volley.Request
import com.android.volley.Response

abstract class BaseRequest<T>(
    method: Int,
    url: String,
    listener: Response.ErrorListener,
    customHeaders: Map<String, String>?
) : Request<T>(method, url, listener) {

    /**
     * The headers are a copy, so later edits to the caller's map are never sent; null means no
     * headers.
     */
    private val requestHeaders: Map<String, String> = customHeaders?.let { headers ->
        HashMap(headers)
    } ?: emptyMap()

    override fun getHeaders(): Map<String, String> = requestHeaders
}
