package com.tuya.smart.homepage.health.center.api

import unnamed.BaseService

/**
 * Joins the base service type with the health center contract.
 */
abstract class AbsHealthCenterService: BaseService(), IHealthCenterService {
}
