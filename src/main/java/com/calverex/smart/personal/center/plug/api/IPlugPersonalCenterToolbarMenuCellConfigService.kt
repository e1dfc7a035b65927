package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * Same shape as the cell config service, for the toolbar menu cells.
 */
abstract class IPlugPersonalCenterToolbarMenuCellConfigService : MicroService() {
    abstract fun getCustomCells(): List<CustomCell>

    abstract fun getCellTitle(): String?

    abstract fun getCellShows(): List<ICellShow>

    /** The list's config (its groups as JSON) that the module gives; null keeps the bundled one. */
    open fun getToolbarConfigJson(): String? = null
}
