/*
 * Converts DKBluetoothDeviceConfig to and from kotlinx.serialization formats, with macAddress at
 * index 0 and a nullable name at index 1. Deserialize reads the elements either in fixed order or
 * by index and records each one in a bit mask. It fails unless both elements were present.
 * Serialize writes both, and passes a null name through the nullable element encoder.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BluetoothDeviceConfigSerializer : GeneratedSerializer<DKBluetoothDeviceConfig> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig") {
            element("macAddress", String.serializer().descriptor)
            // The name is nullable but not optional: the element must appear, though its value may
            // be null.
            element("name", String.serializer().nullable.descriptor)
        }

    /**
     * The order matches the descriptor indices, with the nullable wrapper on index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): DKBluetoothDeviceConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var local0: String? = null
        var local1: String? = null
        var seen = 0
        if (dec.decodeSequentially()) {
            local0 = dec.decodeStringElement(desc, 0)
            // A null in the input yields a null name rather than a missing-field error.
            local1 = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), local1) as String?
            seen = 3
        } else {
            loop@ while (true) {
                // Looping until DECODE_DONE lets elements arrive in any order, and a later
                // duplicate replaces the earlier value.
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        local0 = dec.decodeStringElement(desc, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        local1 = dec.decodeNullableSerializableElement(desc, 1, String.serializer(), local1) as String?
                        seen = seen or 2
                    }
                    else -> throw SerializationException("An unknown field for index $i")
                }
            }
        }
        dec.endStructure(desc)
        // The seen mask tells which elements were read: both are required.
        if (seen and 3 != 3) throwMissingFieldException(seen, 3, desc)
        // The mask check above ensures that local0 was set by this point.
        return DKBluetoothDeviceConfig(local0!!, local1)
    }

    override fun serialize(encoder: Encoder, value: DKBluetoothDeviceConfig) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.macAddress)
        enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
        enc.endStructure(descriptor)
    }
}
