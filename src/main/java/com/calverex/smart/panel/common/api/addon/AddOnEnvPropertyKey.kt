/*
 * Runtime-retained annotation marking the String parameters that name environment properties, as
 * in setEnvProperty and onPropertyChanged.
 */
package com.calverex.smart.panel.common.api.addon

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * [AddOnEnv] 环境支持的属性
 *
 **/
@Retention(AnnotationRetention.RUNTIME)
annotation class AddOnEnvPropertyKey {
    companion object
}
