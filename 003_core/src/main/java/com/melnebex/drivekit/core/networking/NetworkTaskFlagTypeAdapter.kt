/*
 * Maps NetworkTaskFlag values to and from JSON objects with a "type" tag and a "value".
 * Serializing branches on the subclass; deserializing hands every element to the retry parser,
 * which rejects any other tag with JsonParseException.
 */
package com.melnebex.drivekit.core.networking

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class NetworkTaskFlagTypeAdapter : JsonSerializer<NetworkTaskFlag>, JsonDeserializer<NetworkTaskFlag> {
    override fun serialize(src: NetworkTaskFlag, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        when (src) {
            is NetworkTaskFlag.RetryOnServerError -> {
                jsonObject.addProperty("type", "RETRY_ON_SERVER_ERROR")
                jsonObject.addProperty("value", src.value)
            }
        }
        return jsonObject
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NetworkTaskFlag {
        return parseRetryOnServerError(json)
    }

    private fun parseRetryOnServerError(element: JsonElement?): NetworkTaskFlag.RetryOnServerError {
        // asJsonObject throws on a non-object element; a null element leaves type null and ends in
        // the exception below.
        val jsonObject = element?.asJsonObject
        val type = jsonObject?.get("type")?.asString

        return if (type == "RETRY_ON_SERVER_ERROR") {
            // toString yields the raw JSON text, so a boolean true becomes true, while a quoted
            // "true" keeps its quotes and becomes false.
            NetworkTaskFlag.RetryOnServerError(jsonObject!!.get("value").toString().toBoolean())
        } else {
            throw JsonParseException("Unknown NetworkTaskFlag type: $type")
        }
    }
}
