package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * Supplies the custom cells, the section title and the cell visibility rules for the personal
 * center.
 */
abstract class IPlugPersonalCenterCellConfigService : MicroService() {
    abstract fun getCustomCells(): List<CustomCell>

    /**
     * Nullable, so an implementation may supply no title.
     */
    abstract fun getCellTitle(): String?

    abstract fun getCellShows(): List<ICellShow>

    /** The list's config (its groups as JSON) that the module gives; null keeps the bundled one. */
    open fun configJson(): String? = null
}
