package com.calverex.smart.uibizcomponents.external

import android.content.Context

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/**
 * The UI business components' service: the components' configuration and features, the classes
 * registered for their templates, and the rules that mark a component as drawn natively.
 */
abstract class AbsUiBizCmpService : MicroService(), SpecialNativeRuleProvider {

    abstract fun loadComponentConfig(customConfig: Map<String, String>?): Map<String, String>?

    abstract fun <T : FeatureBaseBean> getFeature(context: Context, componentName: String, featureClz: Class<T>): T?

    abstract fun <T> getContainer(context: Context, componentName: String, interfaceClz: Class<T>): T?

    abstract fun registerComponent(componentN: String, componentClz: Class<*>)

    /** The name that the personal centre and the light-scene screens call [getFeature] by. */
    fun <T : FeatureBaseBean> getComponentFeature(context: Context, componentName: String, featureClz: Class<T>): T? =
        getFeature(context, componentName, featureClz)

    fun isSpecialNative(componentName: String, templateNo: Int?): Boolean = hasMatchingRule(componentName, templateNo)

    fun registerSpecialNativeRule(rule: (componentName: String, templateNo: Int?) -> Boolean) {
        addRule(object : SpecialNativeRule {
            override fun matches(componentName: String, templateNo: Int?) = rule(componentName, templateNo)
        })
    }
}
