/*
 * Abstract service base joining the MicroService base class with the IDeviceListService contract,
 * leaving the methods to implementations.
 */
package com.tuya.smart.activator.device.list.api

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService

import com.calverex.smart.api.service.MicroService

abstract class TyDeviceListService : MicroService(), IDeviceListService
