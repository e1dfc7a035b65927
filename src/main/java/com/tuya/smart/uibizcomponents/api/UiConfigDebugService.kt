/*
 * Abstract MicroService whose subclasses return a mutable map from string keys to component config
 * beans, or null when there is none.
 */
package com.tuya.smart.uibizcomponents.api

import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean
import com.calverex.smart.api.service.MicroService

/**
 * <p>
 * Service of ui config debug
 */
abstract class UiConfigDebugService : MicroService() {
    abstract fun getComponentsConfigs(): MutableMap<String, ComponentsConfigBean>?
}
