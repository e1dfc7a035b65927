package com.tuya.smart.homepage.mask.api

import unnamed.BaseService

/**
 * Joins the base service type with the guide service contract.
 */
abstract class AbsGuideService : BaseService(), IGuideService
