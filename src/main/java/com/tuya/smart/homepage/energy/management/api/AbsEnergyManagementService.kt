package com.tuya.smart.homepage.energy.management.api

import com.calverex.smart.api.service.MicroService

/**
 * Service base that binds the energy management interface to MicroService.
 */
abstract class AbsEnergyManagementService:MicroService(), IEnergyManagementService
