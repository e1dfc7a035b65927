package com.tuya.smart.activator.result.api

import com.tuya.smart.activator.result.api.interfaces.IActivatorFailureService

import com.calverex.smart.api.service.MicroService

/**
 * Combines the MicroService lifecycle with the failure page contract.
 */
abstract class TyActivatorFailureService : MicroService(), IActivatorFailureService
