package com.tuya.smart.homepage.energy.management.api

import unnamed.BaseService

/**
 * Service base that binds the energy management interface to BaseService.
 */
abstract class AbsEnergyManagementService:BaseService(), IEnergyManagementService
