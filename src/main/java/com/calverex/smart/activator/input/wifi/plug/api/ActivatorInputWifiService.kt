package com.calverex.smart.activator.input.wifi.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The input-Wi-Fi plug-in's service (a device's Wi-Fi network and password).
 */
abstract class ActivatorInputWifiService : MicroService()
