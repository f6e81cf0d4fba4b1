/*
 * Creating this object queues a string-bodied Volley request at once. Success and error both reach
 * one listener, tagged with the caller's identifier. cancel() stops the request.
 */
package com.melnebex.drivekit.networking

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.melnebex.drivekit.networking.utils.VolleyManager

class DriveKitRequest(method: Int,
                      url: String,
                      private val identifier: String,
                      body: String?,
                      private val listener :DriveKitRequestListener,
                      requestHeaders: Map<String, String>,
                      private val applicationContext: Context,
                      private val timeoutMs: Int = 15000) {

    /**
     * The error is forwarded with the identifier, so one listener can tell requests apart.
     */
    private val request: VolleyRequest =
        VolleyRequest(
            method,
            url,
            Response.ErrorListener { error: VolleyError -> listener.onErrorResponse(identifier, error) },
            identifier,
            body,
            listener,
            requestHeaders
        )

    init {
        // This runs after the property above is set, so the request already exists when it is
        // sent.
        send()
    }

    private fun send(){
        // One retry. With multiplier 1 the retry's timeout doubles, so 15000 ms becomes 30000 ms.
        request.retryPolicy = DefaultRetryPolicy(timeoutMs, 1, 1f)
        VolleyManager.getInstance(applicationContext).addToRequestQueue(request)
    }

    fun cancel() {
        request.cancel()
    }
}
