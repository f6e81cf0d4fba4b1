/*
 * Lists vehicle categories, each with a numeric typeIndex and car, motorbike or truck flags.
 * getLiteConfigDqIndex picks a fixed configuration identifier for car categories, with separate
 * sets for electric and non-electric vehicles, and returns null for truck categories. The
 * companion resolves a category from its typeIndex and filters categories by VehicleType.
 */
package com.melnebex.drivekit.vehicle.enums

/**
 * typeIndex is not unique: MICRO and COMPACT both use 1. Car indices are small, and truck indices
 * run from 200 to 205.
 */
enum class VehicleCategory(val typeIndex: Int, val isCar: Boolean, val isMotorbike: Boolean, val isTruck: Boolean) {
    MICRO(1, true, false, false),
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
     * Returns null for every truck category, because isCar is false for them. The truck branches
     * inside the inner when expressions are never reached, but they keep those expressions
     * exhaustive without an else. For example, SUV with isElectric true returns the identifier on
     * the SUV line of the electric set.
     */
    fun getLiteConfigDqIndex(isElectric: Boolean): String? {
        return if (isCar) {
            if (isElectric) {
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
                    FOUR_AXLES_TRACTOR -> null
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
                    FOUR_AXLES_TRACTOR -> null
                }
            }
        } else {
            null
        }
    }

    companion object {
        /**
         * Returns the first entry in declaration order with that index, so 1 always yields MICRO
         * and never COMPACT. Indices with no entry, such as 4 or 8, return null.
         */
        fun getEnumByTypeIndex(typeIndex: Int) : VehicleCategory? {
            for (item in values()) {
                if (typeIndex == item.typeIndex) return item
            }
            return null
        }

        /**
         * Car categories are returned for CAR and truck categories for TRUCK, in declaration
         * order. Motorbike categories cannot be selected, because isMotorbike is false everywhere.
         */
        fun getCategories(vehicleType: VehicleType) : List<VehicleCategory> {
            return when(vehicleType) {
                VehicleType.CAR -> {
                    val categoryList = ArrayList<VehicleCategory>()
                    for (category in values()){
                        if (category.isCar) categoryList.add(category)
                    }
                    categoryList
                }
                VehicleType.TRUCK -> {
                    val categoryList = ArrayList<VehicleCategory>()
                    for (category in values()){
                        if (category.isTruck) categoryList.add(category)
                    }
                    return categoryList
                }
            }
        }
    }
}
