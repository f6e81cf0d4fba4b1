/*
 * Posts collected diagnosis events, together with the installation id, to the diagnosis endpoint
 * through the shared Volley queue. Nothing is sent when no user is connected or when the event
 * list is empty.
 */
package com.melnebex.drivekit.core

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.melnebex.drivekit.core.diagnosis.DiagnosisData
import com.melnebex.drivekit.core.diagnosis.Event
import com.melnebex.drivekit.core.networking.HeadersHelper
import com.melnebex.drivekit.networking.PostRequest
import com.melnebex.drivekit.networking.utils.VolleyManager

internal object DiagnosisEventSender {

    @JvmStatic
    internal fun sendDiagnosisEvents(installationId: String, events: List<Event>) {

        if (DriveKit.isUserConnected() && events.isNotEmpty()) {

            val headers = HeadersHelper.get()
            val url = ApiEndpoints.diagnosisUrl
            val listener = DiagnosisLogoutListener()
            val errorListener =
                Response.ErrorListener { error -> onDiagnosisSendError(error) }
            val diagnosisData = DiagnosisData(installationId, events.toEventDataList())

            val request =
                PostRequest<DiagnosisData, Any>(url, Any::class.java, listener, errorListener, diagnosisData, headers)

            // A 2500 ms timeout with zero retries means each request is attempted once. A timeout
            // or error goes to onDiagnosisSendError.
            request.retryPolicy = DefaultRetryPolicy(2500, 0, 1.0f)
            VolleyManager.getInstance(DriveKit.applicationContext).addToRequestQueue(request)
        }
    }

    /**
     * Only logs the failure; nothing in this object queues the events again.
     */
    private fun onDiagnosisSendError(error: VolleyError) {
        DriveKitLog.e(
            "DriveKit Core",
            "Couldn't send diagnosis events on logout for reason: $error"
        )
    }
}
