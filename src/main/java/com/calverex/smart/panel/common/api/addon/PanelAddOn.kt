/*
 * Main-thread callbacks an add-on implements: onAttach hands it the binding and start flow,
 * onProperties and onPropertyChanged deliver environment properties, and onDestroy removes it.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Bundle
import androidx.annotation.MainThread

interface PanelAddOn {

    /**
     * 将插件载入管理器
     */
    @MainThread
    fun onAttach(binding: AddOnBinding, startFlow: AddOnStartFlow)

    /**
     * 从管理器移除插件
     */
    @MainThread
    fun onDestroy()

    /**
     * 插件就绪，必须查询必要属性后才可以调用此接口，
     */
    @MainThread
    fun onReady(binding: AddOnBinding)

    @MainThread
    fun onProperties(binding: AddOnBinding, properties: Bundle)

    /**
     * value is nullable, so a property change can carry null.
     */
    @MainThread
    fun onPropertyChanged(@AddOnEnvPropertyKey key: String, value: Any?)
}
