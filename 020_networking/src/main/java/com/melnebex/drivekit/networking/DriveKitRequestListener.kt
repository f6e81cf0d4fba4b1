/*
 * Callbacks for DriveKitRequest results; each one carries the identifier of the request it reports
 * on.
 */
package com.melnebex.drivekit.networking

import com.android.volley.VolleyError

interface DriveKitRequestListener {
    fun onResponse(identifier: String, response: String, responseHeaders: Map<String, String>)
    fun onErrorResponse(identifier: String, error: VolleyError)
}
