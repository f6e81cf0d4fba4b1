package com.melnebex.drivekit.example

import android.app.Application
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.driver.GetUserInfoQueryListener
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.UserInfo
import com.melnebex.drivekit.core.driver.UserInfoGetStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.RequestError

/**
 * An app using the SDK. DriveKit has started from the manifest when onCreate runs: the app sets
 * its API key and user id, and reads the user's info once DriveKit is connected.
 */
class ExampleApp : Application() {

    override fun onCreate() {
        super.onCreate()
        DriveKit.addDriveKitListener(object : DriveKitListener {
            override fun onConnected() {
                println("Connected as ${DriveKit.config.userId}")
                DriveKit.getUserInfo(object : GetUserInfoQueryListener {
                    override fun onResponse(status: UserInfoGetStatus, userInfo: UserInfo?) {
                        println("User info ($status): $userInfo")
                        result = "$status"
                    }
                })
            }

            override fun onAuthenticationError(errorType: RequestError) {
                println("Login refused: $errorType")
                result = "$errorType"
            }

            override fun onDisconnected() {}
            override fun onAccountDeleted(status: DeleteAccountStatus) {}
            override fun userIdUpdateStatus(status: UpdateUserIdStatus, userId: String?) {}
        })
        DriveKit.setApiKey("example-api-key")
        DriveKit.setUserId("example-user")
    }

    companion object {
        /** What the app got back in the end, read by the host that runs it. */
        @Volatile
        var result: String? = null
    }
}
