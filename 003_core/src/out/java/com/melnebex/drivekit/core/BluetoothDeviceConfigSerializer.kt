package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BluetoothDeviceConfigSerializer : GeneratedSerializer<DKBluetoothDeviceConfig> {
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig", this, 2)

    init {
        // Both elements are required; name is nullable, so it must be present but may be null.
        descriptor.addElement("macAddress", false)
        descriptor.addElement("name", false)
    }

    /**
     * Serializer order must match the element indices; name uses the nullable form.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): DKBluetoothDeviceConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var local0: String? = null
        var local1: String? = null
        var seen = 0
        // Sequential mode reads both elements in index order without index lookups.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeStringElement(desc, 0)
            // The previous value passed in is still null, so nothing is merged.
            local1 = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, local1) as String?
            seen = 3
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // Each index sets its own bit (1, 2); a missing element leaves its bit clear.
                    0 -> {
                        local0 = dec.decodeStringElement(desc, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        local1 = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, local1) as String?
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // endStructure must come after every element read and before the object is built.
        dec.endStructure(desc)
        // The seen mask lets the generated constructor report missing fields
        return DKBluetoothDeviceConfig(seen, local0, local1, null)
    }

    override fun serialize(encoder: Encoder, value: DKBluetoothDeviceConfig) {
        val enc = encoder.beginStructure(descriptor)
        DKBluetoothDeviceConfig.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
