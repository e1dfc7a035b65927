package com.calverex.smart.personal.setting.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * Supplies the personal settings list with a module's custom cells, their visibility rules and,
 * where the module replaces it, the list's config (its groups as JSON; null keeps the default).
 */
abstract class IPlugPersonalSettingCellConfigService : MicroService() {
    abstract fun getCustomCells(): List<CustomCell>

    abstract fun getCellConfigJson(): String?

    abstract fun getCellShows(): List<ICellShow>
}
