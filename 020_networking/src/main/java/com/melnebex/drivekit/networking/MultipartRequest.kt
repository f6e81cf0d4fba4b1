/*
 * A Volley POST that uploads file parts as a multipart/form-data body and uses Gson to parse the
 * JSON reply into the given type. Callers add parts with addPart and then call send(). Volley
 * calls getBody later, which writes every part between delimiters made from a boundary that
 * getBodyContentType also declares. The parsed object goes to the success listener, and failures
 * go to the error listener.
 */
package com.melnebex.drivekit.networking

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.melnebex.drivekit.networking.utils.VolleyManager
import com.google.gson.GsonBuilder
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.UUID

class MultipartRequest<T>(
    url: String?,
    private val clazz: Type,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener?,
    private var headers: Map<String, String>?
) : Request<T>(Method.POST, url, errorListener) {

    /**
     * A random UUID per request makes it unlikely that the delimiter occurs inside the file bytes.
     */
    private val boundary: String = "Boundary-${UUID.randomUUID()}"
    private val parts = mutableListOf<MultiPart>()
    /**
     * Date fields in replies are read in this pattern, with the zone as a numeric offset such as
     * +0100.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()

    init {
        // A 60 s timeout with one retry. Multiplier 1 doubles the timeout to 120 s for that retry.
        retryPolicy = DefaultRetryPolicy(60000, 1, 1f)
    }

    fun send(context: Context) {
        VolleyManager.getInstance(context).addToRequestQueue(this)
    }

    /**
     * Add parts before send(), because getBody reads this list when Volley builds the body.
     */
    fun addPart(part: MultiPart) {
        parts.add(part)
    }

    abstract class MultiPart(val name: String, val mimeType: String) {
        abstract val data: ByteArray
    }

    class FilePart(name: String, mimeType: String, val filename: String, override val data: ByteArray) :
        MultiPart(name, mimeType) {

    }

    /**
     * The boundary here must match the one written between parts in getBody.
     */
    override fun getBodyContentType(): String = "multipart/form-data; boundary=$boundary"

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val dos = DataOutputStream(byteArrayOutputStream)
        try {
            for (part in parts) {
                // Each part opens with "--" plus the boundary on its own CRLF-terminated line.
                dos.writeBytes(TWO_DASHES + boundary + NEW_LINE)
                if (part is FilePart) {
                    // writeBytes keeps only the low byte of each char, so names and filenames must
                    // be ASCII.
                    dos.writeBytes("Content-Disposition: form-data; " +
                            "name=\"${part.name}\"; " +
                            "filename=\"${part.filename}\"$NEW_LINE")
                    dos.writeBytes("Content-type: ${part.mimeType}$NEW_LINE")
                    dos.writeBytes(NEW_LINE)
                    // The file bytes are copied unchanged, and a CRLF follows before the next
                    // delimiter.
                    dos.write(part.data)
                    dos.writeBytes(NEW_LINE)
                }
            }
            // The closing delimiter has trailing dashes: --Boundary-<uuid>--.
            dos.writeBytes(TWO_DASHES + boundary + TWO_DASHES + NEW_LINE)
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            dos.close()
        }
        // This is reached only when writing throws, and it falls back to Volley's default body.
        return super.getBody()
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> = headers ?: super.getHeaders()

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        try {
            // The charset comes from the reply's Content-Type header, or Volley's default if there
            // is none.
            val json = String(
                response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers))
            )
            // The success result carries cache metadata parsed from the reply headers.
            return Response.success(
                gson.fromJson(json, clazz),
                HttpHeaderParser.parseCacheHeaders(response)
            )
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        }

    }

    override fun deliverResponse(response: T) {
        // Hands the Gson-parsed object to the success listener.
        listener.onResponse(response)
    }


}
