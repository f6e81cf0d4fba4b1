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
     * Only this method changes sandbox and baseUrl, so the two always change together.
     */
    fun setSandboxMode(enable: Boolean) {
        this.sandbox = enable
        this.baseUrl = if (this.sandbox) "https://develop.api.example" else "https://service.api.example"
    }
}
