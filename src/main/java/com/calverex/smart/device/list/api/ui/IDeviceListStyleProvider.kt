/*
 * Supplies room style handlers and names the style keys for no style, linear and grid layouts.
 */
package com.calverex.smart.device.list.api.ui

interface IDeviceListStyleProvider {
    
    fun providerStyleHandlers(): List<IRoomStyleHandler>

    companion object {
        const val STYLE_NONE = "none" // 不使用
        const val STYLE_LINEAR = "TYPE_FEW" //线性布局
        const val STYLE_GRID = "TYPE_MULTI" //网格布局
    }
}
