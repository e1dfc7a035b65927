/*
 * Hosts a light room home page: it loads a DSL component JSON into a child ThingDPCFragment and
 * lays a toolbar, room name and weather header over it from a view binding. onCreate connects the
 * fragment to the device-list, room module, tab, family, scene and room event services.
 * onCreateView installs the DPC child, and onViewCreated binds the view model and the header. Room
 * data refreshes go through loadRoomData, which drops cached requests that come too soon and
 * debounces the rest before LightRoomDataManager fetches. Scene events open a scene management
 * activity and set a flag, so the next onResume forces an uncached reload; onDestroy unregisters
 * the listeners and bus observers.
 */
package com.calverex.smart.homepage.light.room.dpc

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.ContextManager
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean
import com.calverex.smart.common_card_api.weather.bean.WeatherState
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.dpcore.ThingContainer
import com.calverex.smart.dpcore.ThingDPCFragment
import com.calverex.smart.dpcore.backendng.ComponentManager
import com.calverex.smart.dpcore.backendng.utils.ComponentType
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.home.ui.light.databinding.FragmentLightRoomsDpcBinding
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeLogicService
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.light.room.LightOemRoomModuleServiceImpl
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean
import com.calverex.smart.homepage.light.room.dpc.block.ILightDeviceRefreshModel
import com.calverex.smart.homepage.light.room.dpc.block.LightDeviceRefreshBlock
import com.calverex.smart.homepage.light.room.dpc.dialog.LightRoomListDialog
import com.calverex.smart.rooms.fragement.SelectRoomCallback
import com.calverex.smart.homepage.light.room.dpc.event.LightRoomEvent
import com.calverex.smart.homepage.light.room.dpc.manager.LightDeviceListManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetActionManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightRoomDataManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightTabDataManager
import com.calverex.smart.homepage.light.room.dpc.model.LightRoomViewModel
import com.calverex.smart.home.adv.SceneObserver
import com.calverex.smart.homepage.light.room.dpc.toolbar.LightSimpleToolbarDataSource
import com.calverex.smart.homepage.light.room.dpc.util.LightWeatherUtils
import com.calverex.smart.homepage.light.room.tab.IRoomTabChangeListener
import com.calverex.smart.homepage.light.room.tab.LightRoomTabListenerManager
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.room.LightSceneUIDataManager
import com.calverex.smart.light.scene.ui.event.LightSceneEvent
import com.calverex.smart.light.scene.ui.manager.LightDpcManager
import com.calverex.smart.light.scene.ui.manager.LightFamilyManager
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import com.calverex.smart.light.scene.ui.manager.LightRoomManager
import com.calverex.smart.light.scene.ui.utils.DebounceUtil
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ViewUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment implements several callback interfaces so that the same instance can be handed to
 * the device-list service, the tab listener manager, LightDeviceRefreshBlock and the room module
 * service.
 */
class LightRoomDSLFragment : BaseFragment(), ListenersHolder, IRoomTabChangeListener,
    ILightDeviceRefreshModel, VisibleContainer, IRefresher,
    LightDeviceListManager.LightDeviceListListener {

    /**
     * Assigned in onCreateView, so setupViews and updateWeatherView can run only after it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLightRoomsDpcBinding
    /**
     * Stays null if loading the component JSON throws in onCreateView, which is why every reload
     * goes through a safe call; onDestroy sets it back to null.
     */
    private var dpcFragment: ThingDPCFragment? = null
    /**
     * Set to true when loadRoomData accepts a request, and back to false 500 ms after the fetch is
     * dispatched or at once if the fetch throws.
     */
    private var loading = false
    /**
     * Tab-entry room selection uses its own 1500 ms debouncer, so it does not share a window with
     * the room data fetches queued here.
     */
    private val debouncer = DebounceUtil<Unit>(1500.toDuration(DurationUnit.MILLISECONDS))
    private val tabDebouncer = DebounceUtil<Unit>(1500.toDuration(DurationUnit.MILLISECONDS))
    /**
     * Created in onCreate. It is shown on a dialog room switch and on some family changes, and
     * dismissed by uncached data, by a room error event or in onDestroy.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Becomes true the first time the view model publishes a non-null room and is never reset;
     * onTabEnter and onResume load nothing until it is set.
     */
    private var hasCurrentRoom = false

    /**
     * A separate registry owned by this fragment, moved to ON_CREATE in initLifecycleRegistry; it
     * is not the fragment's own lifecycle.
     */
    private var lifecycleRegistry: LifecycleRegistry? = null

    override fun getLogTag(): String = "LightRoomDSLFragment"

    /**
     * Time of the last request that loadRoomData accepted. Together with minRequestInterval it
     * throttles cached loads.
     */
    private var lastRequestTime: Long = 0
    private val minRequestInterval = 1000L

    /**
     * Cached results leave the loading dialog up; only a bean fetched without cache dismisses it.
     * A room switch therefore stays covered until fresh data arrives.
     */
    override fun onDataChanged(dataBean: LightRoomDeviceDataBean) {
        if (!dataBean.useCache) {
            L.i(getLogTag(), "=====>hideLoadingViewFullPage<=====")
            loadingDialog?.dismiss()
        }
    }

    /**
     * Built lazily around this fragment. setupViews calls init and onDestroy calls destroy.
     */
    private val viewModel by lazy { LightRoomViewModel(this) }
    private val familyService by lazy { getService(AbsFamilyService::class) }
    private val themeService by lazy { getService(AbsHomeThemeService::class) }
    private val roomLightModuleService by lazy { getService(AbsRoomLightModuleService::class) }

    /**
     * Starts true, so the first onResume can load. Afterwards onTabEnter and onTabLeave toggle it,
     * and onResume skips its refresh while the tab is inactive.
     */
    private var tabActive = true

    // 场景管理跳转标记（使用 AtomicBoolean 确保线程安全）
    private val sceneManagementOpened = AtomicBoolean(false)

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
        // No-op implementation
    }

    /**
     * 通用的数据获取函数
     * @param useCache 是否使用缓存数据
     */
    private fun loadRoomData(useCache: Boolean) {
        // The room id is read here for the checks and read again inside the debounced block, so a
        // room switch during the wait makes the fetch use the newer room.
        val currentRoomId = LightRoomManager.getCurrentRoomId()

        // 检查 roomId 是否有效
        if (currentRoomId <= 0) {
            // With a room id of 0 or below nothing is fetched; only the DPC child is reloaded, and
            // an exception from reload is printed, not thrown.
            L.e(getLogTag(), "getRoomData currentRoomId is 0, return")
            try {
                dpcFragment?.reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // 防抖处理: 检查请求间隔
        val currentTime = System.currentTimeMillis()
        // Throttle step: a cached call within 1000 ms of the last accepted one is dropped, not
        // queued. A no-cache call, such as sceneChanged, is always accepted. A call at t=1100
        // passes again.
        if (useCache && currentTime - lastRequestTime < minRequestInterval) {
            L.w(
                getLogTag(),
                "getRoomData request too frequent, skip. interval: ${currentTime - lastRequestTime}ms"
            )
            return
        }

        // The timestamp is stored when the request is accepted, before the debounce delay, so the
        // 1000 ms window counts from acceptance, not from the actual fetch.
        lastRequestTime = currentTime
        loading = true

        // The block holds the fetch and the loading reset. If the fetch throws, the exception is
        // logged and loading is cleared at once.
        debouncer.debounce {
            L.i(
                getLogTag(),
                "getRoomData useCache=$useCache, roomId:${LightRoomManager.getCurrentRoomId()}"
            )
            try {
                // 使用 LightRoomDataManager 统一管理数据获取
                LightRoomDataManager.fetchDataSource(LightRoomManager.getCurrentRoomId(), useCache)

                // 延迟重置 loading 状态
                lifecycleScope.launch {
                    // The reset runs in lifecycleScope, so it is cancelled if the fragment is
                    // destroyed within the 500 ms.
                    delay(500)
                    loading = false
                }
            } catch (e: Exception) {
                L.e(getLogTag(), "getRoomData fetchDataSource exception: ${e.message}")
                loading = false
            }
        }
    }

    /**
     * Order matters here: the loading dialog and the context manager attach come first, then the
     * service registrations, then the LiveData bus observers that stay until onDestroy removes
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = ProgressUtils.createLoadingDialog(context)
        // 初始化上下文管理器
        attachContextManager()
        LightDpcManager.setDpcMode(true)
        L.i(getLogTag(), "LightRoomDSLFragment providerCreated")

        // 初始化设备列表
        val deviceListService: AbsDeviceListService? = getService(AbsDeviceListService::class)
        // The device-list service gets this fragment and a second, empty ListenersHolder, together
        // with the value returned by DeviceListInstanceCount.onDeviceListCreated.
        deviceListService?.init(requireContext(), this, object : ListenersHolder {
            override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
            }
        }, DeviceListInstanceCount.onDeviceListCreated());

        DeviceListInstanceCount.onDeviceListCreated()

        // 获取设备列表控制器，并添加当前 Activity
        try {
            val deviceListService: AbsDeviceListService? = getService(AbsDeviceListService::class)
            // Registering the activity with the device list controller is wrapped in a try, so a
            // failure here does not stop the rest of onCreate.
            deviceListService?.getDeviceListConfig()?.deviceListController?.addActivity(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 通知 Room 模块菜单与容器创建
        try {
            // Both room module callbacks share one try block, so if onCustomMenuCreated throws,
            // onContainerCreated is skipped for this instance.
            roomLightModuleService?.onCustomMenuCreated(this)
            roomLightModuleService?.onContainerCreated(this, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 注册 Tab 切换监听
        LightRoomTabListenerManager.addListener(this)

        // 注册设备列表刷新回调
        getService(AbsHomeCommonLogicService::class)?.registerLogicBlock(LightDeviceRefreshBlock(this, this))
        // This only asks once for the current family; the change observer itself is registered
        // later, in setupViews.
        registerFamilyListener()

        // 注册设备列表Activity变化监听器
        LightDeviceListManager.addListener(this)

        // 初始化 LifecycleRegistry
        initLifecycleRegistry()

        // 监听场景相关事件
        ThingLiveBus.of(LightSceneEvent::class.java).sceneEvent().observeForever(sceneEventObserver)
        // 监听房间相关事件
        ThingLiveBus.of(LightRoomEvent::class.java).getEventLiveData().observeForever(roomEventObserver)
    }

    /**
     * 初始化 LifecycleRegistry
     */
    private fun initLifecycleRegistry() {
        // The registry is moved to ON_CREATE and then used to hook the start_auto_scan observer on
        // the common logic service.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        // commonLoginServer is set by a property initializer during construction, so it is already
        // resolved when onCreate reaches this line. startDeviceDiscovery does not look at the
        // Boolean it is passed.
        commonLoginServer?.addBlockObserver("start_auto_scan", Observer<Boolean> { hasActivatorDevice ->
            startDeviceDiscovery(hasActivatorDevice)
        })
    }

    /**
     * Calls ContextManager.attachActivity by reflection: it reads the static INSTANCE field of the
     * Kotlin object, then invokes the method that takes a FragmentActivity. Both Exception and
     * Error are caught and logged, so a missing field or method never aborts onCreate.
     */
    private fun attachContextManager() {
        try {
            val contextManagerClass = ContextManager.javaClass
            val instanceField = contextManagerClass.getDeclaredField("INSTANCE")
            // The argument is null because INSTANCE is a static field and needs no receiver.
            val instance = instanceField.get(null)

            val attachMethod = contextManagerClass.getDeclaredMethod(
                "attachActivity",
                FragmentActivity::class.java
            )
            attachMethod.invoke(instance, requireActivity())
        } catch (e: Exception) {
            L.e(getLogTag(), "ContextManager.attachActivity exception: ${e.message}")
        } catch (e: Error) {
            L.e(getLogTag(), "ContextManager.attachActivity error: ${e.message}")
        }
    }

    /**
     * The DPC child transaction is queued before the binding is inflated. If the component load
     * throws, the binding is still inflated and returned, and dpcFragment may stay null.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        try {
            val json = ComponentManager.loadComponent(
                requireActivity(),
                "light_room_dsl.json",
                ComponentType.UI_COMPONENT
            )
            // The listLight container class is registered before the DPC fragment is created from
            // the JSON.
            ThingContainer.register("listLight", LightHomeViewPageContainer::class.java)
            dpcFragment = ThingDPCFragment.getInstance("light_room_dsl.json", json)
            L.i(getLogTag(), "LightRoomDSLFragment onCreateView fragment")
            // commitAllowingStateLoss does not throw when the state is already saved, but the
            // replacement can be lost if the state is later restored.
            childFragmentManager.beginTransaction().replace(
                com.calverex.smart.home.ui.light.R.id.fl_home_fragment, dpcFragment!!
            ).commitAllowingStateLoss()
            L.i(getLogTag(), "LightRoomDSLFragment onCreateView fragment replace")
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(getLogTag(), "LightRoomDSLFragment onCreateView exception: ${e.message}")
        }

        binding = FragmentLightRoomsDpcBinding.inflate(inflater, container, false)

        return binding.root
    }

    private fun setupViews(view: View) {
        // 透明背景
        binding.root.background = null

        // 设置房间数据
        viewModel.init()

        getService(AbsHomeLogicService::class)?.bindFragment(this)

        // The custom toolbar view is inflated with toolbarTopView as its layout parent but not
        // attached; bindToolbar receives it through the data source.
        val customView = layoutInflater.inflate(R.layout.b, binding.toolbarTopView, false)
        binding.toolbarTopView.visibility = View.VISIBLE
        // 创建数据源
        val dataSource = LightSimpleToolbarDataSource(
            requireContext(),
            customView,
            "homepage_add"
        )
        dataSource.bindToolbar(
            this,
            requireContext(),
            view
        )
        val title2 = customView.findViewById<TextView>(R.id.R)
        // Title updates are posted to the view's queue. The current home name posted just below
        // gives an initial text, and later title values replace it.
        dataSource.title.observe(viewLifecycleOwner) {
            title2.post(Runnable {
                title2.text = dataSource.title.value
            })
        }
        // 绑定家庭名称(静态加载)
        title2.post {
            val family = getService(AbsFamilyService::class)
            title2.text = family?.getCurrentHome()?.name
        }
        // 房间名点击：弹框切换房间
        ViewUtil.setOnClickListener(binding.roomNameView) {

            // The room list dialog runs in the parent fragment manager, and the room picked there
            // goes to onRoomSelectedFromDialog.
            LightRoomListDialog.show(activity, parentFragmentManager, true, object : SelectRoomCallback {
                override fun onRoomSelected(roomId: Long) {
                    onRoomSelectedFromDialog(roomId)
                }
            })
        }

        // 当前房间变化：更新顶部房间名
        viewModel.currentRoom.observe(viewLifecycleOwner) { room ->
            if (room != null) {
                binding.roomNameView.text = room.name
                binding.roomNameView.visibility = View.VISIBLE
                // A null room is only logged; the name view and hasCurrentRoom keep their earlier
                // values.
                hasCurrentRoom = true
                L.i(getLogTag(), "currentRoom:${room.name}")
            } else {
                L.e(getLogTag(), "viewModel currentRoom is null")
            }
        }
        // Registered once per view creation and unregistered in onDestroy.
        familyService?.registerFamilyChangeObserver(familyChangeObserver)
        // 注册场景变化观察者
        viewLifecycleOwner.lifecycle.addObserver(SceneObserver(
            this::sceneChanged,
            this::sceneAdded
        ))

        // 监听天气数据变化，更新天气 UI
        viewModel.weatherDataBean.observe(viewLifecycleOwner) { weatherBean ->
            weatherBean?.let { updateWeatherView(it) }
        }

    }

    /**
     * 更新天气视图
     */
    private fun updateWeatherView(it: WeatherDataBean) {
        // With no location set, only the setting entry shows and a tap opens the family location
        // settings. Any other state shows the icon and temperature and opens the weather details.
        // Each update replaces the click listener.
        if (it.state == WeatherState.NO_LOCATION) {
            binding.weatherIcon.visibility = View.GONE
            binding.weatherView.visibility = View.GONE
            binding.weatherSetting.visibility = View.VISIBLE
            ViewUtil.setOnClickListener(binding.weatherLayout) {
                LightWeatherUtils.openFamilyLocationSetting(requireContext())
            }
        } else {
            binding.weatherIcon.visibility = View.VISIBLE
            binding.weatherView.visibility = View.VISIBLE
            binding.weatherSetting.visibility = View.GONE
            ViewUtil.setOnClickListener(binding.weatherLayout) {
                LightWeatherUtils.openWeatherDetails(context)
            }
            binding.weatherView.text = LightWeatherUtils.formatTempHumidity(it.weatherData?.airData)

            // The icon resource comes from the weather mark. runCatching drops any failure from
            // setting the image, and the previous icon stays.
            val weatherIconResId = LightWeatherUtils.getWeatherIconRes(requireContext(), it.weatherData?.weatherData?.mark)
            // 使用 Fresco 加载图片
            runCatching {
                binding.weatherIcon.setActualImageResource(weatherIconResId)
            }
        }

    }

    /**
     * Called from onTabEnter and from onResume, so the status bar color is set again whenever the
     * page comes back into view.
     */
    private fun initStatusBar() {
        val statusColor = ContextCompat.getColor(requireContext(), com.calverex.smart.theme.R.color.d)
        themeService?.initSystemBarColor(
            "status_bar_thing_home_adv", statusColor
        )
    }

    /**
     * Re-selects the current room through the tab debouncer, but only once a room has been
     * published and its id is above 0.
     */
    override fun onTabEnter() {
        tabActive = true

        initStatusBar()
        // 只有在已设置过房间时才加载数据
        if (hasCurrentRoom) {
            val currentRoom = LightRoomManager.getCurrentRoomId()

            if (currentRoom > 0) {
                // 使用防抖延迟刷新
                tabDebouncer.debounce { viewModel.selectRoom(currentRoom) }
            }
        }
    }

    override fun refresh(useCache: Boolean) {
    }

    override fun onTabLeave() {
        tabActive = false
    }

    /**
     * Called through the refresh model interface. It uses the cached, throttled path, so refreshes
     * within 1000 ms of the last accepted request are dropped.
     */
    override fun refreshDevices() {
        L.i(getLogTag(), "=========>>>>> notifyDevicesChanged")
        loadRoomData(useCache = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    /**
     * Undoes the onCreate registrations with the tab and device-list listener managers and the bus
     * observers, then clears the managers and the dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.i(getLogTag(), "LightRoomDSLFragment onDestroy")

        // 通知设备列表已销毁
        DeviceListInstanceCount.onDeviceListDestroyed()
        DeviceListInstanceCount.onDeviceListDestroyed()
        LightRoomDataManager.clear()

        // 取消注册设备列表Activity变化监听器
        LightDeviceListManager.removeListener(this)

        // 取消注册 Tab 切换监听，避免泄漏
        LightRoomTabListenerManager.removeListener(this)
        viewModel.destroy()
        // 释放 DPC Fragment
        dpcFragment?.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
        (roomLightModuleService as? LightOemRoomModuleServiceImpl)?.onDestroy(this)
        // 取消家庭切换监听
        familyService?.unregisterFamilyChangeObserver(familyChangeObserver)
        dpcFragment = null
        // Clears the shared instance only when it is this fragment, so destroying a fragment made
        // by newInstance leaves the obtain() instance alone.
        if (instance === this) {
            instance = null
        }

        // 取消观察者，避免内存泄漏
        ThingLiveBus.of(LightSceneEvent::class.java).sceneEvent().removeObserver(sceneEventObserver)
        ThingLiveBus.of(LightRoomEvent::class.java).getEventLiveData().removeObserver(roomEventObserver)
    }

    /**
     * The status bar is always set again. The data refresh below runs only while the tab is active
     * and a room has been published.
     */
    override fun onResume() {
        super.onResume()
        initStatusBar()

        if (!tabActive || !hasCurrentRoom) return

        // Runs on Dispatchers.Default. It waits for the preset sync result of the current home and
        // room and applies it only if it is not null, then queries templates and the device tab
        // list.
        lifecycleScope.launch(Dispatchers.Default) {
            L.i(getLogTag(), "resume get data")

            val result = LightPresetActionManager.awaitSyncResult(
                LightHomeUtil.getCurrentHomeId(),
                LightRoomManager.getCurrentRoomId()
            )
            result?.let { LightPresetActionManager.updateSyncStatus(it) }
            LightPresetsManager.queryTemplateList()
            LightTabDataManager.fetchDeviceTabList()
        }

        // 检查是否从场景管理跳转返回
        if (sceneManagementOpened.get()) {
            // After a return from scene management the reload skips the cache, which also skips
            // the throttle. The flag is cleared afterwards, so this happens only once per visit.
            L.i(getLogTag(), "GO SceneManagementActivity getRoomData")
            loadRoomData(useCache = false)
            // 重置标记，确保只刷新一次
            sceneManagementOpened.set(false)
        } else {
            // On an ordinary resume the current room is selected again, but only when its id is
            // above 0.
            if (LightRoomManager.getCurrentRoomId() > 0) {
                viewModel.selectRoom(LightRoomManager.getCurrentRoomId())
            }
        }
    }

    companion object {
        /**
         * Shared instance used by obtain(); onDestroy clears it.
         */
        private var instance: LightRoomDSLFragment? = null

        @JvmStatic
        fun newInstance(): LightRoomDSLFragment = LightRoomDSLFragment()

        @JvmStatic
        fun obtain(): LightRoomDSLFragment {
            // The first call creates the fragment with an empty arguments bundle; later calls
            // return the same object until it is destroyed.
            if (instance == null) {
                instance = LightRoomDSLFragment()
                val bundle = Bundle()
                instance?.arguments = bundle
            }
            return instance!!
        }
    }

    /**
     * 从 Dialog 选择房间后的处理
     */
    private fun onRoomSelectedFromDialog(roomId: Long) {
        // 显示 loading
        loadingDialog?.show()

        // 切换房间并刷新 DPC 页面
        LightPresetActionManager.resetSyncStatus()
        // The sync status is reset before the new room is selected, then the DPC page is reloaded.
        // The loading dialog shown above stays up until uncached data or a room error event
        // arrives.
        viewModel.selectRoom(roomId)
        dpcFragment?.reload()
    }

    /**
     * Every family change stores the homeId in LightFamilyManager. Only when getRoleType returns 2
     * is the loading dialog shown and the DPC page reloaded.
     */
    private val familyChangeObserver = object : OnFamilyChangeObserver {
        override fun onFamilyChanged(homeId: Long, homeName: String?) {
            LightFamilyManager.homeId = homeId
            val roleType = familyService?.getRoleType(homeId)
            if (roleType == 2) {
                loadingDialog?.show()
                dpcFragment?.reload()
            }
        }
    }

    /**
     * Looked up by class name through MicroContext with a nullable cast, so an unregistered
     * service leaves this null and the block observer is skipped.
     */
    private val commonLoginServer =
        MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?

    private fun startDeviceDiscovery(hasActivatorDevice: Boolean) {
        // Discovery starts only while the container is visible and the fragment is attached to an
        // activity.
        val activity = activity
        if (isContainerVisible && activity != null) {
            ActivatorDiscoverManager.startDiscover(activity)
        }
    }

    /**
     * Fragment.isVisible: true only when the fragment is added, not hidden, and its view is
     * attached and visible.
     */
    override fun isContainerVisible(): Boolean = isVisible

    /**
     * 请求当前家庭信息
     */
    private fun registerFamilyListener() {
        familyService?.requestCurrentFamily { homeId, homeName -> onFamilyInfoReceived(homeId, homeName) }
    }

    private fun onFamilyInfoReceived(i: Long, name: String?) {
        L.i(getLogTag(), "requestCurrentFamilyInfo id: $i, name: $name")
        // Receiving the current family info triggers a light scene data query; the id and name are
        // only logged.
        LightSceneUIDataManager.queryLightSceneData()
    }

    /**
     * Uses observeForever, so it fires in any lifecycle state until onDestroy removes it. The flag
     * is set before the activity starts, so onResume sees it on return. The activity is started by
     * class name, with the room id, the room scene list and the scene id to preselect.
     */
    private val sceneEventObserver = Observer<String> { sceneId: String? ->
        // 跳转到场景管理页面
        L.i(getLogTag(), "GO SceneManagementActivity")
        sceneManagementOpened.set(true)

        val intent = Intent()
        intent.setClassName(
            requireActivity(),
            "com.calverex.smart.rooms.devices.SceneManagementActivity"
        )
        intent.putExtra("roomId", LightRoomManager.getCurrentRoomId())
        intent.putExtra("data", LightRoomDataManager.getRoomSceneList())
        intent.putExtra("defaultCheckRuleId", sceneId)
        startActivity(intent)
    }

    /**
     * 场景变更时刷新房间
     * @param sceneId 场景ID
     */
    private fun sceneChanged(sceneId: String) {
        // A changed scene forces an uncached reload, which skips the 1000 ms throttle.
        L.i(getLogTag(), "RoomDevicesViewModel => scene $sceneId changed, refresh room")
        loadRoomData(useCache = false)
    }

    /**
     * 场景添加时的内部刷新方法
     * @param sceneId 场景ID
     */
    private fun sceneAdded(sceneId: String) {
        L.i(getLogTag(), "RoomDevicesViewModel => scene $sceneId added, refresh room")
        // An added scene also reloads without cache, just like a changed scene.
        loadRoomData(useCache = false)
    }

    /**
     * Any value on the room event bus dismisses the loading dialog; the message itself is not
     * read.
     */
    private val roomEventObserver = Observer<String> { errorMsg: String? ->
        // 请求失败或网络中断时，隐藏加载视图
        L.e(getLogTag(), "network error =====>hideLoadingViewFullPage<=====")
        loadingDialog?.dismiss()
    }
}
