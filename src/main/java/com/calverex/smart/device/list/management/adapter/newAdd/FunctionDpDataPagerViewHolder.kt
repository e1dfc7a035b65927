/*
 * Holds one page of the home page's function pager. Each page hosts a horizontal RecyclerView of
 * function cells. On each bind it works out the available width, which is the screen width minus
 * one content margin. The first bind creates the item adapter. Every bind then pushes the page
 * number, items and edit mode into that adapter through update.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.management.R

/**
 * 首页 - 设备-view-holder
 *
 */
class FunctionDpDataPagerViewHolder(
    itemView: View,
    private val controller: IDeviceListController?,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    private val rootView = itemView

    private val functionList: RecyclerView = itemView.findViewById(R.id.functions)
    private var adapter: DeviceFunctionDpDataItemAdapter? = null

    init {
        logInfo(TAG)
    }

    fun bind(bean: ClientDpUiBeanPageBean, editMode: Boolean) {
        val defaultWidth = ThingScreenUtils.getScreenWidth()

        val marginWidth = rootView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.content_margin)
        // For example, a 1080 px screen with a 32 px content margin gives 1048 px, which the cells
        // divide among themselves.
        val parentViewWidth = defaultWidth - marginWidth
        logInfo("RoomPagerDeviceViewHolder :" + parentViewWidth)

        // A fresh horizontal LinearLayoutManager is assigned on every bind, not only when the
        // adapter is first created.
        functionList.layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)

        // The adapter is built only once per holder, so the width and edit mode given to its
        // constructor come from the first bind. Later edit-mode changes reach it only through
        // update.
        if (adapter == null) {
            val layoutInflater = LayoutInflater.from(rootView.context)
            adapter =
                DeviceFunctionDpDataItemAdapter(
                    layoutInflater,
                    editMode,
                    parentViewWidth,
                    controller,
                    normalClickListener,
                    normalLongClickListener
                )
            functionList.adapter = adapter
        }

        adapter?.update(
            bean.page,
            bean.item,
            editMode
        )
    }

    companion object {
        private const val TAG: String = "FunctionDpDataPagerViewHolder"
    }
}
