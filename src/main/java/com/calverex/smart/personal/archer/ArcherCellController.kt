package com.calverex.smart.personal.archer

import com.calverex.smart.archer.api.cell.IArcherCell

/**
 * What a cell of an archer list may ask of the list that holds it: show it again (asking again
 * whether it shows, then binding it anew).
 */
interface ArcherCellController {

    fun refresh(cell: IArcherCell)

    fun refreshCell(cell: IArcherCell) = refresh(cell)

    fun notifyCellChanged(cell: IArcherCell)

    /** A cell that the list hands its controller to, and asks how many columns of a grid it takes. */
    interface Host {
        fun setCellController(controller: ArcherCellController)

        fun spanSize(spanCount: Int): Int = spanCount
    }
}
