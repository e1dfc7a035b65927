package com.tuya.smart.activator.result.api

import com.tuya.smart.activator.result.api.interfaces.IActivatorSuccessSerivce

import unnamed.BaseService

/**
 * Combines the BaseService lifecycle with the success page contract.
 */
abstract class TyActivatorSuccessService : BaseService(), IActivatorSuccessSerivce
