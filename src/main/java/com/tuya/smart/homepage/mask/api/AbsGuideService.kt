/*
 * Abstract micro-service base that implementations extend to provide guide apis per fragment.
 */
package com.tuya.smart.homepage.mask.api

import com.calverex.smart.api.service.MicroService

abstract class AbsGuideService : MicroService(), IGuideService
