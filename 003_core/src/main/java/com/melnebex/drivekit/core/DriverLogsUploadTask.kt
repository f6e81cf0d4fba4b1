/*
 * Uploads a zipped driver log file as a multipart request, at most once per request identifier.
 * upload runs under the mutex of LogsUploadEventHandler and sets its pendingIdentifier and
 * pendingRequest around the send. The companion callbacks clear that state when the request ends,
 * and on success or a 400 response they save the identifier in shared preferences so that
 * identifier is skipped later.
 */
package com.melnebex.drivekit.core

import com.android.volley.VolleyError
import com.melnebex.drivekit.core.networking.HeadersHelper
import com.melnebex.drivekit.networking.MultipartRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import java.net.HttpURLConnection

internal class DriverLogsUploadTask(private val requestIdentifier: String) {

    companion object {
        /**
         * Saving the pending identifier marks this request as done, and upload compares against
         * that saved value.
         */
        internal fun onLogsSent(response: Any?) {
            LogsUploadEventHandler.pendingIdentifier?.let {
                DriveKitSharedPreferencesUtils.setString("drivekit-driver-logs-request-identifier", it)
            }
            LogsUploadEventHandler.pendingIdentifier = null
            LogsUploadEventHandler.pendingRequest = null
            DriveKitLog.i("DriveKit Core", "Driver logs has been successfully sent")
        }

        internal fun onLogsError(volleyError: VolleyError) {
            val statusCode = volleyError.networkResponse?.statusCode
            when (statusCode) {
                // A 400 is also recorded as handled, so a request the server rejects is not
                // retried for the same identifier.
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    LogsUploadEventHandler.pendingIdentifier?.let {
                        DriveKitSharedPreferencesUtils.setString("drivekit-driver-logs-request-identifier", it)
                    }
                    LogsUploadEventHandler.pendingIdentifier = null
                    LogsUploadEventHandler.pendingRequest = null
                }
                else -> {
                    // Any other failure, including one with no network response, clears the
                    // pending state without saving the identifier, so a later upload with the same
                    // identifier can try again.
                    LogsUploadEventHandler.pendingIdentifier = null
                    LogsUploadEventHandler.pendingRequest = null
                }
            }
            DriveKitLog.e("DriveKit Core", "Couldn't send driver logs for reason: $volleyError (statusCode: ${statusCode ?: -1})")
        }
    }

    suspend fun upload() {
        // The mutex is held across the checks and the send so two concurrent uploads cannot both
        // pass the pendingRequest check.
        LogsUploadEventHandler.mutex.withLock {
            // Skips when no user is connected, a request is still in flight, or this identifier
            // was already handled.
            if (DriveKit.isUserConnected() &&
                LogsUploadEventHandler.pendingRequest == null &&
                DriveKitSharedPreferencesUtils.getString("drivekit-driver-logs-request-identifier") != requestIdentifier) {

                // The zip is read on the IO dispatcher, and a null result leads to the error log
                // below.
                withContext(Dispatchers.IO) { ZippedLogFileReader().read() }?.let { logs ->
                    val headers = HeadersHelper.get().apply {
                        put("x-dk-device-id", DKDeviceIdManager.getDeviceId())
                    }

                    val multipartRequest = MultipartRequest<Any>(ApiEndpoints.logsUrl, Any::class.java, ::onLogsSent, ::onLogsError, headers).apply {
                        addPart(MultipartRequest.FilePart("file", "multipart/form-data", "dk-logs.zip", logs))
                    }

                    DriveKitLog.i("DriveKit Core", "Driver logs task sent")
                    LogsUploadEventHandler.pendingIdentifier = requestIdentifier
                    multipartRequest.send(DriveKit.applicationContext)
                    LogsUploadEventHandler.pendingRequest = multipartRequest
                } ?: run {
                    DriveKitLog.e("DriveKit Core", "Driver logs couldn't be sent because the file does not exist or cannot be read")
                }
            }
        }
    }
}
