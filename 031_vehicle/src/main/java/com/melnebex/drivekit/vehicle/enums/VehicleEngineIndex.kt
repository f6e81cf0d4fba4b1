/*
 * Lists engine kinds, each with a numeric code and flags for the vehicle categories it applies to,
 * and offers lookups by code and by name. getEnginesIndex filters the constants by the flag that
 * matches a VehicleType. isSelectable splits the constants into two fixed groups.
 */
package com.melnebex.drivekit.vehicle.enums

/**
 * Every category flag defaults to false, so a constant belongs only to the categories it sets
 * explicitly. DIESEL is the only one with isTruck set.
 */
enum class VehicleEngineIndex(val value: Int, val isCar: Boolean = false, val isMotorbike: Boolean = false, val isTruck: Boolean = false) {
    GASOLINE(1,isCar = true),
    DIESEL(2,isCar = true,isTruck = true),
    ELECTRIC(3, isCar = true),
    GASOLINE_HYBRID(4, isCar = true),
    DIESEL_HYBRID(5, isCar = true),
    BIOFUEL(6, isCar = true),
    BI_FUEL_BIOETHANOL(7, isCar = true),
    BI_FUEL_NGV(8, isCar = true),
    BI_FUEL_LPG(9, isCar = true),
    NOT_AVAILABLE(10, isCar = true),
    PLUG_IN_GASOLINE_HYBRID(11, isCar = true),
    HYDROGEN(12, isCar = true);

    /**
     * The when has no else branch, so adding a constant fails to compile until it is placed in one
     * of the two groups.
     */
    val isSelectable: Boolean
        get() = when(this){
            GASOLINE,
            DIESEL,
            ELECTRIC,
            GASOLINE_HYBRID,
            DIESEL_HYBRID,
            BIOFUEL -> true
            BI_FUEL_BIOETHANOL,
            BI_FUEL_NGV,
            BI_FUEL_LPG,
            NOT_AVAILABLE,
            PLUG_IN_GASOLINE_HYBRID,
            HYDROGEN -> false
        }

    companion object {

        /**
         * Returns its argument when some constant has that code, otherwise 0. For example, 12
         * gives 12 and 13 gives 0.
         */
        @Deprecated(message = "Removed in future versions. You can directly use `value` property. e.g: `VehicleEngineIndex.GASOLINE.value`")
        fun getValue(value: Int): Int {
            values().forEach {
                if (value == it.value) return it.value
            }
            return 0
        }

        /**
         * The match is exact and case-sensitive against the constant name, so "diesel" throws.
         */
        @Deprecated(message = "Removed in future versions", replaceWith = ReplaceWith("VehicleEngineIndex.valueOf(name)"))
        fun getEnumByName(name: String): VehicleEngineIndex {
            enumValues<VehicleEngineIndex>().forEach {
                if (name == it.name) return it
            }
            throw IllegalArgumentException("Enum $name not found in VehicleEngineIndex list")
        }

        /**
         * A code with no constant, such as 0 or 13, throws IllegalArgumentException.
         */
        fun getEnumByValue(value: Int): VehicleEngineIndex {
            values().forEach {
                if (value == it.value) return it
            }
            throw IllegalArgumentException("Value $value not found in VehicleEngineIndex list")
        }

        /**
         * Results keep declaration order. CAR yields all twelve constants and TRUCK yields only
         * DIESEL.
         */
        fun getEnginesIndex(vehicleType: VehicleType): List<VehicleEngineIndex> {
            val engines = mutableListOf<VehicleEngineIndex>()
            when (vehicleType) {
                VehicleType.CAR -> values().forEach { if (it.isCar) engines.add(it) }
                VehicleType.TRUCK -> values().forEach { if (it.isTruck) engines.add(it) }
            }
            return engines
        }
    }
}
