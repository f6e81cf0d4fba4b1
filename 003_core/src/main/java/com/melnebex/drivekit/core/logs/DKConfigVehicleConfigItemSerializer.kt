/*
 * Encodes and decodes DKConfig.VehicleConfigItem as a four-element structure: a vehicle id string,
 * a DetectionMode, and nullable beacon and Bluetooth device configs. The descriptor,
 * childSerializers, deserialize and serialize all use the same element order, so indexes 0 to 3
 * must stay aligned across them. Decoding fills one local per element and sets a bit for each
 * element it finds. It then rejects the input unless all four bits are set.
 */
package com.melnebex.drivekit.core.logs

import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
object DKConfigVehicleConfigItemSerializer : GeneratedSerializer<DKConfig.VehicleConfigItem> {
    /**
     * These element names are the keys that formats such as JSON read and write, and the serial
     * name is the item's fully qualified class name.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.melnebex.drivekit.core.logs.DKConfig.VehicleConfigItem") {
        val children = childSerializers()
        element("vehicleId", children[0].descriptor)
        element("detectionMode", children[1].descriptor)
        element("beaconIdentifier", children[2].descriptor)
        element("bluetoothDevice", children[3].descriptor)
    }

    /**
     * The order matches the descriptor indexes, and the nullable wrappers on indexes 2 and 3 let
     * those elements hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), serializer<DetectionMode>(), DKBeaconConfig.serializer().nullable, DKBluetoothDeviceConfig.serializer().nullable)

    override fun deserialize(decoder: Decoder): DKConfig.VehicleConfigItem {
        val descriptor = descriptor
        // Bit i is set once element i is decoded, so 15 (binary 1111) means all four were seen.
        var seen = 0
        var local0: String? = null
        var local1: DetectionMode? = null
        var local2: DKBeaconConfig? = null
        var local3: DKBluetoothDeviceConfig? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        // A format that decodes sequentially supplies every element in declared order, so all four
        // are read directly and the mask is set to 15 at once.
        if (compositeDecoder.decodeSequentially()) {
            local0 = compositeDecoder.decodeStringElement(descriptor, 0)
            local1 = compositeDecoder.decodeSerializableElement(descriptor, 1, serializer<DetectionMode>())
            local2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, DKBeaconConfig.serializer())
            local3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, DKBluetoothDeviceConfig.serializer())
            seen = 15
        } else {
            var decoding = true
            while (decoding) {
                // Otherwise elements can arrive in any order, and -1 marks the end of the
                // structure.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        local0 = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The value already decoded is passed in as the previous value, for
                        // formats that merge a repeated element.
                        local1 = compositeDecoder.decodeSerializableElement(descriptor, 1, serializer<DetectionMode>(), local1)
                        seen = seen or 2
                    }
                    2 -> {
                        local2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, DKBeaconConfig.serializer(), local2)
                        seen = seen or 4
                    }
                    3 -> {
                        local3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, DKBluetoothDeviceConfig.serializer(), local3)
                        seen = seen or 8
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // All four elements are required
        if (seen and 15 != 15) {
            // For example, if only vehicleId and detectionMode arrive, seen is 3, and this throws
            // with the descriptor's names for the missing elements. Nullable elements must still
            // be present, even when their value is null.
            throwMissingFieldException(seen, 15, descriptor)
        }
        // After the mask check, elements 0 and 1 have been decoded, so both non-null assertions
        // hold; elements 2 and 3 may be null.
        return DKConfig.VehicleConfigItem(local0!!, local1!!, local2, local3)
    }

    override fun serialize(encoder: Encoder, value: DKConfig.VehicleConfigItem) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // All four elements are written, null ones included, which matches the decoder's rule that
        // every element must be present.
        compositeEncoder.encodeStringElement(descriptor, 0, value.vehicleId)
        compositeEncoder.encodeSerializableElement(descriptor, 1, serializer<DetectionMode>(), value.detectionMode)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 2, DKBeaconConfig.serializer(), value.beaconIdentifier)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 3, DKBluetoothDeviceConfig.serializer(), value.bluetoothDevice)
        compositeEncoder.endStructure(descriptor)
    }
}
