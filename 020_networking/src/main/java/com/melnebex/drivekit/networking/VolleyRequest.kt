/*
 * A string-bodied Volley request that DriveKitRequest builds. It sends the given headers and
 * optional text body, and decodes the reply with the charset named in the reply headers. It then
 * passes the text and headers to the listener under the request's identifier.
 */
package com.melnebex.drivekit.networking

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

internal class VolleyRequest (method: Int, url: String, errorListener: Response.ErrorListener,
                             private val identifier: String, private val body: String?,
                             private val listener: DriveKitRequestListener,
                             private val requestHeaders: Map<String, String>)
    : Request<String>(method, url, errorListener) {

    /**
     * Filled during parsing so deliverResponse can pass the headers on; it stays empty when the
     * reply has none.
     */
    private var responseHeaders : Map<String, String> = emptyMap()

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        return try {
            val parsed = String(
                response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers)))

            response.headers?.let { headers ->
                responseHeaders = headers
            }

            // The success result carries cache metadata parsed from the reply headers.
            Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: String) {
        // The identifier lets one listener match the reply to the request that produced it.
        listener.onResponse(identifier, response, responseHeaders)
    }

    override fun getHeaders(): Map<String, String> = requestHeaders

    /**
     * A null or empty body falls back to Volley's default; otherwise the text is encoded as UTF-8.
     */
    override fun getBody(): ByteArray? = body?.takeIf { it.isNotEmpty() }?.toByteArray()
        ?: super.getBody()
}
