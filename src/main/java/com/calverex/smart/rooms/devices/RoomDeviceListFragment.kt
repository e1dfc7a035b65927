/*
 * Shows the devices of a family's rooms as pages in a horizontal ViewPager2, either as a home tab
 * ("asTab" argument) or as a standalone page opened on one room ("roomId"). The arguments go into
 * a lazily built view model. Its roomList, roomTagLists, nonEmptyState and switchIndex live data
 * drive the pager adapter, the title, the room-group menu label and the empty view. Page swipes,
 * menu picks, family changes, room activation and external refresh calls all end in selectRoom,
 * which finds the matching page view and calls onSelect on it. onCreate binds the space,
 * home-card, device-list and light-module services and registers logic blocks, and onDestroy
 * undoes the family observer, tab listener and instance count.
 */
package com.calverex.smart.rooms.devices

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ContextManager
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.SimpleToolbarDataSource
import com.calverex.smart.advertisement.banner.transformer.AlphaPageTransformer
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ext.getResColor
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.base.BaseRoomPager
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.adv.databinding.FragmentHomeAdvDevicesInRoomsBinding
import com.calverex.smart.home.adv.findPredictChild
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.home.adv.pop.ITextBean
import com.calverex.smart.home.adv.pop.RoomListItemClickListener
import com.calverex.smart.home.adv.pop.RoomManagerPopView
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.homepage.light.room.tab.IRoomTabChangeListener
import com.calverex.smart.rooms.RoomTabListenerManager
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomDeviceListFragment : BaseFragment(), OnRoomActiveListener, IRefresher, ListenersHolder, OnListChangeCallback, IRoomTabChangeListener {
    /**
     * Fires when the instance is constructed, so the router event goes out before onCreate binds
     * any service.
     */
    init {
        UrlRouter.notifyEvent("space_home_card_service_initialized")
    }

    /**
     * Set in onCreateView; any read before that, for example by familyObserver firing early,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHomeAdvDevicesInRoomsBinding

    /**
     * Null until onCreate registers it, so the space services and roomAdapter only get a usable
     * launcher if they are first reached after onCreate.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private val familyService by lazy { serviceOf<AbsFamilyService>() }
    private val logicService by lazy { serviceOf<AbsHomeCommonLogicService>() }

    /**
     * Built on first use; requireArguments throws if the fragment has no arguments. Defaults when
     * keys are absent: not a tab, roomId -1, no scroll to device.
     */
    private val viewModel by lazy {
        RoomDevicesViewModel(
            this,
            requireArguments().getBoolean("asTab", false),
            requireArguments().getLong("roomId", -1),
            requireArguments().getBoolean("scrollToDevice", false)
        )
    }

    /**
     * The lazy block copies activityResultLauncher and the two scroll flags at first access, so
     * later changes to them do not reach the adapter.
     */
    private val roomAdapter: RoomAdapter by lazy {
        RoomAdapter(
            this,
            viewModel,
            RecyclerView.RecycledViewPool(),
            isAsTab(),
            this,
            this,
            childFragmentManager,
            this@RoomDeviceListFragment,
            activityResultLauncher,
            readScrollToScene(),
            readScrollToStandard()
        )
    }

    /**
     * On a family switch the adapter is reassigned to drop the old pages. The list is reloaded
     * around no room (-1) in tab mode, or around the current room's id in standalone mode. The
     * previous room is then reselected from cache.
     */
    private val familyObserver by lazy {
        OnFamilyChangeObserver { familyId, familyName ->
            logHomeRoom("onFamilyChangeObserver>>> familyId:$familyId familyName:$familyName")
            binding.pager.adapter = roomAdapter
            val asTab = viewModel.isAsTab
            val currentRoom = viewModel.currentRoom
            viewModel.updateRoomList(if (asTab) -1L else currentRoom?.id ?: -1L, false)
            if (currentRoom != null) {
                showRoom(currentRoom)
            }
        }
    }

    /**
     * Passes room picks from the space services bound in onCreate to the view model.
     */
    private val roomSelectCallback = object : SpaceRoomSelectCallback {
        override fun onRoomSelected(room: IRoomUIBean?) {
            viewModel.setCurrentSpaceRoom(room)
        }
    }

    /**
     * navigateUp returns false when there is nothing to pop; the hosting activity is then finished
     * instead.
     */
    private fun exitCurrentContext() {
        if (!findNavController().navigateUp()) {
            ActivityUtils.finishActivity(activity, 1)
        }
    }

    /**
     * nonEmptyState true shows the pager (and the tab row in tab mode) and hides the empty view;
     * false does the reverse.
     */
    private fun initEmptyState(view: View) {
        viewModel.nonEmptyState.observe(viewLifecycleOwner) {
            binding.pager.isVisible = it
            if (isAsTab()) {
                binding.tabsContainer.isVisible = it
            }
            view.findViewById<View>(R.id.empty).isVisible = it.not()
        }
        view.findViewById<TextView>(R.id.status).setText(R.string.thing_no_room)
        view.findViewById<TextView>(R.id.action).apply {
            setText(R.string.thing_no_room_to_add)
            setOnClickListener {
                UrlRouter.execute(UrlBuilder(requireContext(), "room_manage"))
            }
        }
    }

    /**
     * Reads the bundle on every call and yields false when arguments are null, unlike the view
     * model's requireArguments.
     */
    private fun isAsTab(): Boolean {
        return arguments?.getBoolean("asTab", false) == true
    }

    /**
     * Finds the laid-out pager child whose BaseRoomPager reports the same room. If no such child
     * exists yet (page not bound), or room is null, nothing happens.
     */
    private fun selectRoom(room: IRoomUIBean?, cache: Boolean, batch: Boolean) {
        val rv = binding.pager
        val pager = rv.findPredictChild(RoomDeviceListFragmentScrollToPosition().apply { this.room = room }) as? BaseRoomPager
        pager?.onSelect(cache, batch)
    }

    private fun reportPageExposure(firstAppear: Boolean) {
        // A missing family service gives role 0, which selects the room page name; only role 1
        // selects the space page.
        val roleType = familyService?.getRoleType(familyService?.getCurrentHomeId() ?: 0L) ?: 0
        val pageName = if (roleType == 1) SPACE_PAGE else ROOM_DEVICES_PAGER
        // Gives e.g. "<activity class>/RoomDevicesPager"; with no activity, Kotlin's nullable
        // string concatenation yields "null/RoomDevicesPager".
        val activityName = activity?.javaClass?.name + '/' + pageName
        serviceOf<AutoPageTrackService>()?.onPageAppear(PageType.NATIVE, activityName, firstAppear)
    }

    private fun readScrollToScene(): Boolean {
        return arguments?.getBoolean("scrollToScene", false) == true
    }

    private fun readScrollToStandard(): Boolean {
        return arguments?.getBoolean("scrollToStandard", false) == true
    }

    // Makes the pager's inner RecyclerView four times less sensitive to horizontal drags
    private fun enlargeTouchSlop() {
        // getDeclaredField throws NoSuchFieldException if the field does not exist, and nothing
        // here catches it.
        val innerRvField = ViewPager2::class.java
            .getDeclaredField("mRecyclerView")
            .apply { isAccessible = true }
        val innerRv = innerRvField.get(binding.pager) as RecyclerView
        val touchSlopField = RecyclerView::class.java
            .getDeclaredField("mTouchSlop")
            .apply { isAccessible = true }
        val oldTouchSlop = touchSlopField.get(innerRv) as Int
        // E.g. a slop of 8 px becomes 32 px. Each call multiplies again, so it is run once per
        // newly created pager.
        touchSlopField.set(innerRv, oldTouchSlop * 4)
    }

    /**
     * Returns without showing anything when there is no context, no root view, or roomTagLists has
     * not emitted yet.
     */
    private fun showRoomMenu(anchor: View) {
        context?.let { ctx ->
            val rooms = viewModel.roomTagLists.value ?: return
            view?.let { rootView ->
                RoomManagerPopView.showHub(
                    ctx,
                    anchor,
                    rootView,
                    rooms,
                    isAsTab(),
                    object : RoomListItemClickListener {
                        override fun onItemClick(item: ITextBean) {
                            if (isAsTab()) {
                                // Tab mode keeps the loaded list and jumps to the room's page.
                                // Standalone mode reloads the list around the chosen room instead.
                                val room =
                                    roomAdapter.rooms()?.find { room -> room.id == item.roomId }
                                room?.let {
                                    val index = roomAdapter.positionOf(room.id)
                                    // positionOf gives a negative index when the room is not in
                                    // the adapter; the jump is then skipped, but the refresh event
                                    // still goes out.
                                    if (index >= 0) {
                                        binding.pager.setCurrentItem(index, false)
                                    }
                                    // The refresh event is keyed by the block registered in
                                    // onCreate and carries the chosen room id.
                                    logicService?.executeBlock(ROOM_PAGE_REFRESH_EVENT, Bundle().apply {
                                        putBoolean("isPullRefresh", false)
                                        putLong("roomId", item.roomId)
                                    })
                                }
                            } else {
                                viewModel.updateRoomList(item.roomId, false)
                                logicService?.executeBlock(ROOM_PAGE_REFRESH_EVENT, Bundle().apply {
                                    putBoolean("isPullRefresh", false)
                                    putLong("roomId", item.roomId)
                                })
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Added only in standalone mode and tied to viewLifecycleOwner, so it is removed with the
     * view, and a tab host keeps its own back handling.
     */
    private fun initBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitCurrentContext()
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, callback)
    }

    private fun initStatusBar() {
        logHomeRoom(" initStatusBar")
        // Runs on every resume and tab enter. As a tab, the host's theme service owns the bar
        // under its key; standalone, the activity's bar is set directly.
        val statusBarColor = ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.d)
        if (isAsTab()) {
            serviceOf<AbsHomeThemeService>()?.initSystemBarColor(STATUS_BAR_HOME_THEME_SERVICE, statusBarColor)
        } else {
            CommonUtil.setStatusBarColor(requireActivity(), statusBarColor)
        }
    }

    private fun reportHomeExposedEvent() {
        val absFamilyService = serviceOf<AbsFamilyService>()
        // With no family service the value is the string "null", because toString is called on a
        // nullable Long.
        StatUtil.reportPageEvent(
            HOME_EXPOSED_EVENT_ID, hashMapOf(
                Pair("homeId", absFamilyService?.getCurrentHomeId().toString())
            )
        )
    }

    /**
     * Does nothing when there is no current room.
     */
    internal fun refreshCurrentRoom(useCache: Boolean, batch: Boolean) {
        viewModel.currentRoom?.let { selectRoom(it, useCache, batch) }
    }

    internal fun showRoom(room: IRoomUIBean) {
        selectRoom(room, cache = true, batch = false)
    }

    override fun onTabLeave() {
        logHomeRoom("onTabLeave")
        // Other blocks learn of tab changes through the ROOM_PAGE_TAB_CHANGE block registered in
        // onCreate, with isEnter telling leave from enter.
        logicService?.executeBlock(ROOM_PAGE_TAB_CHANGE, Bundle().apply {
            putBoolean("isEnter", false)
        })
    }

    override fun getPageName(): String = MEROOM_DEVICE_LIST_FRAGMENT

    override fun onTabEnter() {
        logHomeRoom("onTabEnter")
        initStatusBar()
        reportHomeExposedEvent()
        logicService?.executeBlock(ROOM_PAGE_TAB_CHANGE, Bundle().apply {
            putBoolean("isEnter", true)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate meets the framework rule that result launchers are registered
        // before the fragment starts. The one-shot static callback is cleared after each result so
        // it is not run twice.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActivityUtil.resultCallback?.invoke(it)
            ActivityUtil.resultCallback = null
        }
        // Tab mode binds the full room space; standalone mode binds a single-room space. Both
        // report picks through roomSelectCallback.
        if (isAsTab()) {
            serviceOf<AbsSpaceService>()?.bindRoomSpace(
                this, activityResultLauncher,
                requireArguments().getLong("roomId", -1), roomSelectCallback
            )
        } else {
            serviceOf<AbsSingleRoomSpaceService>()?.bindSingleRoomSpace(
                this, activityResultLauncher,
                requireArguments().getLong("roomId", -1), roomSelectCallback
            )
        }
        serviceOf<AbsSpaceHomeCardService>()?.bindHomeCard(this)
        familyService?.registerFamilyChangeObserver(familyObserver)
        // Only tab instances take a shared instance number. onDestroy decrements under the same
        // isAsTab check, which keeps the count paired.
        if (isAsTab()) {
            ContextManager.attachActivity(requireActivity())
            serviceOf<AbsDeviceListService>()?.init(
                requireContext(),
                this,
                this,
                DeviceListInstanceCount.increment()
            )
        }
        // Failures here are logged and swallowed so the fragment still finishes creation.
        try {
            serviceOf<AbsDeviceListService>()?.deviceListConfig?.deviceListController?.addActivity(requireActivity())
        } catch (e: Exception) {
            logHomeRoom("addActivity error:${e.message}")
            e.printStackTrace()
        }
        try {
            serviceOf<AbsRoomLightModuleService>()?.onCustomMenuCreated(this)
            serviceOf<AbsRoomLightModuleService>()?.onContainerCreated(this,this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isAsTab()) {
            RoomTabListenerManager.addListener(this)
        }
        // Registers the two blocks that executeBlock calls with these keys reach.
        logicService?.registerLogicBlock(CommonBundleBlock(this, ROOM_PAGE_TAB_CHANGE))
        logicService?.registerLogicBlock(CommonBundleBlock(this, ROOM_PAGE_REFRESH_EVENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeAdvDevicesInRoomsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Reverses onCreate's registrations. A failing viewModel.destroy is caught so the family
     * observer is still unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isAsTab()) {
            DeviceListInstanceCount.decrement()
        }
        if (isAsTab()) {
            RoomTabListenerManager.removeListener(this)
        }
        try {
            viewModel.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        familyService?.unregisterFamilyChangeObserver(familyObserver)
    }

    override fun onListChanged(count: Int) {
        // When the list empties, tabs are reset only if the tab strip is visible, which happens
        // only in tab mode.
        if (count == 0) {
            binding.tabs.takeIf { it.visibility == View.VISIBLE }?.resetTabs()
        }
    }

    override fun onListStartUpdate() {
    }

    override fun onPause() {
        super.onPause()
        // The device info holder is provided only between onResume and onPause. A new one wrapping
        // the view model is installed on each resume.
        serviceOf<AbsDeviceListService>()?.setDeviceInfoHolder(null)
    }

    override fun onResume() {
        super.onResume()
        initStatusBar()
        serviceOf<AbsDeviceListService>()?.setDeviceInfoHolder(
            SimpleDeviceInfoHolder(
                viewModel
            )
        )
    }

    override fun onRoomActive(room: IRoomUIBean) {
        // With an offscreen limit of 4, neighbouring pages can report activation too. Only the
        // page at the pager's current position triggers selection and the first-appear exposure.
        if (roomAdapter.getItemId(binding.pager.currentItem) == room.id) {
            selectRoom(room, cache = true, batch = false)
            reportPageExposure(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab mode drops the root background, mounts the shared toolbar and tab strip, and loads
        // devices. Standalone mode shows a title and its own back handling.
        if (isAsTab()) {
            binding.root.setBackground(null)
        }
        if (isAsTab()) {
            serviceOf<AbsHomeLogicService>()?.bindFragment(this)
            serviceOf<AbsRoomLightModuleService>()?.addCustomHeader(binding.header)
        }
        if (isAsTab()) {
            binding.backButton.isVisible = false
            binding.toolbarTopView.isVisible = true
            val selectionView = layoutInflater.inflate(
                R.layout.fragment_room_devices_toolbar_selection,
                binding.toolbarTopView,
                false
            )
            val dataSource = SimpleToolbarDataSource(requireContext(), selectionView, HOME_PAGE_ROOM_ADD)
            dataSource.attachToolbar(this, requireContext(), binding.toolbarTopView)
            dataSource.titleData().observe(viewLifecycleOwner) {
                selectionView.findViewById<TextView>(R.id.name).text = it
            }
            binding.title.isVisible = false
            binding.tabs.isVisible = true
            binding.tabsContainer.layoutParams.height =
                getResourceDimen(R.dimen.home_adv_room_tabs_height)
            binding.pager.setPadding(
                0,
                getResourceDimen(R.dimen.home_adv_room_pager_padding),
                0,
                0
            )
            // Called once per created view, so the slop is enlarged once per pager.
            enlargeTouchSlop()
            // Only tab mode triggers this load from here.
            viewModel.refreshDevices2()
        } else {
            binding.toolbarTopView.setBackgroundColor(getResColor(com.calverex.smart.theme.R.color.m))
            binding.title.isVisible = true
            binding.tabs.isVisible = false
            binding.backButton.setOnClickListener {
                exitCurrentContext()
            }
            initBackPressed()
        }
        initEmptyState(view)
        binding.menus.setOnClickListener {
            showRoomMenu(it)
        }
        binding.menusTag.setOnClickListener {
            showRoomMenu(it)
        }
        binding.menusTag.setMaxWidth(
            getResourceDimen(
                if (ThingPadUtil.isPad())
                    com.calverex.smart.base.R.dimen.k else
                    com.calverex.smart.base.R.dimen.f
            )
        )
        // Used as symmetric horizontal padding despite its name, e.g. 100 px and 20 px give 30 px
        // per side.
        val maxWidth =
            getResourceDimen(com.calverex.smart.theme.R.dimen.i) / 2 -
                getResourceDimen(com.calverex.smart.base.R.dimen.B)
        binding.menusTag.setPadding(maxWidth, 0, maxWidth, 0)
        binding.pager.setPageTransformer(AlphaPageTransformer())
        // Keeps up to four pages on each side alive, matching the four cached item views set
        // below.
        binding.pager.setOffscreenPageLimit(4)
        binding.pager.adapter = roomAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val count = roomAdapter.itemCount
                // The guard skips positions outside the adapter, e.g. a callback fired while the
                // list is shorter after an update. Swiped-to pages load with cache off, unlike
                // showRoom.
                if (position in 0 until count) {
                    val room = roomAdapter.roomAt(position)
                    selectRoom(room, cache = false, batch = false)
                    logicService?.executeBlock(ROOM_PAGE_REFRESH_EVENT, Bundle().apply {
                        putBoolean("isPullRefresh", false)
                        putLong("roomId", room.id)
                    })
                    reportPageExposure(false)
                }
            }
        })
        // ViewPager2's first child is its inner RecyclerView; the safe cast skips the tuning if it
        // is not.
        val rv = binding.pager.getChildAt(0) as? RecyclerView
        rv?.setItemViewCacheSize(4)
        // No item animator, so adapter updates swap pages without change animations.
        rv?.setItemAnimator(null)
        binding.tabs.initTabs()
        binding.tabs.setViewPager(binding.pager)
        viewModel.roomList.observe(viewLifecycleOwner) {
            // The standalone title takes the first room's name; the adapter is updated on every
            // emission, even an empty one.
            if (!isAsTab() && it.isNotEmpty()) {
                binding.title.text = it[0].name
            }
            roomAdapter.update(it)
        }
        viewModel.roomTagLists.observe(viewLifecycleOwner) { it ->
            if (it.size == 1 && TextUtils.isEmpty(it[0].roomGroupName) || !isAsTab()) {
                binding.menusTag.isVisible = false
                binding.menus.isVisible = true
            } else {
                val room = viewModel.currentRoom
                var hasRoomTagName = false
                for (roomGroupBean in it) {
                    // The tag label is used only if some group with a non-zero id holds at least
                    // one room.
                    if (roomGroupBean.roomGroupId != 0L && ((roomGroupBean.rooms?.size ?: 0) > 0)) {
                        hasRoomTagName = true
                    }
                }
                // With no current room, no group matches, so the label falls back to the no-tag
                // string.
                val curRoomTag: RoomGroupBean? = it.firstOrNull { group ->
                    group.rooms.any { roomBean -> room != null && roomBean.roomId == room.id }
                }
                if (hasRoomTagName) {
                    binding.menusTag.isVisible = true
                    binding.menus.isVisible = false
                    if (curRoomTag == null) {
                        binding.menusTag.text = getString(R.string.room_no_tag_room_name)
                    } else if (!TextUtils.isEmpty(curRoomTag.roomGroupName)) {
                        binding.menusTag.text = curRoomTag.roomGroupName
                    } else {
                        binding.menusTag.text = getString(R.string.room_no_tag_room_name)
                    }
                } else {
                    binding.menusTag.isVisible = false
                    binding.menus.isVisible = true
                }
            }
        }
        // The arrow fills the third of the four drawable slots and is tinted with the theme tint
        // color. This is skipped when context is null or the drawable is missing.
        context?.let { ContextCompat.getDrawable(it, R.drawable.room_tab_tag_name_arrow) }?.apply {
            TextViewDrawableShader.applyTint(
                binding.menusTag, arrayOf(
                    null,
                    null,
                    this,
                    null
                ), ColorStateList.valueOf(ThingTheme.themeColors().tintColor)
            )
        }
        viewModel.switchIndex.observe(viewLifecycleOwner) {
            // Jumps without animation; the page-change callback then selects that room as for a
            // swipe.
            binding.pager.setCurrentItem(it, false)
        }
    }

    override fun refresh(cache: Boolean) {
        viewModel.currentRoom?.let {
            // cache true gives a cached, non-batch select; cache false gives a fresh batch select.
            selectRoom(it, cache = cache, batch = !cache)
        }
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        "setUserVisibleHint:$isVisibleToUser"
        // The home exposure event is reported each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            reportHomeExposedEvent()
        }
    }

    /**
     * The two block keys must match the names used in registerLogicBlock and in every executeBlock
     * call above.
     */
    companion object {
        private const val SPACE_PAGE = "SpacePage"
        private const val STATUS_BAR_HOME_THEME_SERVICE = "status_bar_thing_home_adv"
        private const val ROOM_DEVICES_PAGER = "RoomDevicesPager"
        private const val HOME_EXPOSED_EVENT_ID = "a2e2b120ec060e985a3998ae986fa068"
        private const val ROOM_PAGE_TAB_CHANGE = "room_page_tab_change"
        private const val ROOM_PAGE_REFRESH_EVENT = "room_page_refresh_event"
        private const val MEROOM_DEVICE_LIST_FRAGMENT = "RoomDeviceListFragment"
        private const val HOME_PAGE_ROOM_ADD = "homepage_room_add"
    }
}
