/*
 * Builds the home page's room pages from a home. The first page lists every device and group of
 * the home, and after it comes one page for each room, in display order. loadCache reads the
 * current home from the family service, and refresh fetches it by id through the home SDK. Both
 * pass it to show, which rebuilds the pager adapter's rooms and item lists and tells the list
 * view. RoomPagerAdapter creates a RecyclerView for a page when the pager asks for it and tracks
 * the live pages by position, so scrolling, enabling and scroll listeners reach them.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.tuya.smart.homepage.device.list.api.IDeviceListView
import com.tuya.smart.homepage.device.list.base.IPullView

/**
 * The home page's room pages: one page for all devices and one for each room of the current home,
 * each a list of its devices' and groups' names. It loads the home from the family service's
 * cache or from the cloud and hands the rooms and items to the list view.
 */
class RoomPageManager(
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val view: IDeviceListView,
    target: View?,
) {
    /**
     * The target must be a ViewPager; any other view, or null, fails this cast when the manager is
     * built.
     */
    val roomViewPager: ViewPager = target as ViewPager

    private val adapter = RoomPagerAdapter()
    private var pullView: IPullView? = null
    /**
     * Whether pages accept touch; each page the adapter creates reads it again, so later pages
     * match the live ones.
     */
    private var interactive = true
    /**
     * The caller sets this to send the pager back to the first page on the next show; it is
     * cleared once used.
     */
    private var pendingReset = false
    /**
     * Set by release so that a home detail arriving afterwards is ignored and touches no view.
     */
    private var released = false

    init {
        roomViewPager.adapter = adapter
    }

    fun setPullView(pullView: IPullView?) {
        this.pullView = pullView
    }

    fun roomAdapter(): RoomPagerAdapter = adapter

    fun currentPosition(): Int = roomViewPager.currentItem

    /** Shows the current home as the family service holds it, without a request. */
    fun loadCache() {
        show(familyService()?.currentHome)
        view.loadFinish()
    }

    /** Asks the cloud for the current home's detail and shows it. */
    fun refresh() {
        // With no family service or no current family the id is 0, which shows no pages instead of
        // sending a request.
        val homeId = familyService()?.currentFamilyId ?: 0L
        if (homeId == 0L) {
            show(null)
            view.loadFinish()
            return
        }
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                if (released) return
                show(bean)
                view.loadFinish()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                if (released) return
                view.loadFinish()
                // A failed request leaves the current pages as they were and only reports the
                // error.
                view.onRequestFailure(errorCode, errorMsg)
            }
        })
    }

    fun reload() = loadCache()

    fun bindView(page: View) {
        adapter.extraPage = page
        adapter.notifyDataSetChanged()
    }

    fun moveToTop() {
        // Does nothing when the current page has not been created.
        adapter.pageAt(currentPosition())?.scrollToPosition(0)
    }

    /** Stops the pages' scrolling when the list leaves the screen. */
    fun cleanup() {
        adapter.pages.values.forEach { it.stopScroll() }
    }

    fun release() {
        released = true
        pullView = null
        // Detaching the adapter makes the pager destroy the pages it holds.
        roomViewPager.adapter = null
    }

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
        adapter.pages.values.forEach { it.isEnabled = interactive }
    }

    fun setPendingReset(pendingReset: Boolean) {
        this.pendingReset = pendingReset
    }

    private fun familyService(): AbsFamilyService? =
        MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?

    private fun show(home: HomeBean?) {
        val rooms = ArrayList<RoomUIBean>()
        val items = ArrayList<HomeItemUIBean>()
        val roomItems = LinkedHashMap<Long, List<HomeItemUIBean>>()
        if (home != null) {
            // The all-devices page comes first and carries the home's name. Item ids join a type
            // prefix to the device or group id, so a device and a group with the same id stay
            // apart. For a home with two devices, one group, and rooms of display order 2 and 1,
            // the pages are all devices (3 items), then the order-1 room, then the order-2 room.
            rooms.add(RoomUIBean().apply { id = RoomUIBean.ID_ALL_DEVICE; name = home.name })
            home.deviceList?.forEach { items.add(item(HomeItemUIBean.ID_START_DEV + it.devId, it.name)) }
            home.groupList?.forEach { items.add(item(HomeItemUIBean.ID_START_GROUP + it.id, it.name)) }
            roomItems[RoomUIBean.ID_ALL_DEVICE] = items
            home.rooms?.sortedBy { it.displayOrder }?.forEach { room ->
                rooms.add(RoomUIBean().apply { id = room.roomId; name = room.name })
                val list = ArrayList<HomeItemUIBean>()
                room.deviceList?.forEach { list.add(item(HomeItemUIBean.ID_START_DEV + it.devId, it.name)) }
                room.groupList?.forEach { list.add(item(HomeItemUIBean.ID_START_GROUP + it.id, it.name)) }
                roomItems[room.roomId] = list
            }
        }
        adapter.setRooms(rooms, roomItems)
        // The reset runs after the new rooms are set, so page 0 is the fresh all-devices page.
        if (pendingReset) {
            pendingReset = false
            roomViewPager.currentItem = 0
        }
        // Emptiness is judged on the whole home's items, not on the current room; a null home
        // counts as empty.
        if (items.isEmpty()) view.showEmptyView() else view.hideEmptyView()
        view.showRoomsAndItems(rooms, items)
    }

    private fun item(id: String, name: String?) = HomeItemUIBean().apply {
        this.id = id
        title = name
    }

    /** One page a room; each page lists the room's items by name. */
    inner class RoomPagerAdapter : PagerAdapter() {
        private val rooms = ArrayList<RoomUIBean>()
        private val roomItems = HashMap<Long, List<HomeItemUIBean>>()
        /**
         * Listeners are kept here so that pages created later get them too.
         */
        private val scrollListeners = ArrayList<RecyclerView.OnScrollListener>()
        /**
         * Live pages by position: filled in instantiateItem and emptied in destroyItem.
         */
        val pages = HashMap<Int, RecyclerView>()
        var extraPage: View? = null

        fun setRooms(rooms: List<RoomUIBean>, roomItems: Map<Long, List<HomeItemUIBean>>) {
            this.rooms.clear()
            this.rooms.addAll(rooms)
            this.roomItems.clear()
            this.roomItems.putAll(roomItems)
            notifyDataSetChanged()
        }

        fun isRoomEmpty(position: Int): Boolean {
            // A position past the last room counts as empty.
            val room = rooms.getOrNull(position) ?: return true
            return roomItems[room.id].isNullOrEmpty()
        }

        fun clear() {
            rooms.clear()
            roomItems.clear()
            notifyDataSetChanged()
        }

        fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
            scrollListeners.add(listener)
            pages.values.forEach { it.addOnScrollListener(listener) }
        }

        fun pageAt(position: Int): RecyclerView? = pages[position]

        override fun getCount(): Int = rooms.size

        override fun getPageTitle(position: Int): CharSequence? = rooms.getOrNull(position)?.name

        /**
         * POSITION_NONE makes the pager destroy and rebuild every page on each
         * notifyDataSetChanged, so no page keeps an old room's list.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val items = roomItems[rooms[position].id].orEmpty()
            val page = RecyclerView(container.context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ItemAdapter(items)
                isEnabled = interactive
                scrollListeners.forEach { addOnScrollListener(it) }
            }
            pages[position] = page
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            // The entry is dropped only if it still holds this page, so a newer page stored at the
            // same position is kept.
            if (pages[position] === obj) pages.remove(position)
        }
    }

    private class ItemAdapter(private val items: List<HomeItemUIBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            // 16 dp in pixels; at density 2.0 this gives 32.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = item.title
            // a tap on a row goes to the device list's controller, whose click block opens the panel
            holder.itemView.setOnClickListener {
                // Without the device list service, its config or its controller, the tap does
                // nothing.
                serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.onItemClick(item)
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
