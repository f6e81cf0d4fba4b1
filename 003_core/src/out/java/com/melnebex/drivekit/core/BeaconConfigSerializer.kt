package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.logs.DKBeaconConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BeaconConfigSerializer : GeneratedSerializer<DKBeaconConfig> {
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.melnebex.drivekit.core.logs.DKBeaconConfig", this, 3)

    init {
        // Only proximityUuid is required; major and minor are marked optional, so input may omit
        // them.
        descriptor.addElement("proximityUuid", false)
        descriptor.addElement("major", true)
        descriptor.addElement("minor", true)
    }

    /**
     * Serializer order must match the element indices added in init.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, IntSerializer, IntSerializer)
    }

    override fun deserialize(decoder: Decoder): DKBeaconConfig {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        var local0: String? = null
        var local1 = 0
        var local2 = 0
        var seen = 0
        // In sequential mode every element arrives in index order, so all three are read without
        // index lookups.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeStringElement(desc, 0)
            local1 = dec.decodeIntElement(desc, 1)
            local2 = dec.decodeIntElement(desc, 2)
            // 7 is 1 | 2 | 4, marking all three elements as present.
            seen = 7
        } else {
            loop@ while (true) {
                when (val i = dec.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // Each index sets its own bit (1, 2, 4); an element never seen leaves its bit
                    // clear.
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
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // endStructure must come after every element read and before the object is built.
        dec.endStructure(desc)
        // The seen mask lets the generated constructor apply defaults and report missing fields
        return DKBeaconConfig(seen, local0, local1, local2, null)
    }

    override fun serialize(encoder: Encoder, value: DKBeaconConfig) {
        val enc = encoder.beginStructure(descriptor)
        DKBeaconConfig.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
