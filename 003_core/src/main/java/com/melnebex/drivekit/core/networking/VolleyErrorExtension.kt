/*
 * Translates Volley error classes into RequestError values and builds readable failure messages
 * from them. The check order in requestError matters, because in Volley ClientError extends
 * ServerError, so testing ServerError first would report 4xx responses as server errors.
 * AuthFailureError also maps to CLIENT_ERROR, leaving the status code to refine it.
 */
package com.melnebex.drivekit.core.networking

import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

/**
 * Returns the equivalent RequestError type according to the VolleyError.
 */
fun VolleyError.requestError() = when (this) {
    is TimeoutError, is NoConnectionError, is NetworkError -> RequestError.NO_NETWORK
    is AuthFailureError, is ClientError -> RequestError.CLIENT_ERROR
    is ServerError -> RequestError.SERVER_ERROR
    else -> RequestError.UNKNOWN_ERROR
}

/**
 * A null error returns startMessage unchanged; for example, "Sync failed" with a TimeoutError
 * gives "Sync failed because the phone has no internet connection or a bad one. Will try again
 * later."
 */
fun VolleyError?.errorMessage(startMessage: String) =
    if (this == null) {
        startMessage
    } else if (this.requestError() == RequestError.NO_NETWORK) {
        "$startMessage because the phone has no internet connection or a bad one. Will try again later."
    } else {
        "$startMessage (reason: ${this.localizedMessage ?: this}). Will try again later."
    }
