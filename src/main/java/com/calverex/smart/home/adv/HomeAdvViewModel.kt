/*
 * Drives the advanced home page: a view model bound to a HomeAdvFragment that turns card taps and
 * long presses into routes, dialogs or the edit screen, and keeps the card list fresh. Refresh
 * requests from scene, space, device, group, network and bus events mostly go through a
 * main-looper Handler, where a new request replaces a pending one of the same code, and end in
 * startRefresh or startRefreshWithToLastPosition, which ask HomeModel for the card list. The init
 * block registers logic blocks and observers on the common logic service and lifecycle observers
 * on the fragment, so the fragment's lifecycle decides when listeners live. Device and group
 * changes are passed on through deviceListViewModel, and the region-change and default-config tips
 * are exposed as LiveData.
 */
package com.calverex.smart.home.adv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.OnListChangeCallback2
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.base.mmkv.manager.MMKVManager
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.datasource.IMINIProgramDataSource
import com.calverex.smart.home.adv.api.datasource.IWeatherDataSource
import com.calverex.smart.home.adv.api.event.DeviceAddedEvent
import com.calverex.smart.home.adv.api.event.HomeOnlyCardRefreshEvent
import com.calverex.smart.home.adv.api.event.HomeRecyclerViewScrollEvent
import com.calverex.smart.home.adv.api.event.HomeRefreshEvent
import com.calverex.smart.home.adv.api.event.SceneAddedEvent
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.card.Location
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.mesh.DiyHomeMeshStatusHandler
import com.calverex.smart.panelcaller.event.EventDismissGroupManually
import com.calverex.smart.personal.about.proxy.UserProxy
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.TemperatureUpdateModel
import com.calverex.stencil.event.type.UIUpdateEventModel
import com.calverex.stencil.utils.ActivityUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Receives home status callbacks as an IThingHomeStatusListener; the device, group and mesh
 * callbacks below only forward their ids into deviceListViewModel and start no card refresh
 * themselves.
 */
@Suppress("UNCHECKED_CAST")
class HomeAdvViewModel (fragment: HomeAdvFragment): BaseHomeViewModel(fragment), IThingHomeStatusListener {

    /**
     * Holds the DeviceLongPressBlock from the latest device long press so the next long press can
     * unregister it before registering a new one; through this path only one such block is
     * registered at a time.
     */
    private var lastLongPressBlock: DeviceLongPressBlock? = null

    /**
     * Starts true so the page counts as loading until a home_data result or a failed card fetch
     * sets it false.
     */
    val refreshing: MutableLiveData<Boolean> by lazy {
        MutableLiveData(true)
    }

    //是否展示默认配置提示弹窗
    val showDefaultDialogTip: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }


    /**
     * Set true 1500 ms after the latest home_adv_refresh block event; each new event clears the
     * pending callback first, so a burst of events sets it once.
     */
    val exposureFirstLoad: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    /**
     * Resolved on first use and stays null if no AbsDeviceDataService is registered, in which case
     * homeDeviceList is null as well.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.deviceDataApi
    }

    /**
     * The initial value is the network state at first read, or false when there is no fragment;
     * later values come from NetWorkStatusEventModel events.
     */
    val networkAvailable: MutableLiveData<Boolean> by lazy {
        MutableLiveData(getFragment()?.requireContext()?.applicationContext?.let {
            NetworkUtil.networkAvailable(
                it
            )
        }?:false)
    }


    /**
     * Carries mixed payloads typed as Any?: the home data wrapper, the LifecycleOwner on resume,
     * and device, group or mesh ids from the status callbacks; postValue lets these be set from
     * any thread.
     */
    private val _deviceListViewModel by lazy {
        MutableLiveData<Any?>()
    }
    val deviceListViewModel : LiveData<Any?> = _deviceListViewModel

    /**
     * Requires AbsDeviceListService to be registered; it is first read when a device card is long
     * pressed.
     */
    private val controller: IDeviceListController
            by lazy {
                serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceListController
            }

    private val spaceService by lazy {
        serviceOf(AbsSpaceService::class)
    }

    /**
     * Registered with the device service in onCreate and unregistered in onDestroy, and its
     * visible flag follows the page between resume and pause.
     */
    private val deviceGroupObserver by lazy { HomeDeviceGroupObserver(this) }

    /**
     * Every message runs on the main thread. Each what code maps to one action: a card list
     * refresh whose batch flag defaults to false, a refresh that scrolls to the inserted card
     * whose batch flag defaults to true, and an automatic edit of the home config. Returning true
     * marks the message handled.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                REFRESH_HOME_CARD_LIST_MESSAGE -> startRefresh((msg.data.getBoolean("batch", false)))
                REFRESH_HOME_CARD_LIST_LAST_POSITION -> startRefreshWithToLastPosition(
                    (msg.data.getBoolean(
                        "batch",
                        true
                    ))
                )
                EDIT_DIY_HOMECONFIG->{editDiyhomeConfig(true)}
            }
            true
        }
    }

    /**
     * Debounces refreshes: removing the pending message first means several calls within 1200 ms
     * give a single refresh, 1200 ms after the last call, with batch false because the message
     * carries no data.
     */
    private fun refreshHomeCardList(){
        handler.removeMessages(REFRESH_HOME_CARD_LIST_MESSAGE)
        handler.sendEmptyMessageDelayed(REFRESH_HOME_CARD_LIST_MESSAGE, 1200)
    }
    /**
     * Same debounce as refreshHomeCardList with a caller-chosen delay and batch flag; for example
     * a share change calls it with 200 and true, and any call before those 200 ms pass replaces
     * that message, batch flag included.
     */
    private fun refreshHomeCardListDelayTime(delayTime : Long,batch:Boolean=false){
        logHome("Home refreshHomeCardListDelayTime $delayTime ")
        val message = Message.obtain()
        message.what = REFRESH_HOME_CARD_LIST_MESSAGE
        val bundle = Bundle()
        bundle.putBoolean("batch", batch)
        message.data = bundle
        handler.removeMessages(REFRESH_HOME_CARD_LIST_MESSAGE)
        handler.sendMessageDelayed(message, delayTime)
    }

    /**
     * On first read moves entries from the old SwitchLogin shared preferences into MMKV, keeping
     * only String and Boolean values, then takes the initial value from isShowDiffRegionLogin_2.
     * Reading it therefore writes state: the migration and the region bookkeeping both run when
     * the lazy value is created.
     */
    val isShowDiffRegionLogin: MutableLiveData<Boolean> by lazy {
        getFragment()?.activity?.run {
            val preferences = getSharedPreferences("SwitchLogin", Context.MODE_PRIVATE)
            if (preferences != null && preferences.all.isNotEmpty()) {
                logDHome("regionTip migrate, entries:${preferences.all.size}")
                val mmkvManager: MMKVManager = GlobalMMKVManager.getMMKVManager()
                // Every user's values are copied, not only the current user's, before the file is
                // cleared.
                for ((key, value) in preferences.all) {
                    when (value) {
                        is String -> mmkvManager.putString(key, value)
                        is Boolean -> mmkvManager.putBoolean(key, value)
                    }
                }
                // Clearing after the copy makes the migration run once per stored set: a later
                // read finds no entries and skips the loop.
                preferences.edit().clear().commit()
            }
        }
        MutableLiveData<Boolean>(isShowDiffRegionLogin_2())
    }

    /**
     * Kept apart from handler so that clearing pending exposure callbacks never drops queued card
     * refresh messages.
     */
    private val exposureHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val diyHomeMeshStatusHandler by lazy { DiyHomeMeshStatusHandler() }

    /**
     * Everything registered here hangs off the fragment given to the constructor; if getFragment
     * returns null, the blocks, observers and space flow collection are skipped.
     */
    init {
        serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
            getFragment()?.let {
                service.registerLogicBlock(HomeAdvRefreshBlock(homeList, it))
                service.registerLogicBlock(
                    CommonIntBlock(
                        it,
                        "home_diyhome_view_refresh",
                        null
                    )
                )
                service.observeBlock(
                    "home_data",
                    it,
                    Observer<HomeDataWrapper> { wrapper ->
                        val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: 0L
                        logHome(
                            "HomeViewModel => home data:${if (wrapper.success) "success" else "failure:" + wrapper.errMsg},isCurrentHomeOwner:${DiyHomeConfig.isCurrentHomeOwner()}," +
                                    "isFollowDefaultDiyHomeConfig:${DiyHomeConfig.isFollowDefaultDiyHomeConfig(homeId)}"
                        )

                        refreshing.value = false
                        HomeModel.changeName(serviceOf(AbsFamilyService::class)!!.getCurrentHomeName())
                        // Edits the home config only when cards came from the cloud, the user owns
                        // the current home and that home does not follow the default config; the
                        // message is delayed 1000 ms and replaces any pending one, so repeated
                        // home data within a second gives one edit call.
                        if (HomeModel.isLoadCloudCardList && DiyHomeConfig.isCurrentHomeOwner() && !DiyHomeConfig.isFollowDefaultDiyHomeConfig(homeId)) {
                            handler.removeMessages(EDIT_DIY_HOMECONFIG)
                            logHome("HomeViewModel =>  to editDiyhomeConfig")
                            handler.sendEmptyMessageDelayed(EDIT_DIY_HOMECONFIG,1000)
                        }
                        // Starts mesh status handling for at most the first 16 device beans in map
                        // iteration order: 40 devices give the sublist 0 until 16, 5 devices give
                        // all 5. Any exception is logged and does not leave this observer.
                        homeDeviceList?.values?.run {
                            try {
                                if (isNotEmpty()) {
                                    logHome("HomeViewModel => start diyHomeMeshStatusHandler for device size:$size")
                                    toMutableList().let { list ->
                                        list.subList(0, 16.coerceAtMost(list.size))
                                    }.let {
                                        diyHomeMeshStatusHandler.startForBeans(it)
                                    }
                                }
                            } catch (e: Exception) {
                                logHome("HomeViewModel => diyHomeMeshStatusHandler error:${e.message}")
                            }

                        }
                    })
                service.observeBlock(
                    "home_family_name_changed",
                    it,
                    Observer<String> { name ->
                        HomeModel.changeName(name)
                    })
                // The card list payload is ignored; the event only restarts the exposure timer.
                service.observeBlock("home_adv_refresh",
                    it,
                    Observer<ArrayList<HomeCardData>> { _ ->
                        logHome("HomeViewModel => receive HomeAdvEvents.HOME_ADV_REFRESH")
                        exposureHandler.removeCallbacksAndMessages(null)
                        exposureHandler.postDelayed({
                            exposureFirstLoad.value = true
                        }, 1500)
                    })
            }
        }
        getFragment()?.lifecycle?.run {
            // Scene events arrive through these three method references, and each refreshes cards
            // only when the current list holds a matching card.
            addObserver(SceneObserver(::sceneChanged, ::roomSceneAdded, ::roomSceneSortChanged))
            // Refreshes with zero delay, still through the handler, so any pending delayed refresh
            // is dropped in favour of this one.
            addObserver(AIRemindMqttObserver { refreshHomeCardListDelayTime(0L) })
        }
        // 监听空间 MQTT 消息，刷新首页卡片
        getFragment()?.lifecycleScope?.launch {
            // debounce(500) keeps only the last message of a burst, and errors in the flow are
            // logged and end the collection. A refresh starts only when a home is selected, the
            // message's familyId is that home and the role type is 1.
            spaceService?.getSpaceMqttFlow()?.debounce(500)
                ?.catch {
                    logHome("registerSpaceMqttListener error :$it ")
                }?.collect {
                    val familyService = serviceOf(AbsFamilyService::class)
                    val currentHomeId = familyService?.currentHomeId ?: 0L
                    if (currentHomeId == 0L) {
                        return@collect
                    }
                    val roleType = familyService?.getRoleType(currentHomeId)
                    if (it.familyId == currentHomeId && roleType != null && roleType == 1) {
                        logHome("receive space mqtt message. startRefresh homeId:$currentHomeId ")
                        startRefresh(false)
                    }
                }
        }

        getFragment()?.lifecycle?.run {
            addObserver(object : SimpleLifecycleWrapper() {
                override fun onCreate(owner: LifecycleOwner) {
                    // 在 onCreate 注册，在 onDestroy 反注册
                    serviceOf(AbsDeviceService::class)?.registerDeviceServiceListener(
                        deviceGroupObserver
                    )
                }

                override fun onResume(owner: LifecycleOwner) {
                    deviceGroupObserver.visible = true
                    //页面onResume后，存在该类型卡片时刷新卡片
                    val homeCard = homeList.list.firstOrNull {
                        it.cardType == 7
                                && it.cardStyle == 4
                    }
                    if (null != homeCard) {
                        refreshHomeCardListDelayTime(0)
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    deviceGroupObserver.visible = false
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    serviceOf(AbsDeviceService::class)?.unregisterDeviceServiceListener(
                        deviceGroupObserver
                    )
                    // Drops a pending exposure update so it cannot fire after the fragment is
                    // destroyed.
                    exposureHandler.removeCallbacksAndMessages(null)
                }
            })
        }

        getFragment()?.let { it.lifecycle.addObserver(FamilyDataStateObserver(it)) }

        // Not bound to the fragment passed to observeBlock above; each home_data wrapper received
        // here is forwarded into deviceListViewModel.
        serviceOf(AbsHomeCommonLogicService::class)?.observeBlockRemovable("home_data",true,Observer<HomeDataWrapper>
        {
            _deviceListViewModel.postValue(it)
        })
    }

    /**
     * Read on every access from the device data API, so it reflects the current UI container and
     * is null when the API or container is missing.
     */
    val homeDeviceList: Map<String, HomeItemUIBean>?
        get() = dataApi?.getUIDataContainer()?.map

    /**
     * Any card of type 6 triggers a debounced refresh whatever the sceneId is; the id is only
     * logged.
     */
    fun roomSceneAdded(sceneId: String) {
        val contains = homeList.list.any {
            it.cardType == 6
        }
        if (contains) {
            logHome("scene $sceneId changed")
            refreshHomeCardList()
        }
    }

    /**
     * Narrower than roomSceneAdded: it needs a type 6 card whose cardContentId equals the room id
     * as text, so room 42 matches cardContentId "42".
     */
    fun roomSceneSortChanged(roomId: Long) {
        val contains = homeList.list.any {
            it.cardType == 6 && it.cardContentId == roomId.toString()
        }
        if (contains) {
            logHome("roomSceneSortChanged $roomId changed")
            refreshHomeCardList()
        }
    }

    /**
     * Refreshes when a card's content id equals the scene id, or otherwise when any type 6 card
     * exists.
     */
    fun sceneChanged(sceneId: String) {
        val contains = homeList.list.any {
            it.cardContentId == sceneId
        } || homeList.list.any {
            it.cardType == 6
        }
        if (contains) {
            logHome("scene $sceneId changed")
            refreshHomeCardList()
        }
    }

    /**
     * Only onFailure is overridden here; it clears refreshing so the loading state ends after a
     * failed fetch.
     */
    fun startRefresh(batch: Boolean) {
        HomeModel.getCardList(batch, UICallbackWrapper2(object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
            override fun onFailure(code: String?, msg: String?) {
                logHome("HomeViewModel => get card list:$code,$msg")
                refreshing.value = false
            }
        }))
    }

    //自动调用首页默认编辑接口
    override fun editDiyhomeConfig(isFollowDefault: Boolean) {
        // On success sets showDefaultDialogTip on the UI thread so the page can show the
        // default-config tip; failures are ignored. The handler calls this with true after home
        // data arrives.
        logHome("home  editDiyhomeConfig")
        HomeModel.editDiyHomeConfig(isFollowDefault, object : SimpleCallbackImpl<java.util.ArrayList<HomeCardData>>() {
            override fun onSuccess(data: ArrayList<HomeCardData>) {
                runOnUiThread{
                    showDefaultDialogTip.value = true
                }
            }

            override fun onFailure(errCode: String?, errMsg: String?) {
            }

        })
    }
    /**
     * Like startRefresh, but on success installs a one-shot list callback: the first insertion
     * into homeList removes the callback and scrolls the fragment to the inserted index, so later
     * inserts do not scroll.
     */
    private fun startRefreshWithToLastPosition(batch: Boolean) {
        HomeModel.getCardList(batch, UICallbackWrapper2(object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
            override fun onSuccess(data: ArrayList<HomeCardData>) {
                logHome("startRefreshWithToLastPosition =>onSuccess : ")

                homeList.setOnListChangeCallback(object : OnListChangeCallback2 {
                    override fun onListStartUpdate() {

                    }

                    override fun onListChanged(index: Int) {

                    }

                    override fun onInserted(index: Int, count: Int) {
                        homeList.setOnListChangeCallback(null)
                        logHome("startRefreshWithToLastPosition add card onInserted $index")
                        getFragment()?.smoothScrollToPosition(index)
                    }

                })

            }
            override fun onFailure(code: String?, msg: String?) {
                logHome("startRefreshWithToLastPosition => onFailure:$code,$msg")
                refreshing.value = false
            }
        }))
    }

    /**
     * Returned to the base class for card additions; on success it installs, on the UI thread, the
     * same one-shot insert callback as startRefreshWithToLastPosition, scrolling to the first
     * inserted card.
     */
    override fun provideAddCardSuccessCallback(): SimpleCallback<ArrayList<HomeCardData>> =
        object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
            override fun onSuccess(data: ArrayList<HomeCardData>) {
                runOnUiThread{
                    homeList.setOnListChangeCallback(object : OnListChangeCallback2 {
                        override fun onListStartUpdate() {

                        }

                        override fun onListChanged(index: Int) {

                        }

                        override fun onInserted(index: Int, count: Int) {
                            homeList.setOnListChangeCallback(null)
                            logHome("add card onInserted")
                            getFragment()?.smoothScrollToPosition(index)
                        }

                    })
                }
            }
        }


    /**
     * A card with a content id but no loaded data only shows a dialog whose confirm button calls
     * refresh; otherwise the card type picks a route, and types with no branch do nothing.
     */
    override fun onClicked(data: HomeCardData) {
        val fragment = getFragment() ?: return
        if (null != data.cardContentId && null == data.data) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                fragment.requireContext(),
                getResourceString(R.string.home_adv_card_data_incomplete_tips),
                "",
                getResourceString(R.string.home_adv_card_data_incomplete_refresh),
                "",
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any?): Boolean {
                        refresh()
                        return true
                    }

                    override fun onCancel(o: Any?): Boolean {
                        return true
                    }
                }
            )
            return
        }
        when (data.cardType) {
            // Looks up the data source by card type and view style and casts it; a missing service
            // or source leaves the tap without effect.
            1 -> {
                (serviceOf(AbsHomeAdvCardService::class)?.getDataSource(
                    1,
                    data.viewStyle
                ) as IWeatherDataSource?)?.route(fragment.requireContext())
            }
            2 -> {
                entryAllDevicePage()
            }
            3 -> {
                entryAllRoomPage()
            }
            4 -> {
                serviceOf(SceneHomeService::class)?.openSceneDetail(
                    fragment.requireActivity(), data.cardContentId!!, "home"
                )
            }
            5 -> {
                data.cardInfo?.let {
                    (serviceOf(AbsHomeAdvCardService::class)?.getDataSource(
                        5,
                        data.viewStyle
                    ) as IMINIProgramDataSource?)?.route(fragment.requireActivity(), it)
                }
            }
            // Non-admins of a home that follows the default config get a no-permission dialog;
            // otherwise the dashboard opens only for a home id above 0, with homeId and cardId in
            // the bundle.
            9->{
                val service = getService(AbsFamilyService::class)
                val isAdmin = service?.roleManager?.isAdmin() ?: false
                if (DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig() && !isAdmin) {
                    getService(AbsFamilyService::class)?.roleManager?.showNoPermissionDialog(fragment.requireContext()){
                    }
                } else {
                    val currentHomeId = serviceOf(AbsFamilyService::class)?.currentHomeId?:0L
                    if(currentHomeId > 0){
                        UrlRouter.execute(
                            UrlRouter.makeBuilderWithBundle(fragment.context,
                                "wholehouse_dp_dashboard",
                                Bundle().apply {
                                    putLong("homeId", currentHomeId)
                                    putLong("cardId", data.cardId)
                                })
                        )

                    }
                }
            }
            13 -> {
                // Routes by the stored nodisturb switch: true opens the no-disturb page, false the
                // push settings page.
                val vo = ThingSecurityUserSharePreferenceUtil.getBoolean("nodisturb_switch_main_alarm")
                if (vo) {
                    UrlRouter.execute(UrlRouter.makeBuilder(fragment.context, "message_nodisturb"))

                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(fragment.context, "push_setting"))
                }
            }
        }
    }

    /**
     * Vibrates first. For types 7 and 8 it handles device cards; other types, and type 7 or 8
     * cards whose non-null data is not a HomeDeviceCardUIBean, open the edit screen at the
     * location from the first supported option.
     */
    override fun onLongPressed(view: View, viewController: ViewController, data: HomeCardData) {
        val fragment = getFragment() ?: return
        vibrate(view.context)
        when (data.cardType) {
            7,
            8 -> {
                val deviceUIBean = data.data as? HomeDeviceCardUIBean ?: run {
                    if (data.data != null) {
                        val menus = viewController.getSupportedOptions(data)
                        if (menus != null) {
                            // The first option's data is taken as the card's Location; when it is
                            // null, -1 is passed for both index and distance.
                            val location = menus[0].data as Location?
                            editHome(location?.index ?: -1, location?.distance ?: -1)
                        }
                        return@onLongPressed
                    }
                    return@onLongPressed
                }

                // GHA 设备不处理长按
                if (deviceUIBean.homeItemUIBean?.isGHADev == true) {
                    return@onLongPressed
                }

                // Swaps the long-press block: the previous one is unregistered by its block name
                // before the new one is registered, so blocks from earlier presses do not pile up.
                serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
                    lastLongPressBlock?.let {
                        service.unregisterEventHandler(it.blockName,it)
                    }
                    DeviceLongPressBlock(fragment, this, viewController, data).let { block ->
                        service.registerLogicBlock(block)
                        lastLongPressBlock = block
                    }

                }
                // Hands the underlying item to the device list controller; nothing happens if the
                // card holds no homeItemUIBean.
                deviceUIBean.homeItemUIBean?.run {
                    controller.onItemLongPressed(this)
                }
            }
            else -> {
                val menus = viewController.getSupportedOptions(data)
                if (menus != null) {
                    val location = menus[0].data as Location?
                    editHome(location?.index ?: -1, location?.distance ?: -1)
                }
            }
        }
    }

    /**
     * Checks the network before opening the edit screen with index and distance as extras; when
     * offline only a toast is shown.
     */
    override fun editHome(index: Int, distance: Int) {
        val fragment = getFragment() ?: return
        if (NetworkUtil.networkAvailable(fragment.requireContext())) {
            val intent = Intent(fragment.requireContext(), HomeAdvEditActivity::class.java).apply {
                putExtra("index", index)
                putExtra("distance", distance)
            }
            fragment.startActivity(intent)
            ActivityUtils.overridePendingTransition(fragment.requireActivity(), 3)
        } else {
            ThingToast.showShortToast(
                fragment.requireContext(), fragment.getString(R.string.network_disconnect_tip)
            )
        }
    }

    /**
     * Cancels any pending debounced refresh and, if a home is selected, starts a batch refresh at
     * once; with home id 0 it only cancels. The !! makes it throw when no AbsFamilyService is
     * registered.
     */
    override fun refresh() {
        L.i("HomeAdvViewModel", "refresh")
        handler.removeMessages(REFRESH_HOME_CARD_LIST_MESSAGE)
        val homeId = serviceOf(AbsFamilyService::class)!!.currentHomeId
        if (homeId != 0L) {
            startRefresh(true)
        }
    }

    /**
     * Only asks the device list service to reload devices; the card list is not touched here.
     */
    override fun refreshCache() {
        serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
    }

    override fun entryAllDevicePage() {
        val fragment = getFragment() ?: return
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                fragment.context, "wholehouse_devicelist"
            )
        )
    }

    override fun entryAllRoomPage() {
        val fragment = getFragment() ?: return
        UrlRouter.execute(UrlRouter.makeBuilder(fragment.context, "wholehouse_roomlist"))
    }

    /**
     * 非游客版本
     */
    val isShowTouristTip: Boolean
        get() = PackConfig.getConfigString("support_anonymous_v2", "0") != "1"

    override fun manageScene(id: String) {
        val fragment = getFragment() ?: return
        UrlRouter.execute(UrlBuilder(fragment.context, "editSmartScene").apply {
            putString("sceneId", id)
        })
    }

    /**
     * Registers on the SDK event bus before the base onCreate runs and unregisters in onDestroy
     * before the base onDestroy, so the onEventMainThread handlers are registered across the
     * owner's created lifetime.
     */
    override fun onCreate(owner: LifecycleOwner) {
        ThingSdk.getEventBus().register(this)
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Posts the owner itself into deviceListViewModel on every resume.
        _deviceListViewModel.postValue(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }

    override fun onDeviceAdded(devId: String?) {
        _deviceListViewModel.postValue(devId)
    }

    override fun onDeviceRemoved(devId: String?) {
        _deviceListViewModel.postValue(devId)
    }

    override fun onGroupAdded(groupId: Long) {
        _deviceListViewModel.postValue(groupId)
    }

    /**
     * Starts a debounced refresh only if some card's content id equals the removed id.
     */
    fun onDeviceOrGroupRemoved(id: String) {
        val contains = homeList.list.any {
            it.cardContentId == id
        }
        if (contains) {
            logHome("device or group $id removed, try deactivate card")
            refreshHomeCardList()
        }
    }

    override fun onGroupRemoved(groupId: Long) {
        _deviceListViewModel.postValue(groupId)
    }

    override fun onMeshAdded(meshId: String?) {
        _deviceListViewModel.postValue(meshId)
    }

    fun onShareOrGroupDeviceChanged() {
        // A 200 ms batch refresh, so a burst of share or group changes collapses into one fetch.
        refreshHomeCardListDelayTime(200,true)
    }

    /**
     * A null list means reload from the model; a given list replaces homeList's content directly
     * without a fetch.
     */
    fun onEventMainThread(event: HomeRefreshEvent) {
        if (event.list == null) {
            refresh()
        } else {
            homeList.updateList(event.list!!)
        }
    }

    //温度信息更新
    fun onEventMainThread(event: TemperatureUpdateModel) {
        // Any temperature update cancels a pending debounced refresh and refreshes at once.
        refresh()

    }


    //场景列表变更
    fun onEventMainThread(event: SceneAddedEvent) {
        // Sent with no delay and without removing pending messages, with batch false, so the
        // refresh scrolls to the card inserted for the new scene.
        val message = Message.obtain()
        message.what = REFRESH_HOME_CARD_LIST_LAST_POSITION
        val bundle = Bundle()
        bundle.putBoolean("batch", false)
        message.data = bundle
        handler.sendMessage(message)
    }

    /**
     * 房间信息更新
     */
    fun onEventMainThread(event: UIUpdateEventModel) {
        // Logged for every UI update event, but a batch load runs only for type 10002.
        logHome("room info changed, load batch")
        if (event.type == 10002) {
            HomeModel.loadBatch()
        }
    }

    fun onEventMainThread(event: EventDismissGroupManually) {
        // Only records the group id as pending on the group observer; no refresh starts here.
        deviceGroupObserver.addPendingGroup(event.groupId)
    }

    /**
     * 网络变化更新
     */
    fun onEventMainThread(eventModel: NetWorkStatusEventModel) {
        // Updates the LiveData and HomeModel first, then refreshes only when the network is
        // available.
        networkAvailable.value = eventModel.isAvailable
        HomeModel.networkChanged(eventModel.isAvailable)
        if (eventModel.isAvailable) {
            refresh()
        }

    }

    /**
     * 设备添加完成通知刷新卡片
     */
    fun onEventMainThread(event: DeviceAddedEvent) {
        // The empty message carries no data, so the handler reads batch with its default of true
        // for this code.
        handler.sendEmptyMessage(REFRESH_HOME_CARD_LIST_LAST_POSITION)
    }

    /**
     * 首页列表滚动
     */
    fun onEventMainThread(event: HomeRecyclerViewScrollEvent) {
        // Passes the scroll offsets straight to the fragment.
        getFragment()?.scrollByPositionPoint(event.dx,event.dy)
    }
    /**
     * 更新首页卡片
     */
    fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        logHome("Home HomeOnlyCardRefreshEvent " + " ")
        // Uses the event's delay with batch false, replacing any pending card refresh.
        refreshHomeCardListDelayTime(event.delayTime)
    }


    /**
     * Message codes for handler; they must stay distinct because removeMessages cancels pending
     * work by code.
     */
    companion object {
        private const val REFRESH_HOME_CARD_LIST_MESSAGE = 1
        private const val REFRESH_HOME_CARD_LIST_LAST_POSITION = 2
        private const val EDIT_DIY_HOMECONFIG = 3
    }

    /**
     * Returns false when no user is logged in. Otherwise shows the tip if the stored flag is set,
     * or if a last region is stored and differs from the current one, then saves the current
     * region and the result under keys prefixed by the user name. Example: stored region A with
     * current region B gives true; a first login with nothing stored gives false and stores the
     * current region.
     */
    fun isShowDiffRegionLogin_2(): Boolean {
        val user = UserProxy.getUserInstance()
        if (user != null && user.isLogin) {
            //不同地区登录提示
            var show = false
            //上次登录地区
            val mmkvManager: MMKVManager = GlobalMMKVManager.getMMKVManager()
            //当前登录地区
            val currentUser = UserProxy.getUserInstance()
            val currentRegion = currentUser?.getUser()?.getDomain()?.regionCode
            val userName: String? = UserProxy.getUserInstance()?.getUser()?.getUsername()
            var lastRegion = mmkvManager.getString("$userName" + "_lastRegion", "")
            var needShow = mmkvManager.getBoolean("$userName" + "_needShowTip", false)
            logDHome("regionTip migrate, isShowDiffRegionLogin, userName:$userName lastRegion:$lastRegion, userRegion:$currentRegion, needShow:$needShow")
            if (needShow || (!lastRegion.isNullOrEmpty() && currentRegion != lastRegion)) {
                show = true
            }
            mmkvManager.putString("$userName" + "_lastRegion", currentRegion)
            mmkvManager.putBoolean("$userName" + "_needShowTip", show)
            return show
        }
        return false
    }
}
