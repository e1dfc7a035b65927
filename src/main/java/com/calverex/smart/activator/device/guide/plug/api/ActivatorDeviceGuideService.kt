package com.calverex.smart.activator.device.guide.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The device-guide plug-in's service (a device's reset and pairing guide).
 */
abstract class ActivatorDeviceGuideService : MicroService()
