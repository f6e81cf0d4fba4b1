/*
 * Handles a POST response by only logging that diagnosis events were sent on logout.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.networking.PostRequestListener

internal class DiagnosisLogoutListener : PostRequestListener<Any> {

    override fun onResponse(response: Any, responseHeaders: Map<String, String>) {
        DriveKitLog.i("DriveKit Core", "Diagnosis events sent due to logout")
    }
}
