package com.calverex.smart.activator.activation.ui.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The connect-cloud plug-in's service (activates devices of the home not yet on the cloud).
 */
abstract class ActivatorActivationUIService : MicroService()
