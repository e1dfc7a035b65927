package com.tuya.smart.activator.result.api

import com.tuya.smart.activator.result.api.interfaces.IActivatorSuccessSerivce

import com.calverex.smart.api.service.MicroService

/**
 * Combines the MicroService lifecycle with the success page contract.
 */
abstract class TyActivatorSuccessService : MicroService(), IActivatorSuccessSerivce
