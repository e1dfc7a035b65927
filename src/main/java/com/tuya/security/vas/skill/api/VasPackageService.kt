package com.tuya.security.vas.skill.api

import com.calverex.smart.api.service.MicroService

/**
 * Declares no members beyond MicroService.
 */
abstract class VasPackageService : MicroService()
