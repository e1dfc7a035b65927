/*
 * Marker interface, with no members, for the device management model.
 */
package com.tuya.smart.homepage.device.management.model

interface IDeviceManagementModel
