/*
 * Defines vehicle body categories, each with a numeric typeIndex and car, motorbike or truck
 * flags. Car indices stay within 1..99 and truck indices within 200..299, the ranges
 * VehicleType.getVehicleType maps to CAR and TRUCK. getLiteConfigDqIndex gives car categories a
 * fixed identifier string, while the companion looks categories up by index or filters them by
 * vehicle type.
 */
package com.melnebex.drivekit.vehicle.enums

enum class VehicleCategory(val typeIndex: Int, val isCar: Boolean, val isMotorbike: Boolean, val isTruck: Boolean) {
    MICRO(1, true, false, false),
    /**
     * Shares typeIndex 1 with MICRO, so a lookup by index 1 can never return COMPACT.
     */
    COMPACT(1, true, false, false),
    SEDAN(2, true, false, false),
    SUV(6, true, false, false),
    MINIVAN(5, true, false, false),
    COMMERCIAL(9, true, false, false),
    LUXURY(3, true, false, false),
    SPORT(7, true, false, false),
    TWO_AXLES_STRAIGHT_TRUCK(200, false, false, true),
    THREE_AXLES_STRAIGHT_TRUCK(201, false, false, true),
    FOUR_AXLES_STRAIGHT_TRUCK(202, false, false, true),
    TWO_AXLES_TRACTOR(203, false, false, true),
    THREE_AXLES_TRACTOR(204, false, false, true),
    FOUR_AXLES_TRACTOR(205, false, false, true);

    /**
     * Trucks return null at the isCar check, so their null arms below only satisfy the exhaustive
     * when; cars get one of two fixed strings chosen by isElectric, e.g. SUV with true takes the
     * first table's SUV entry.
     */
    fun getLiteConfigDqIndex(isElectric: Boolean): String? {
        if (!isCar) return null
        return if (isElectric) {
            when (this) {
                MICRO -> "ReTw2022FT3P0081N001"
                COMPACT -> "Fi502021FT3P0118N013"
                SEDAN -> "KiE-2020FT3P0204N004"
                SUV -> "TeMo2022FT3P0278N001"
                MINIVAN -> "OpZa2022FT3P0136N010"
                COMMERCIAL -> "PeEx2022FT3P0136N011"
                LUXURY -> "TeMo2021FT3P0282N002"
                SPORT -> "PoTa2022FT3P0000N018"
                TWO_AXLES_STRAIGHT_TRUCK,
                THREE_AXLES_STRAIGHT_TRUCK,
                FOUR_AXLES_STRAIGHT_TRUCK,
                TWO_AXLES_TRACTOR,
                THREE_AXLES_TRACTOR,
                FOUR_AXLES_TRACTOR
                -> null
            }
        } else {
            when (this) {
                MICRO -> "ToAy2018FT1P0069N008"
                COMPACT -> "ReCl2018FT1P0090N018"
                SEDAN -> "FoMo2018FT2P0150N007"
                SUV -> "ToRa2018FT1P0151N001"
                MINIVAN -> "CiGr2018FT2P0120N007"
                COMMERCIAL -> "ReMa2018FT2P0125N050"
                LUXURY -> "AuA62018FT2P0190N018"
                SPORT -> "AlA12018FT1P0252N001"
                TWO_AXLES_STRAIGHT_TRUCK,
                THREE_AXLES_STRAIGHT_TRUCK,
                FOUR_AXLES_STRAIGHT_TRUCK,
                TWO_AXLES_TRACTOR,
                THREE_AXLES_TRACTOR,
                FOUR_AXLES_TRACTOR
                -> null
           }
        }
    }

    companion object {
        /**
         * Returns the first constant in declaration order with that index: 1 gives MICRO, 203
         * gives TWO_AXLES_TRACTOR, and an unused index such as 4 gives null.
         */
        fun getEnumByTypeIndex(typeIndex: Int): VehicleCategory? {
            values().forEach {
                if (typeIndex == it.typeIndex) {
                    return it
                }
            }
            return null
        }

        /**
         * Filters by the flags only; no category sets isMotorbike.
         */
        fun getCategories(vehicleType: VehicleType): List<VehicleCategory> {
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
