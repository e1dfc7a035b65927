package com.tuya.smart.activator.bluescan.api

import unnamed.BaseService

/**
 * Base type for the beacon service, implemented by TyBeaconServiceImpl.
 */
abstract class TyBeaconService : BaseService()
