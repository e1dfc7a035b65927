/*
 * Abstract micro-service base that implementations extend to provide IHealthCenterService.
 */
package com.tuya.smart.homepage.health.center.api

import com.calverex.smart.api.service.MicroService

abstract class AbsHealthCenterService: MicroService(), IHealthCenterService {
}
