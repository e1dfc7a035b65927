package com.tuya.smart.social.auth.manager.api

import com.calverex.smart.api.service.MicroService

/**
 * Joins the service lifecycle from MicroService with the auth query contract.
 */
abstract class AbsSocialAuthManager : MicroService(), ISocialAuthManager
