/*
 * Groups cell config groups, custom cells and custom show hooks into one value, with equality and
 * copy derived from these lists.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

data class CellData(
    val cellConfigList: List<ArcherConfigGroupData>,
    val customCells: List<CustomCell>,
    val customShows: List<ICellShow>
)
