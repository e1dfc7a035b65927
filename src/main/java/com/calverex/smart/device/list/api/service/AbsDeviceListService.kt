package com.calverex.smart.device.list.api.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.ui.ListenersHolder

/**
 * Contract for the device list screen: config, rooms, listeners, scroll forwarding and release.
 */
abstract class AbsDeviceListService : MicroService() {

    abstract fun hasRooms(): Boolean

    abstract fun getDeviceListConfig() : DeviceListConfig

    /**
     * Nullable, unlike getDeviceListConfig, so callers must handle no current config.
     */
    abstract fun getCurrentConfig() : DeviceListConfig?

    abstract fun setRooms(rooms : List<IRoomUIBean>)

    abstract fun getCurrentRoom(): IRoomUIBean?

    abstract fun setConfigBuilder(builder: DeviceListConfig.Builder)

    abstract fun addDeviceDataApplyListener(listener: IDeviceDataApplyListener)

    abstract fun addRoomListChangeListener(listener: IRoomListChangeListener)

    abstract fun addDevListViewChangeListener(listener: IDevListViewChangeListener)

    abstract fun removeDeviceDataApplyListener(listener: IDeviceDataApplyListener)

    abstract fun removeRoomListChangeListener(listener: IRoomListChangeListener)

    abstract fun removeDevListViewChangeListener(listener: IDevListViewChangeListener)

    abstract fun addContainerVisibilityListener(listener: IContainerVisibilityListener)

    abstract fun removeContainerVisibilityListener(listener: IContainerVisibilityListener)

    /**
     * preLoadItemCount is the item count passed in for preloading the list.
     */
    abstract fun init(context: Context, lifecycleOwner: LifecycleOwner,listenersHolder: ListenersHolder,preLoadItemCount : Int)

    abstract fun refreshDeviceList()

    /**
     * Paired with init; each add*Listener has a matching remove* that callers should use before
     * release.
     */
    abstract fun release()

    abstract fun setUIUpdater(uiUpdater: IUIUpdater?)

    abstract fun setDeviceInfoHolder(btDeviceInfoHolder: DeviceInfoHolder?)

    abstract fun setContainerVisible(isVisible: Boolean)

    /**
     * Forwards RecyclerView scroll callbacks so the service can react without owning the view.
     */
    abstract fun onScrolled(view: RecyclerView, dx: Int, dy: Int)

    abstract fun onScrollStateChanged(view: RecyclerView,newState: Int)

    abstract fun addOnScrollListener(listener: RecyclerView.OnScrollListener)

    abstract fun removeOnScrollListener(listener: RecyclerView.OnScrollListener)
}
