/*
 * Converts DKBeaconConfig to and from kotlinx.serialization formats by hand, in the shape of a
 * plugin-generated serializer. The descriptor fixes three indices: 0 for proximityUuid, 1 for
 * major and 2 for minor. Both deserialize and serialize address elements by these indices, so they
 * must stay in step with the descriptor. Decoding records each element it reads in a bit mask and
 * gives absent optional elements the value -1.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.logs.DKBeaconConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BeaconConfigSerializer : GeneratedSerializer<DKBeaconConfig> {
    /**
     * Element order here defines the indices used below. Only major and minor are optional, so a
     * format may leave them out.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.melnebex.drivekit.core.logs.DKBeaconConfig") {
            element("proximityUuid", String.serializer().descriptor)
            element("major", Int.serializer().descriptor, isOptional = true)
            element("minor", Int.serializer().descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Int.serializer(), Int.serializer())
    }

    override fun deserialize(decoder: Decoder): DKBeaconConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var local0: String? = null
        var local1 = 0
        var local2 = 0
        var seen = 0
        // Formats that promise every element in descriptor order take this branch and read all
        // three without looking up indices.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeStringElement(desc, 0)
            local1 = dec.decodeIntElement(desc, 1)
            local2 = dec.decodeIntElement(desc, 2)
            // The value 7 sets bits 1, 2 and 4, so all three elements count as read.
            seen = 7
        } else {
            loop@ while (true) {
                // Elements may come in any order. A repeated index overwrites the value read
                // before it.
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        local0 = dec.decodeStringElement(desc, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        local1 = dec.decodeIntElement(desc, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        local2 = dec.decodeIntElement(desc, 2)
                        seen = seen or 4
                    }
                    else -> throw SerializationException("An unknown field for index $i")
                }
            }
        }
        dec.endStructure(desc)
        // The seen mask tells which elements were read: a missing proximityUuid is an error, a
        // missing major or minor takes its default.
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, desc)
        // For example, input holding only proximityUuid and major 5 leaves seen at 3, which gives
        // major 5 and minor -1.
        return DKBeaconConfig(local0!!, if (seen and 2 != 0) local1 else -1, if (seen and 4 != 0) local2 else -1)
    }

    /**
     * Major and minor are always written, even when they hold -1.
     */
    override fun serialize(encoder: Encoder, value: DKBeaconConfig) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.proximityUuid)
        enc.encodeIntElement(descriptor, 1, value.major)
        enc.encodeIntElement(descriptor, 2, value.minor)
        enc.endStructure(descriptor)
    }
}
