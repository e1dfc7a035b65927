/*
 * Looks up a feature bean for the named UI component through the registered component service,
 * passing the application context. If the service is missing or returns null, it returns whatever
 * the caller's default factory builds, so callers always receive a non-null T.
 */
package com.calverex.smart.personal.center.plug.widget

import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService

object UiComponentHelper {
    fun <T : FeatureBaseBean> getFeature(componentName: String, featureClz: Class<T>, defaultFunc: Function0<T>): T {
        val service: AbsUiBizCmpService? =  MicroContext.getService(AbsUiBizCmpService::class.java.name) as AbsUiBizCmpService?
        if (service != null) {
            val result = service.getComponentFeature(
                MicroContext.getApplication(),
                componentName,
                featureClz
            )
            if (result != null) {
                return result
            }
        }
        // Fall back to the caller's default when no component service or config is available
        return defaultFunc.invoke()
    }
}
