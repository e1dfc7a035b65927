package com.tuya.security.vas.skill.api

import unnamed.BaseService

/**
 * Declares no members beyond BaseService.
 */
abstract class VasPackageService : BaseService()
