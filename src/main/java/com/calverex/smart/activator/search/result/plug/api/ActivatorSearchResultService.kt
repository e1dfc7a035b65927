package com.calverex.smart.activator.search.result.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The search-result plug-in's service (the devices a pairing search found).
 */
abstract class ActivatorSearchResultService : MicroService()
