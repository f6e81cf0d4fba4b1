/*
 * Builds a new Vehicle entity from picker characteristics by copying twenty fields one by one
 * through getters and setters. It returns a fresh object and changes nothing on the input.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics;

public abstract class VehicleBuilder {

  public static final Vehicle fromCharacteristics(VehicleBaseCharacteristics characteristics) {
    // Created with the fixed constructor arguments null, 1 and null. Every field not set below
    // keeps whatever that constructor gives it.
    Vehicle vehicle = new Vehicle(null, 1, null);
    // A null characteristics argument throws NullPointerException here, so nothing is returned.
    vehicle.setBrand(characteristics.getBrand());
    vehicle.setModel(characteristics.getModel());
    vehicle.setVersion(characteristics.getVersion());
    vehicle.setYear(characteristics.getYear());
    vehicle.setTypeIndex(characteristics.getTypeIndex());
    vehicle.setEngineIndex(characteristics.getEngineIndex());
    vehicle.setPower(characteristics.getPower());
    vehicle.setMass(characteristics.getMass());
    vehicle.setEngineDisplacement(characteristics.getEngineDisplacement());
    vehicle.setGearboxIndex(characteristics.getGearboxIndex());
    vehicle.setConsumption(characteristics.getConsumption());
    vehicle.setAutoGearboxNumber(characteristics.getAutoGearboxNumber());
    vehicle.setDqIndex(characteristics.getDqIndex());
    vehicle.setFrontTireSize(characteristics.getFrontTireSize());
    vehicle.setRearTireSize(characteristics.getRearTireSize());
    vehicle.setLength(characteristics.getLength());
    vehicle.setWidth(characteristics.getWidth());
    vehicle.setHeight(characteristics.getHeight());
    vehicle.setEngineCylinderNb(characteristics.getEngineCylinderNb());
    // Only these twenty fields are copied. Any other characteristic has no setter call here and is
    // left out of the Vehicle.
    vehicle.setDriveWheels(characteristics.getDriveWheels());
    return vehicle;
  }
}
