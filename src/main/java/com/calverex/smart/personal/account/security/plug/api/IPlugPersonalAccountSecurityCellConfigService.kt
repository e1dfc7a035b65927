/*
 * Abstract MicroService contract that subclasses fill with a list of custom cells, a nullable cell
 * title and a list of cell-show entries.
 */
package com.calverex.smart.personal.account.security.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

abstract class IPlugPersonalAccountSecurityCellConfigService : MicroService() {
    abstract val customCells: List<CustomCell>

    abstract val cellTitle: String?

    abstract val cellShows: List<ICellShow>
}
