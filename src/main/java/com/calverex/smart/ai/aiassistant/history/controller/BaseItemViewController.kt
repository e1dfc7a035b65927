/*
 * Gives subclasses no-op defaults for payload binding and the attach and detach callbacks, so a
 * subclass only has to supply its view type, holder creation and bindData.
 */
package com.calverex.smart.ai.aiassistant.history.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.history.datas.IItemData

internal abstract class BaseItemViewController<VH : RecyclerView.ViewHolder,VM : IItemData> : ItemViewController<VH,VM> {

    override fun bindWithPayloads(holder: VH, position: Int, data: VM, payloads: MutableList<Any>) {

    }

    override fun onViewAttached(holder: VH) {

    }

    override fun onViewDetached(holder: VH) {

    }

}
