/*
 * Runs the home tab's device list by tying a room pager manager, a home presenter and a
 * pull-to-refresh layout together. The block registers itself on the fragment's lifecycle, or the
 * activity's when there is no fragment. It then acts as both the view and the pull view of the
 * manager, forwarding list callbacks to the optional outer device list view. setupObservers must
 * be called after construction to connect pull-to-refresh, home data updates and the optional home
 * state observer. Family changes switch the manager between interactive and non-interactive.
 */
package com.tuya.smart.homepage.view.classic.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.ui.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.device.list.api.IDeviceListView
import com.tuya.smart.homepage.device.list.base.IPullView
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import unnamed.FamilyPermissionUtils
import com.calverex.smart.network.error.api.NetworkErrorHandler
import unnamed.HomePresenter
import androidx.fragment.app.FragmentActivity
import unnamed.RoomPageManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.ViewUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder

/**
 * 设备列表区块
 *
 * 管理房间列表与下拉刷新。
 */
internal class DeviceListBlock(
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    private val swipeLayout: SwipeToLoadLayout,
    private val deviceListView: IDeviceListView?,
    private val updateView: View,
) : SimpleLifecycleWrapper(), IDeviceListView, IPullView {

    /**
     * Lazy, so the presenter is only built when the first lifecycle callback reaches it.
     */
    private val presenterLazy = lazy { HomePresenter(activity) }
    private val presenter by presenterLazy

    private val manager: RoomPageManager

    var refreshListener: OnRefreshListener? = null

    init {
        // The fragment lifecycle wins when present, so teardown follows the fragment rather than
        // the whole activity.
        val lifecycleOwner: LifecycleOwner = fragment ?: activity
        lifecycleOwner.lifecycle.addObserver(this)

        // The update button always reloads from the network, never from cache.
        updateView.setOnClickListener { loadData(false) }

        // The manager is given the swipe layout's swipe_target child as its content, plus this
        // block as view and pull view.
        manager = RoomPageManager(
            activity, lifecycleOwner, this,
            swipeLayout.findViewById(R.id.swipe_target),
        ).also {
            it.setPullView(this)
        }

        // The home tab's list is one of the device lists: the device list service loads the
        // current home into the device data container (rooms and items) that the room pages read.
        serviceOf<AbsDeviceListService>()?.init(activity, lifecycleOwner, object : ListenersHolder {
            // The supplied data-apply listener is dropped, so nothing is notified through it.
            override fun setDataApplyListener(listener: IDeviceDataApplyListener) = Unit
        }, DeviceListInstanceCount.onDeviceListCreated())
    }

    fun getRoomViewPager(): ViewPager = manager.roomViewPager

    override fun onResume(owner: LifecycleOwner) {
        presenter.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        presenter.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The observer is removed before teardown, and the instance count decremented here pairs
        // with onDeviceListCreated in init.
        owner.lifecycle.removeObserver(this)
        manager.roomAdapter().clear()
        manager.release()
        presenter.onDestroy()
        DeviceListInstanceCount.onDeviceListDestroyed()
    }

    fun onDestroy2Placeholder() {}

    /**
     * Empty when there are no pages, or when the page at the current position reports no rooms.
     */
    fun isRoomListEmpty() =
        manager.roomAdapter().count == 0 || manager.roomAdapter().isRoomEmpty(manager.currentPosition())

    // --------------------------------------------------- 加载 -----------------------------------------------------

    fun loadData(fromCache: Boolean) {
        // loadStart runs first so the outer view enters its loading state before the manager
        // starts fetching.
        loadStart()
        if (fromCache) manager.loadCache() else manager.refresh()
    }

    fun setupObservers(supportDeviceOffline: Boolean) {
        // The layout is given 1000 as the delay before a finished refresh is shown as complete.
        swipeLayout.setRefreshCompleteDelayDuration(1000)
        // A pull notifies the external listener first, then refreshes the manager.
        swipeLayout.setOnRefreshListener {
            refreshListener?.onRefresh()
            manager.refresh()
        }

        // Home data observation is bound to the fragment, so it is only set up when a fragment
        // exists; the home_family block runs after the observer is registered.
        if (fragment != null) {
            val logicService = MicroContext.getService(
                AbsHomeCommonLogicService::class.java.name,
            ) as AbsHomeCommonLogicService?
            logicService?.observeBlock<HomeDataWrapper>(
                "home_data",
                fragment,
            ) { wrapper -> onHomeDataChanged(wrapper) }
            logicService?.executeBlock("home_family")
        }

        // Home state callbacks need both offline support and a fragment lifecycle to attach to.
        if (supportDeviceOffline && fragment != null) {
            fragment.lifecycle.addObserver(HomeStateObserver(this))
        }
    }

    fun bindView(view: View) {
        manager.bindView(view)
    }

    fun refreshHome() {
        manager.reload()
    }

    override fun showEmptyView() {
        deviceListView?.showEmptyView()
    }

    override fun hideEmptyView() {
        deviceListView?.hideEmptyView()
        val adapter = manager.roomAdapter()
        // With no room pages to show, the update button is revealed so the user can retry loading.
        if (adapter == null || adapter.count == 0) {
            showUpdateBt(true)
        }
    }

    /**
     * Pulling is allowed only while the swipe layout has refresh enabled.
     */
    override fun canPull() = swipeLayout.isRefreshEnabled

    override fun showRoomsAndItems(
        roomVos: List<RoomUIBean>?,
        itemHolders: List<HomeItemUIBean>?,
    ) {
        deviceListView?.showRoomsAndItems(roomVos, itemHolders)
    }

    override fun loadFinish() {
        deviceListView?.loadFinish()
        // The beacon status block runs only when refresh is enabled; the refreshing indicator is
        // stopped either way.
        if (swipeLayout.isRefreshEnabled) {
            val logicService = MicroContext.getService(
                AbsHomeCommonLogicService::class.java.name,
            ) as AbsHomeCommonLogicService?
            logicService?.executeBlock("home_update_beacon_status")
        }
        swipeLayout.setRefreshing(false)
    }

    override fun loadStart() {
        deviceListView?.loadStart()
    }

    override fun onNetworkStatusChange(isNetworkAvailable: Boolean) {
        deviceListView?.onNetworkStatusChange(isNetworkAvailable)
    }

    override fun onRequestFailure(errorCode: String?, error: String?) {
        NetworkErrorHandler.show(activity, errorCode, error)
    }

    fun goToAddDevice() {
        val logicService = MicroContext.getService(
            AbsHomeCommonLogicService::class.java.name,
        ) as AbsHomeCommonLogicService?
        logicService?.executeBlock("home_go_to_add_device")
    }

    fun goToAddScene() {
        val logicService = MicroContext.getService(
            AbsHomeCommonLogicService::class.java.name,
        ) as AbsHomeCommonLogicService?
        logicService?.executeBlock("home_go_to_add_scene")
    }

    override fun showUpdateBt(isShow: Boolean) {
        if (isShow) ViewUtils.show(updateView) else ViewUtils.hide(updateView)
    }

    fun addScrollListener(scrollListener: RecyclerView.OnScrollListener) {
        manager.roomAdapter().addOnScrollListener(scrollListener)
    }

    fun scrollToTop() = manager.moveToTop()

    fun cleanup() = manager.cleanup()

    // Only reacts when the changed family is the currently selected, non-empty one
    fun onFamilyChanged(newFamilyId: Long) {
        val familyService = MicroContext.getService(
            AbsFamilyService::class.java.name,
        ) as AbsFamilyService?
        if (familyService != null && newFamilyId == familyService.currentFamilyId) {
            // A zero id or missing current home is ignored; otherwise, if the permission check
            // returns true, the manager is made non-interactive, and false makes it interactive.
            if (newFamilyId != 0L && familyService.currentHome != null) {
                val home = familyService.currentHome
                val extraInfo = familyService.getFamilyExtraInfoMap()?.get(newFamilyId)
                val isShared = FamilyPermissionUtils.hasPermission(activity, home, extraInfo)
                manager.setInteractive(!isShared)
            }
        }
    }

    fun resetState() {
        // Disables interaction and flags a pending reset on the manager.
        manager.setInteractive(false)
        manager.setPendingReset(true)
    }

    // --------------------------------------------------- 内部 ------------------------------------------------------

    private fun onHomeDataChanged(wrapper: HomeDataWrapper) {
        // Wrappers without a home bean are ignored.
        wrapper.homeBean?.let { onFamilyChanged(it.homeId) }
    }
}
