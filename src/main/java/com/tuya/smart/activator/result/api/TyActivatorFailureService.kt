package com.tuya.smart.activator.result.api

import com.tuya.smart.activator.result.api.interfaces.IActivatorFailureService

import unnamed.BaseService

/**
 * Combines the BaseService lifecycle with the failure page contract.
 */
abstract class TyActivatorFailureService : BaseService(), IActivatorFailureService
