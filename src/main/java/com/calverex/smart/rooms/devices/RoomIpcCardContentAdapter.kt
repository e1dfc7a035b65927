/*
 * Shows at most one item: an IPC card drawn by the item view controller for type 4354 from the
 * space home card service. The card's model is built from the room id and the room's IPC devices.
 * The controller and the model are both created lazily. The item count is 0 when either is null,
 * so onCreateViewHolder's non-null assertion runs only once a controller exists. The last holder
 * created is kept so that visibility changes can reach it.
 */
package com.calverex.smart.rooms.devices

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.bean.room.RoomIpcCardItemBean
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService

internal class RoomIpcCardContentAdapter(
    private val context: Context,
    data: RoomIpcCardItemBean
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val homeCardService by lazy {
        serviceOf<AbsSpaceHomeCardService>()
    }

    private var holder: RecyclerView.ViewHolder? = null

    val data: RoomIpcCardItemBean = data

    val viewController: IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? by lazy {
        logHomeRoom("RoomIpcCardContentAdapter new viewController ${homeCardService == null}")
        homeCardService?.getItemViewController(4354)
    }

    val model: ISpaceLayoutUIModel<*>? by lazy {
        logHomeRoom("RoomIpcCardContentAdapter new model  ${viewController == null}")
        val cardData = CardData(
            data.roomId, "", "", "", "", data.ipcDevs
        )
        viewController?.createModel(cardData)
    }

    override fun getItemCount(): Int {
        // Reading the two lazy properties here creates and logs them on first access.
        return if (viewController == null || model == null)
            0
        else
            1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = model ?: return
        viewController
            ?.bindItem(holder, model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewController!!
            .onCreateViewHolder(parent)
            .also {
                // Only the newest holder is kept, and it replaces any earlier one.
                this.holder = it
            }
    }

    fun notifyVisible(visible: Boolean) {
        // Before any holder is created this does nothing, and holders that don't implement
        // IItemViewVisibleListener are skipped.
        val holder = holder ?: return
        if (holder is IItemViewVisibleListener) {
            holder.onItemViewVisible(visible)
        }
    }
}
