/*
 * Extra key under which UpdateUserIdReceiver reads the new user id.
 */
package com.melnebex.drivekit.core.receiver

object UpdateUserIdReceiverConstant{
    const val USER_ID_EXTRA_KEY = "userId-key-extra"
}
