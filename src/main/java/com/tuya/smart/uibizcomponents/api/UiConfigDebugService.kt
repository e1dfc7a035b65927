package com.tuya.smart.uibizcomponents.api

import com.tuya.smart.uibizcomponents.bean.ComponentsConfigBean
import unnamed.BaseService

/**
 * <p>
 * Service of ui config debug
 */
abstract class UiConfigDebugService : BaseService() {
    /**
     * May return null when no component configs are available; callers must check.
     */
    abstract fun getComponentsConfigs(): MutableMap<String, ComponentsConfigBean>?
}
