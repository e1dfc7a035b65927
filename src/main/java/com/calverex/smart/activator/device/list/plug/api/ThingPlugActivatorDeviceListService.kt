package com.calverex.smart.activator.device.list.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The device-list plug-in's service (the categories to add a device from).
 */
abstract class ThingPlugActivatorDeviceListService : MicroService()
