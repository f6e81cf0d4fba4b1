/*
 * Builds a Vehicle entity from a VehicleBaseCharacteristics by copying twenty values one to one
 * through matching getters and setters.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics;

public abstract class VehicleFactory {
    /**
     * Creates a new Vehicle on every call and sets only these twenty fields; any other Vehicle
     * field keeps whatever the no-argument constructor gives it. A null baseCharacteristics throws
     * NullPointerException at the first getter, before any Vehicle is returned.
     */
    public static final Vehicle createVehicle(VehicleBaseCharacteristics baseCharacteristics) {
        Vehicle vehicle = new Vehicle();
        vehicle.setBrand(baseCharacteristics.getBrand());
        vehicle.setModel(baseCharacteristics.getModel());
        vehicle.setVersion(baseCharacteristics.getVersion());
        vehicle.setYear(baseCharacteristics.getYear());
        vehicle.setTypeIndex(baseCharacteristics.getTypeIndex());
        vehicle.setEngineIndex(baseCharacteristics.getEngineIndex());
        vehicle.setPower(baseCharacteristics.getPower());
        vehicle.setMass(baseCharacteristics.getMass());
        vehicle.setEngineDisplacement(baseCharacteristics.getEngineDisplacement());
        vehicle.setGearboxIndex(baseCharacteristics.getGearboxIndex());
        vehicle.setConsumption(baseCharacteristics.getConsumption());
        vehicle.setAutoGearboxNumber(baseCharacteristics.getAutoGearboxNumber());
        vehicle.setDqIndex(baseCharacteristics.getDqIndex());
        vehicle.setFrontTireSize(baseCharacteristics.getFrontTireSize());
        vehicle.setRearTireSize(baseCharacteristics.getRearTireSize());
        vehicle.setLength(baseCharacteristics.getLength());
        vehicle.setWidth(baseCharacteristics.getWidth());
        vehicle.setHeight(baseCharacteristics.getHeight());
        vehicle.setEngineCylinderNb(baseCharacteristics.getEngineCylinderNb());
        vehicle.setDriveWheels(baseCharacteristics.getDriveWheels());
        return vehicle;
    }
}
