/*
 * Abstract MicroService subclass that declares no members of its own.
 */
package com.tuya.smart.homepage.device.list.api

import com.calverex.smart.api.service.MicroService

abstract class AbsDeviceListService : MicroService()
