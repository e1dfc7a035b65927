package com.google.home.matter.standard

/**
 * The commands for the [DeviceEnergyManagementTrait] trait.
 */
public sealed interface DeviceEnergyManagementCommands {

}
