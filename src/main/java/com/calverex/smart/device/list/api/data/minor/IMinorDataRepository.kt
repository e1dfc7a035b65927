/*
 * Declares a Runnable repository that takes HomeItemUIBean items keyed by string and reports an
 * integer sort order and a name.
 */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * 辅助数据仓，
 *
 * Auxiliary data warehouse
 *
 */
interface IMinorDataRepository : Runnable {
    fun setItems(items: Map<String, HomeItemUIBean>)
    fun getSortOrder(): Int
    fun name(): String

    companion object {
    }
}
