/*
 * Abstract MicroService that also implements IArcherCellReloadView; subclasses must supply
 * ICellShow and CustomCell lists and a cell key that may be null.
 */
package com.calverex.smart.fenrira_device_detail.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.IArcherCellReloadView
import com.calverex.smart.archer.api.extension.ICellShow

abstract class IPluginDeviceDetailCellConfigService : MicroService(), IArcherCellReloadView {
    abstract fun getCellShows(): List<ICellShow>

    abstract fun getCustomCells(): List<CustomCell>

    abstract fun getCellKey(): String?
}
