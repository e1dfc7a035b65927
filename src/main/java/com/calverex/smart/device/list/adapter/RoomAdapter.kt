/*
 * Pages through rooms, each page's view being a nested RecyclerView of that room's devices.
 * submitRooms replaces the shared device list, rebinds visible holders that still show the same
 * room at the same position, then hands the room list to the differ, which reports changes to
 * AbsDeviceListService. bindRoom filters devices per room and picks a style handler from the
 * device count. The page index set by selectPage drives getCurrentRoom, isMultiType,
 * refreshCurrentRoom and getCurrentPageView, and view lookups only work between attach and detach.
 */
package com.calverex.smart.device.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.DiffDelegator
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.OnDataChangedListener
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.Switcher
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.debugLog
import com.calverex.smart.device.list.api.ext.findService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.widget.IPageTitleHolder

internal class RoomAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val scroller: IScroller,
    private val inflater: LayoutInflater,
    private val controller: IDeviceListController,
    private val styleProvider: IDeviceListStyleProvider,
    private val listenersHolder: ListenersHolder
) : RecyclerView.Adapter<RoomViewHolder>(), IPageTitleHolder, DeviceInfoHolder, IScroller {

    /**
     * A single lazy instance is handed to every RoomViewHolder as its data observer, and observing
     * starts when the adapter is attached.
     */
    private val snapObserver: SnapObserver by lazy {
        SnapObserver(lifecycleOwner, this)
    }

    /**
     * Changed only by selectPage and never clamped, so an out-of-range page makes the lookups
     * below return null or false.
     */
    private var currentPage = 0

    private var recyclerView: RecyclerView? = null

    /**
     * Backs getItem and getCount. On a change the new list goes to AbsDeviceListService when one
     * is found; otherwise the change is only logged.
     */
    private val differ: DiffDelegator<IRoomUIBean> by lazy {
        DiffDelegator(
            this,
            object : OnDataChangedListener<IRoomUIBean> {
                override fun onDataChanged(
                    list: List<IRoomUIBean>
                ) {
                    debugLog("RoomAdapter => dispatch room changed")
                    findService(AbsDeviceListService::class)?.onRoomsChanged(
                        list
                    )
                }
            }
        )
    }

    private val config: DeviceListConfig by lazy {
        // Read on the first bind, where the non-null assertion throws if no AbsDeviceListService
        // is registered.
        findService(AbsDeviceListService::class)!!.getDeviceListConfig()
    }

    private val styleManager: DeviceListStyleManager by lazy {
        DeviceListStyleManager(styleProvider)
    }

    private val proxyManager: StyleManagerDelegate by lazy {
        StyleManagerDelegate(this, styleManager)
    }

    /**
     * Holds every device for all rooms; each bind filters it again per room, so it must be filled
     * before rebinding.
     */
    private val deviceData: ArrayList<HomeItemUIBean> by lazy {
        ArrayList()
    }

    /**
     * Used only for logging. Each name is followed by a comma, so rooms A and B give "A,B," and an
     * empty list gives an empty string.
     */
    private fun joinRoomNames(rooms: List<IRoomUIBean>): String {
        val sb = StringBuilder()
        rooms.forEach {
            sb.append(it.name).append(",")
        }
        return sb.toString()
    }

    private fun bindRoom(holder: RoomViewHolder, room: IRoomUIBean, cache: Boolean) {
        // 按房间筛选设备
        val devices = config.roomFilter.filterDevices(deviceData, room)
        // Rooms with id -1 or -2 keep only the filtered devices and get nothing appended.
        if (room.id != -1L && room.id != -2L) {
            config.roomFilter.appendDevices(devices, room)
        }
        // 根据设备数量选择房间样式
        val nextStyle = styleManager.findStyleHandler(devices.size)
        holder.bind(config, room, nextStyle, controller, devices)
    }

    /**
     * Scans only attached children, so a valid position that is off screen returns null.
     */
    private fun findChildViewAt(recycler: RecyclerView, position: Int): View? {
        val childCount = recycler.childCount

        repeat(childCount) {
            val child = recycler.getChildAt(it)
            if (recycler.getChildAdapterPosition(child) == position) {
                return child
            }
        }

        return null
    }

    private fun findViewHolderAt(recycler: RecyclerView, position: Int): RoomViewHolder? {
        return findChildViewAt(recycler, position)?.let {
            // The cast holds because onCreateViewHolder only creates RoomViewHolder.
            recycler.getChildViewHolder(it) as RoomViewHolder
        }
    }

    /*
    * 看一下当前选中的这一页有没有处于多设备排列方式
    * */
    val isMultiType: Boolean
        get() {
            // True only when the current page is attached and its handler's name is "TYPE_MULTI";
            // any exception reads as false.
            return try {
                val currentHolder = recyclerView?.let { findViewHolderAt(it, currentPage) }
                (currentHolder?.styleHandler?.name() ?: "") == "TYPE_MULTI"
            } catch (e: Exception) {
                false
            }
        }

    /**
     * When the differ has no item for the position, the holder keeps whatever it was bound to
     * before.
     */
    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        differ.getItem(position)?.let {
            bindRoom(holder, it, false)
        }
    }

    /**
     * The inflated root must be a RecyclerView or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        return RoomViewHolder(
            inflater.inflate(R.layout.device_list_room_item, parent, false) as RecyclerView,
            snapObserver
        )
    }

    /**
     * Only records the index; nothing is rebound here.
     */
    fun selectPage(page: Int) {
        this.currentPage = page
        debugLog("RoomAdapter => onPageSelected:$page")
    }

    override fun onViewRecycled(holder: RoomViewHolder) {
        debugLog("RoomAdapter => onViewRecycled:" + holder.room?.name)
    }

    private var switcher: Switcher? = null

    fun setSwitcher(switcher: Switcher?) {
        this.switcher = switcher
    }

    /*
     * 更新设备数据和房间列表，并重新绑定当前可见的同一房间页面
     * */
    fun submitRooms(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        // deviceData is replaced before the loop so bindRoom filters the new devices.
        debugLog("RoomAdapter => start update, device count:" + devices.size + ", rooms:" + joinRoomNames(rooms))
        // 将需要的设备数据添加到 deviceData 中
        deviceData.clear()
        deviceData.addAll(devices)
        // 遍历并刷新当前可见的 Holder
        recyclerView?.let { recycler ->
            for (i in 0 until recycler.childCount) {
                val child = recycler.getChildAt(i)

                val holder = recycler.getChildViewHolder(child) as RoomViewHolder
                try {
                    // 找到holder的位置
                    val currentPosition = holder.absoluteAdapterPosition
                    // The holder position is checked against the new room list; a holder whose
                    // slot now holds a different room is left to the list update at the end.
                    if (currentPosition >= 0 && currentPosition < rooms.size) {
                        // 找到对应的房间信息
                        val room = rooms[currentPosition]
                        // 同一房间时重新绑定
                        if (holder.isSameRoom(room)) {
                            bindRoom(holder, room, true)
                        }
                    }
                } catch (e: Exception) {
                    // A failure on one holder skips only that holder.
                    continue
                }
            }
        }
        // 记得更新房间列表
        differ.submitList(ArrayList(rooms))
    }

    /**
     * Callers get the delegate rather than styleManager, so asking it for the none handler
     * refreshes the current room.
     */
    override fun getDeviceStyleManager(): IDeviceStyleManager = proxyManager

    /**
     * Empty string when the position has no room.
     */
    override fun getRoomName(position: Int) = differ.getItem(position)?.name ?: ""

    override fun getCurrentRoom() = differ.getItem(currentPage)

    override fun getItemCount() = differ.getCount()

    override fun setScrollCheck(shouldCheck: Boolean) {
        scroller.setScrollCheck(shouldCheck)
    }

    override fun getListenersHolder(): ListenersHolder = listenersHolder

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Runs on every attach, always on the same lazy observer.
        snapObserver.startObserving()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Asks styleManager whether the handler bound to the current page is still valid; if
     * refreshStyleHandler returns a different one, the whole data set is rebound, which reruns
     * bindRoom and picks handlers again. Nothing happens when the page is not attached or has no
     * handler.
     */
    fun refreshCurrentRoom() {
        debugLog("RoomAdapter => change")
        val currentHolder = recyclerView?.let { findViewHolderAt(it, currentPage) }

        currentHolder?.let { holder ->
            holder.styleHandler?.let { prevStyle ->
                // 这里表示最新的式样集管理获取的当前handler是否为之前的handler
                if (prevStyle != styleManager.refreshStyleHandler(prevStyle)) {
                    // 刷新数据
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun getCurrentPageView(): RecyclerView? = getPageView(currentPage)

    /**
     * Null when the page is off screen or the adapter is detached.
     */
    fun getPageView(position: Int): RecyclerView? =
        recyclerView?.let { findChildViewAt(it, position) as RecyclerView? }

}
