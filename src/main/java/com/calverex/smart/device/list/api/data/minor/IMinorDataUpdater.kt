/*
 * Extends IMinorDataCache with updateData, which takes a list item and a nullable payload.
 */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/**
 * 数据更新
 *
 * update data
 *
 */
interface IMinorDataUpdater<T> : IMinorDataCache<T> {
    fun updateData(data: IHomeUIItem, payload: Any?)
}
