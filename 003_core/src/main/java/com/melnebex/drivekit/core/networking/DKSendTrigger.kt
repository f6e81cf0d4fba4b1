package com.melnebex.drivekit.core.networking

/**
 * Sending trigger for asynchronous networking requests.
 */
internal enum class DKSendTrigger {
    /**
     * The request will be delayed.
     */
    DELAYED,

    /**
     * The request will be sent immediately.
     */
    IMMEDIATE;

    companion object {
        /**
         * Header name under which the send trigger value is sent with a request.
         */
        val headerKey = "x-dk-send-trigger"
    }
}
