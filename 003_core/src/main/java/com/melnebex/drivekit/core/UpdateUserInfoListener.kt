/*
 * Completes a pending user info update. On success it writes the three requested values locally
 * and reports true to the requester's listener; on failure it reports false. With no pending
 * request set, neither outcome does anything beyond logging the error.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.DriveKitUserInfo
import com.melnebex.drivekit.core.driver.UpdateDriverInfosResponse
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

internal class UpdateUserInfoListener: RequestListener<Any>(UpdateDriverInfosResponseTypeToken().type) {

    /**
     * Must hold an UpdateUserInfoQueryImpl before a response arrives, because both handlers cast
     * it to that type.
     */
    var pendingRequest: QueryParams? = null

    override fun onResponse(response: Any) {
        response as UpdateDriverInfosResponse
        pendingRequest?.let {
            val requestData = it as UpdateUserInfoQueryImpl
            // The pending request on DriveKitUserInfo's listener is cleared before the local
            // update and the callback run.
            DriveKitUserInfo.requestUpdateUserInfoListener.pendingRequest = null
            DriveKitUserInfo.updateLocalUserInfo(requestData.firstValue, requestData.secondValue, requestData.thirdValue)
            requestData.listener.onResponse(true)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Core", "Update user information request failed with status code $statusCode and message : $message")
        pendingRequest?.let {
            val requestData = it as UpdateUserInfoQueryImpl
            DriveKitUserInfo.requestUpdateUserInfoListener.pendingRequest = null
            requestData.listener.onResponse(false)
        }
    }
}
