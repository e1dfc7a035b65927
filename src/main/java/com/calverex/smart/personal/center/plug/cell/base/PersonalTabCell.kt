package com.calverex.smart.personal.center.plug.cell.base

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.CustomCellDataManager
import com.calverex.smart.personal.archer.ArcherCellController
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils

/**
 * A cell of the personal centre's grid of entries (one column each): an icon over a title, which
 * the cell binds in bindViewHolder. Its title is the link that the user centre's config gives for
 * its cell type (null when none), which a tap opens before the cell's own page.
 */
abstract class PersonalTabCell(private val cellType: String) : DefaultArcherCell() {

    val title: String?
        get() = CustomCellDataManager.getCellBean(cellType)?.getLink()?.takeIf { it.isNotEmpty() }

    /** The list that holds the cell, under the names the cells use. */
    val cellAdapter: ArcherCellController
        get() = getCellController()

    val tabListenerManager: ArcherCellController
        get() = getCellController()

    abstract fun bindViewHolder(viewHolder: TabCellViewHolder)

    override fun spanSize(spanCount: Int): Int = 1

    override fun onCreateView(parent: ViewGroup): View? = TabCellViewHolder.create(parent).itemView

    override fun onBindView(view: View): IThingBaseData? {
        (view.tag as? TabCellViewHolder)?.let { bindViewHolder(it) }
        return null
    }

    /** A tap on the entry: the event with the entry's name where the cell gives one. */
    protected fun trackEvent(position: String, eventId: String?) {
        eventId ?: return
        StatUtils.eventWithParams(eventId, mapOf("position" to position))
    }
}
