/*
 * Builds a new header map on each call: app headers first, then Authorization, added only when
 * DriveKit.getToken() is non-null.
 */
package com.melnebex.drivekit.core.networking

import com.melnebex.drivekit.core.addAppHeaders
import com.melnebex.drivekit.core.DriveKit

internal object HeadersHelper {

    fun get(): MutableMap<String, String> {
        val headers = hashMapOf<String, String>()
        headers.addAppHeaders()

        DriveKit.getToken()?.let {
            headers["Authorization"] = it
        }
        return headers
    }
}
