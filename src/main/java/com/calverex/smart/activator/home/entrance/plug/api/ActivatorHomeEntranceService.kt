package com.calverex.smart.activator.home.entrance.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The home-entrance plug-in's service (the add-device entrance page).
 */
abstract class ActivatorHomeEntranceService : MicroService()
