/*
 * An abstract MicroService whose subclasses must supply a MiniAppConfig through getMiniAppConfig.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.calverex.smart.api.service.MicroService

abstract class AbsMiniAppConfigInjectService : MicroService() {

    abstract fun getMiniAppConfig(): MiniAppConfig

}
