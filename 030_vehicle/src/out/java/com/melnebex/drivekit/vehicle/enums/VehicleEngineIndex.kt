/*
 * Enumerates engine kinds keyed by an integer value, marks which are offered for cars or trucks,
 * and flags which ones a user may pick.
 */
package com.melnebex.drivekit.vehicle.enums

enum class VehicleEngineIndex(val value: Int, val isCar: Boolean, val isMotorbike: Boolean, val isTruck: Boolean) {
    GASOLINE(1, true, false, false),
    /**
     * The only engine with isTruck set, so getEnginesIndex(TRUCK) returns just DIESEL.
     */
    DIESEL(2, true, false, true),
    ELECTRIC(3, true, false, false),
    GASOLINE_HYBRID(4, true, false, false),
    DIESEL_HYBRID(5, true, false, false),
    BIOFUEL(6, true, false, false),
    BI_FUEL_BIOETHANOL(7, true, false, false),
    BI_FUEL_NGV(8, true, false, false),
    BI_FUEL_LPG(9, true, false, false),
    NOT_AVAILABLE(10, true, false, false),
    PLUG_IN_GASOLINE_HYBRID(11, true, false, false),
    HYDROGEN(12, true, false, false);

    /**
     * Exhaustive when: a new constant must be placed in one group before this compiles.
     */
    fun isSelectable(): Boolean {
        return when(this) {
            GASOLINE,
            DIESEL,
            ELECTRIC,
            GASOLINE_HYBRID,
            DIESEL_HYBRID,
            BIOFUEL
            -> true
            BI_FUEL_BIOETHANOL,
            BI_FUEL_NGV,
            BI_FUEL_LPG,
            PLUG_IN_GASOLINE_HYBRID,
            HYDROGEN,
            NOT_AVAILABLE
            -> false
        }
    }

    companion object {
        /**
         * Unlike the VehicleCategory lookup, this throws IllegalArgumentException instead of
         * returning null, e.g. for 0 or 13.
         */
        fun getEnumByValue(value: Int): VehicleEngineIndex {
            values().forEach {
                if (value == it.value) {
                    return it
                }
            }
            throw IllegalArgumentException("Value $value not found in VehicleEngineIndex list")
        }

        /**
         * CAR yields all twelve constants in declaration order, since every one sets isCar.
         */
        fun getEnginesIndex(vehicleType: VehicleType): List<VehicleEngineIndex> {
            return when (vehicleType) {
                VehicleType.CAR -> {
                    values().filter { it.isCar }
                }
                VehicleType.TRUCK -> {
                    values().filter { it.isTruck }
                }
            }
        }
    }
}
