package com.tuya.smart.social.auth.manager.api

import unnamed.BaseService

/**
 * Joins the service lifecycle from BaseService with the auth query contract.
 */
abstract class AbsSocialAuthManager : BaseService(), ISocialAuthManager
