package com.melnebex.drivekit.core

class GlobalConfig internal constructor() {

    var apiKey: String? = null
        internal set

    var userId: String? = null
        internal set

    var sandbox = false
        private set
    var baseUrl = "https://service.api.example"
        private set

    /**
     * Both userId and apiKey must be set. Sandbox mode plays no part.
     */
    val isConfigured
        get() = (this.userId != null && this.apiKey != null)

    /**
     * Points the SDK at another server: DriveKit.initialize sets it from the app's
     * "com.drivekit.sdk.base_url" meta-data. The endpoints' URLs are built from the base URL once,
     * at their first use, so it must be set before the first request.
     */
    internal fun setBaseUrl(url: String) {
        this.baseUrl = url
    }

    /**
     * Changes sandbox and baseUrl together.
     */
    fun setSandboxMode(enable: Boolean) {
        this.sandbox = enable
        this.baseUrl = if (this.sandbox) "https://develop.api.example" else "https://service.api.example"
    }
}
