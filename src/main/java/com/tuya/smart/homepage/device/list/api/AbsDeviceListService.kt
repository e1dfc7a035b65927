package com.tuya.smart.homepage.device.list.api

import unnamed.BaseService

/**
 * Base service type for the device list, with no members of its own.
 */
abstract class AbsDeviceListService : BaseService()
