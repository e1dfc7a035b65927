package com.calverex.smart.activator.auto.scan.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The auto-scan plug-in's service (devices found nearby on the entrance).
 */
abstract class ActivatorAutoScanService : MicroService()
