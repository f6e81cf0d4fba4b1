/*
 * invoke delegates to hasAllFields, so an instance can be passed wherever a (String,
 * ServiceRegistration) -> Boolean function is expected.
 */
package com.melnebex.drivekit.core

import com.google.gson.Gson
import com.google.gson.JsonParseException

// Checks that the JSON parses into the type and that every listed field has a non-null value.
class JsonFieldValidator(private val gson: Gson) : (String, ServiceRegistration) -> Boolean {

    override fun invoke(stringValue: String, type: ServiceRegistration): Boolean = hasAllFields(stringValue, type)

    fun hasAllFields(stringValue: String,
        type: ServiceRegistration): Boolean {
        val target = try {
            // A JsonParseException becomes null, so malformed input returns false instead of
            // throwing; other exception types from fromJson are not caught here.
            gson.fromJson(stringValue, type.clazz)
        } catch (ex: JsonParseException) {
            null
        }
        if (target != null) {
            type.types.forEach {
                try {
                    // Only fields declared directly on type.clazz are found, not inherited ones; a
                    // missing field or a non-String entry throws, and that is caught below as
                    // false.
                    val field = type.clazz.getDeclaredField(it as String)
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    val value = field.get(target) ?: return false
                } catch (ex: Exception) {
                    DriveKitLog.e("DriveKit Core", "Unable to manage field: $it\n$ex")
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }
}
