/*
 * Turns a Gson JSON object into a NetworkTask, reading fields by name and passing method, headers
 * and flags to the Gson context so adapters registered for those types apply. Absent flags,
 * timeoutMs or canSave fall back to an empty set or the NetworkTask defaults; body may be absent
 * or null.
 */
package com.melnebex.drivekit.core.networking

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class NetworkTaskTypeAdapter : JsonDeserializer<NetworkTask> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkTask {
        return json.asJsonObject.let {
            // The TypeToken keeps the element type, so each array entry is deserialized as a
            // NetworkTaskFlag.
            val flags: Set<NetworkTaskFlag> = if (it.has("flags")) context.deserialize(it.getAsJsonArray("flags"),
                object : TypeToken<Set<NetworkTaskFlag>>() {}.type)
            else emptySet()
            NetworkTask(
                method = context.deserialize(it.get("method"), Method::class.java),
                url = it.get("url").asString,
                identifier = it.get("identifier").asString,
                headers = context.deserialize(it.get("headers"), object : TypeToken<MutableMap<String, String>>() {}.type),
                body = it.get("body")?.let { body ->
                    if (body.isJsonNull) {
                        // Checked explicitly because asString on a JSON null throws.
                        null
                    } else {
                        body.asString
                    }
                },
                needAuth = it.get("needAuth").asBoolean,
                timeoutMs = it.get("timeoutMs")?.asInt ?: NetworkTask.TIMEOUT_MILLIS_DEFAULT_VALUE,
                canSave = it.get("canSave")?.asBoolean ?: NetworkTask.CAN_SAVE_DEFAULT_VALUE,
                flags = flags
            )
        }
    }
}
