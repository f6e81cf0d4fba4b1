/*
 * Catalogs vehicle brands, each with a display label and flags for car, motorbike and truck use.
 * The companion lookups scan values() in declaration order: getValue checks a label, getEnumByName
 * resolves a constant name and throws when absent, and getBrands filters by VehicleType. Some
 * makers appear twice, once as a car brand and once as a truck brand whose label is in capitals,
 * so the flags rather than the label decide which list a brand lands in.
 */
package com.melnebex.drivekit.vehicle.enums

/**
 * No constant sets isMotorbike, so getBrands never reads it; every brand is either car-only or
 * truck-only.
 */
enum class VehicleBrand(val value: String, val isCar: Boolean, val isMotorbike: Boolean, val isTruck: Boolean) {
    ABARTH("Abarth", true, false, false),
    AIWAYS("Aiways", true, false, false),
    ALFA_ROMEO("Alfa Romeo", true, false, false),
    ALPINA("Alpina", true, false, false),
    ALPINE("Alpine", true, false, false),
    ASTON_MARTIN("Aston Martin", true, false, false),
    AUDI("Audi", true, false, false),
    BENTLEY("Bentley", true, false, false),
    BMW("Bmw", true, false, false),
    BYD("Byd", true, false, false),
    BOLLORE("Bollore", true, false, false),
    BUGATTI("Bugatti", true, false, false),
    CADILLAC("Cadillac", true, false, false),
    CATERHAM("Caterham", true, false, false),
    CHEVROLET("Chevrolet", true, false, false),
    CHRYSLER("Chrysler", true, false, false),
    CITROEN("Citroen", true, false, false),
    CUPRA("Cupra", true, false, false),
    DACIA("Dacia", true, false, false),
    DAEWOO("Daewoo", true, false, false),
    /**
     * Truck-only brand with no car counterpart, so it appears only in getBrands(TRUCK).
     */
    DAF_TRUCK("DAF", false, false, true),
    DAIHATSU("Daihatsu", true, false, false),
    DE_TOMASO("De Tomaso", true, false, false),
    DODGE("Dodge", true, false, false),
    DONKERVOORT("Donkervoort", true, false, false),
    DS("Ds", true, false, false),
    FAM_AUTOMOBILES("Fam Automobiles", true, false, false),
    FERRARI("Ferrari", true, false, false),
    FIAT("Fiat", true, false, false),
    FISKER("Fisker", true, false, false),
    FORD("Ford", true, false, false),
    GINETTA("Ginetta", true, false, false),
    HOMMELL("Hommell", true, false, false),
    HONDA("Honda", true, false, false),
    HUMMER("Hummer", true, false, false),
    HYUNDAI("Hyundai", true, false, false),
    INFINITI("Infiniti", true, false, false),
    ISUZU("Isuzu", true, false, false),
    IVECO("Iveco", true, false, false),
    /**
     * Pairs with IVECO above: the labels differ only in case, and the exact comparison in getValue
     * keeps them apart.
     */
    IVECO_TRUCK("IVECO", false, false, true),
    JAGUAR("Jaguar", true, false, false),
    JEEP("Jeep", true, false, false),
    KIA("Kia", true, false, false),
    KTM("Ktm", true, false, false),
    LADA("Lada", true, false, false),
    LAMBORGHINI("Lamborghini", true, false, false),
    LANCIA("Lancia", true, false, false),
    LAND_ROVER("Land Rover", true, false, false),
    LDV("Ldv", true, false, false),
    LEAPMOTOR("Leapmotor", true, false, false),
    LEXUS("Lexus", true, false, false),
    LOTUS("Lotus", true, false, false),
    MAHINDRA("Mahindra", true, false, false),
    MAN("Man", true, false, false),
    MAN_TRUCK("MAN", false, false, true),
    MASERATI("Maserati", true, false, false),
    MATRA("Matra", true, false, false),
    MAYBACH("Maybach", true, false, false),
    MAZDA("Mazda", true, false, false),
    MCLAREN("Mclaren", true, false, false),
    MEGA("Mega", true, false, false),
    MERCEDES("Mercedes", true, false, false),
    /**
     * The label keeps the hyphen and the lower-case "amg", which getValue must match exactly.
     */
    MERCEDES_AMG("Mercedes-amg", true, false, false),
    MERCEDES_TRUCK("MERCEDES-BENZ", false, false, true),
    MG("Mg", true, false, false),
    MIA_ELECTRIC("Mia Electric", true, false, false),
    MINI("Mini", true, false, false),
    MITSUBISHI("Mitsubishi", true, false, false),
    MORGAN("Morgan", true, false, false),
    NISSAN("Nissan", true, false, false),
    OPEL("Opel", true, false, false),
    PEUGEOT("Peugeot", true, false, false),
    PGO("Pgo", true, false, false),
    POLESTAR("Polestar", true, false, false),
    PORSCHE("Porsche", true, false, false),
    RENAULT("Renault", true, false, false),
    RENAULT_TRUCK("RENAULT TRUCKS", false, false, true),
    ROLLS_ROYCE("Rolls Royce", true, false, false),
    ROVER("Rover", true, false, false),
    SAAB("Saab", true, false, false),
    SANTANA("Santana", true, false, false),
    SCANIA_TRUCK("SCANIA", false, false, true),
    SEAT("Seat", true, false, false),
    SECMA("Secma", true, false, false),
    SERES("Seres", true, false, false),
    SKODA("Skoda", true, false, false),
    SMART("Smart", true, false, false),
    SSANGYONG("Ssangyong", true, false, false),
    SUBARU("Subaru", true, false, false),
    SUZUKI("Suzuki", true, false, false),
    TESLA("Tesla", true, false, false),
    TOYOTA("Toyota", true, false, false),
    TRIUMPH("Triumph", true, false, false),
    TVR("Tvr", true, false, false),
    VENTURI("Venturi", true, false, false),
    VINFAST("Vinfast", true, false, false),
    VOLKSWAGEN("Volkswagen", true, false, false),
    VOLVO("Volvo", true, false, false),
    VOLVO_TRUCK("VOLVO", false, false, true),
    WESTFIELD("Westfield", true, false, false),
    WIESMANN("Wiesmann", true, false, false),
    XPENG("Xpeng", true, false, false);

    companion object {
        /**
         * Returns the argument unchanged when it equals some brand's label exactly, otherwise an
         * empty string; matching is case-sensitive, so "Man" and "MAN" both come back as given
         * while "man" yields an empty string.
         */
        fun getValue(value: String): String {
            values().forEach {
                if (it.value == value) {
                    return it.value
                }
            }
            return ""
        }

        /**
         * Matches the Kotlin constant name, not the label: "MERCEDES_TRUCK" resolves but
         * "MERCEDES-BENZ" throws IllegalArgumentException.
         */
        fun getEnumByName(value: String): VehicleBrand {
            values().forEach {
                if (value == it.name) {
                    return it
                }
            }
            throw IllegalArgumentException("Value $value not found in VehicleBrand list")
        }

        /**
         * The when covers every VehicleType, so adding a type will not compile until a branch is
         * added here. For TRUCK the result is the seven *_TRUCK constants in declaration order,
         * starting with DAF_TRUCK; CAR gives all the rest.
         */
        fun getBrands(vehicleType: VehicleType): List<VehicleBrand> {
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
