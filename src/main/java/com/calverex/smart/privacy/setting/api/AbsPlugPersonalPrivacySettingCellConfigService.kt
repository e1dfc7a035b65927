/*
 * Declares a MicroService contract whose subclasses supply a list of CustomCell items, an optional
 * cell title, and the ICellShow conditions that decide when the cells display.
 */
package com.calverex.smart.privacy.setting.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

abstract class AbsPlugPersonalPrivacySettingCellConfigService: MicroService() {

    /**
     * 获取自定义的 cell 样式
     */
    abstract fun getCustomCells(): List<CustomCell>

    /**
     * cell 标题，可为空
     */
    abstract fun getCellTitle(): String?

    /**
     * 设置 cell 显示条件
     */
    abstract fun getCellShows(): List<ICellShow>
}
