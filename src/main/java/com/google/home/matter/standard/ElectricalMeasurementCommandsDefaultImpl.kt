package com.google.home.matter.standard

/** Default implementation for ElectricalMeasurementCommands */
public interface ElectricalMeasurementCommandsDefaultImpl : ElectricalMeasurementCommands {}
