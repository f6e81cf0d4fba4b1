package com.melnebex.drivekit.core

/**
 * Generates UUIDs deterministically
 */
internal object UuidGenerator {

    /**
     * The id generated will always be the same for given salt, apiKey, userId and model.
     */
    fun generateUuid(salt: Long, apiKey: String, userId: String, model: String): String? {
        // For example, salt 42 with "k", "u" and "m" hashes the string "42kum".
        val input = salt.toString() + apiKey + userId + model
        val sha256 = input.sha256()
        // The first 32 characters are split 8-4-4-4-12 into UUID form. A shorter digest gives
        // null.
        return if (sha256.length >= 32) {
            "${sha256.substring(0, 8)}-${sha256.substring(8, 12)}-${sha256.substring(12, 16)}-${sha256.substring(16, 20)}-${sha256.substring(20, 32)}"
        } else {
            null
        }
    }
}
