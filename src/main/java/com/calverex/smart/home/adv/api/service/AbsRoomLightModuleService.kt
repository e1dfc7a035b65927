package com.calverex.smart.home.adv.api.service

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

/**
 * The room page's light module: it adds its own rows to a room's item list, makes and binds their
 * view holders and hears of the page's life. Looked up by this class's name.
 */
abstract class AbsRoomLightModuleService : MicroService() {

    /** Returns null for a view type that this module does not make. */
    abstract fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder?

    abstract fun bindViewHolder(vh: RecyclerView.ViewHolder, data: RoomItemBean, position: Int)

    abstract fun onContainerCreated(lifecycleOwner: LifecycleOwner, refresher: IRefresher)

    abstract fun addCustomHeader(container: ViewGroup)

    abstract fun onCustomMenuCreated(lifecycleOwner: LifecycleOwner)

    abstract fun onRequestSuccess(context: Context, roomId: Long)

    /** The room's items as the page shows them, this module's rows added. */
    abstract fun transform(
        list: List<RoomItemBean>,
        doNotAutoScroll: Boolean,
        roomId: Long
    ): List<RoomItemBean>

    open fun onRefreshRequested() {
    }

    open fun setRoomExpanded(roomId: Long, expand: Boolean) {
    }

    /** Called after the page has set an item's offsets; the module may change them. */
    open fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    }
}
