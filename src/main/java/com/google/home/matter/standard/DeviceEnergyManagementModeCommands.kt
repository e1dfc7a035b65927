package com.google.home.matter.standard

/**
 * The commands for the [DeviceEnergyManagementMode] trait.
 */
public sealed interface DeviceEnergyManagementModeCommands {

}
