/*
 * Declares an empty marker interface for the energy management model.
 */
package com.tuya.smart.homepage.energy.management.api.business

interface IEnergyManagementModel
