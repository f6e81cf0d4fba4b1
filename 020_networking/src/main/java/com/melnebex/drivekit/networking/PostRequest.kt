/*
 * A Volley POST that sends an optional object as Gson JSON and parses the JSON reply into the
 * given type. parseNetworkResponse stores the reply headers in a field. deliverResponse then
 * passes them to the listener together with the parsed object. Request headers come from
 * BaseRequest.
 */
package com.melnebex.drivekit.networking

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.charset.Charset

open class PostRequest<I, T>(url: String,
                             private val clazz: Type,
                             private val listener: PostRequestListener<T>,
                             errorListener: Response.ErrorListener,
                             private val data: I?,
                             customHeaders: Map<String, String>?)
    : BaseRequest<T>(Method.POST, url, errorListener, customHeaders) {

    /**
     * Dates are written and read in this pattern, with the zone as a numeric offset.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
    /**
     * Set in parseNetworkResponse and read later in deliverResponse; it stays empty if the reply
     * has no headers.
     */
    private var responseHeaders : Map<String, String> = emptyMap()

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        try {
            val json = String(
                response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers))
            )

            // A null header map leaves the previous value in place.
            response.headers?.let { headers ->
                responseHeaders = headers
            }

            return Response.success(
                gson.fromJson(json, clazz),
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        }

    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray = data?.let { gson.toJson(data).toByteArray() } ?: super.getBody()

    /**
     * The type names no charset, while the body bytes are UTF-8.
     */
    override fun getBodyContentType(): String = "application/json"

    override fun deliverResponse(response: T) {
        listener.onResponse(response, responseHeaders)
    }
}
