/*
 * Drives the card-based home screen of a fragment. It turns scene, device, network, space-message
 * and event-bus signals into card-list reloads through HomeModel, and routes card clicks and long
 * presses to other pages. Most reloads go through one main-thread Handler, and each new request
 * removes the pending message of the same kind, so bursts of changes collapse into one reload. A
 * second Handler delays the first-exposure flag. The fragment lifecycle registers and unregisters
 * the event bus, the device listener and the logic blocks, and onDestroy clears both Handlers so
 * no delayed work runs afterwards.
 */
package com.calverex.smart.mix.cy

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.OnListChangeCallback2
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.DiyHomeConfig
import com.calverex.smart.home.adv.FamilyDataStateObserver
import com.calverex.smart.home.adv.HomeAdvEditActivity
import com.calverex.smart.home.adv.HomeAdvRefreshBlock
import com.calverex.smart.home.adv.HomeModel
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.SceneObserver
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackImpl
import com.calverex.smart.home.adv.UICallbackWrapper2
import com.calverex.smart.home.adv.AIRemindMqttObserver
import com.calverex.smart.home.adv.api.bean.HomeDeviceCardUIBean
import com.calverex.smart.home.adv.api.bean.Option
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
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.vibrate
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.mesh.DiyHomeMeshStatusHandler
import com.calverex.smart.mix.home.MixHomeViewModel
import com.calverex.smart.mix.home.MixHomeViewModelFactory
import com.calverex.smart.panelcaller.event.EventDismissGroupManually
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.TemperatureUpdateModel
import com.calverex.stencil.event.type.UIUpdateEventModel
import com.calverex.stencil.utils.ActivityUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.math.min

class MixHomeAdvViewModel(fragment: MixHomeAdvFragment) : MixBaseHomeViewModel(fragment) {

    /**
     * The long-press block currently registered with the common logic service, kept so the
     * previous one can be unregistered before a new one is registered.
     */
    private var longPressBlock: DeviceLongPressBlock? = null

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance and its refreshing flag and device map.
     */
    val mixHomeViewModel by lazy {
        ViewModelProvider(
            fragment.requireActivity(),
            MixHomeViewModelFactory(fragment.requireActivity())
        )
            .get(MixHomeViewModel::class.java)
    }

    /**
     * Set to true once editDiyhomeConfig succeeds; starts false.
     */
    val showDefaultDialogTip: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /** 首次曝光工作 **/
    val exposureFirstLoad: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * Taken from the device list service on first use; long presses on device cards are forwarded
     * to it.
     */
    private val controller: IDeviceListController by lazy {
        serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceListController
    }

    private val spaceService by lazy {
        serviceOf(AbsSpaceService::class)
    }

    private val deviceGroupObserver by lazy {
        MixHomeDeviceGroupObserver(this)
    }

    /**
     * Runs on the main looper and serves as the single place where delayed reloads are queued. The
     * default for a missing "batch" extra differs by message: a plain MSG_START_REFRESH falls back
     * to false, while MSG_START_REFRESH_WITH_TO_LAST_POSITION falls back to true.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()) {
            when (it.what) {
                MSG_START_REFRESH -> {
                    // Empty messages from refreshHomeCardList carry no bundle, so they reach
                    // startRefresh(false).
                    val batch = it.data.getBoolean("batch", false)
                    startRefresh(batch)
                }
                MSG_START_REFRESH_WITH_TO_LAST_POSITION -> {
                    // DeviceAddedEvent sends an empty message, so it lands here as a batch reload;
                    // SceneAddedEvent puts false explicitly.
                    val batch = it.data.getBoolean("batch", true)
                    startRefreshWithToLastPosition(batch)
                }
                MSG_GO_EDIT_DIY_HOME_CONFIG -> {
                    editDiyhomeConfig(true)
                }
            }
            // Returning true marks every message as handled, including unknown what values, which
            // are simply ignored.
            true
        }
    }

    /** 用以处理曝光逻辑的Handler **/
    private val exposureHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Started from onHomeData for at most 16 devices of the shared device map.
     */
    private val diyHomeMeshStatusHandler by lazy {
        DiyHomeMeshStatusHandler()
    }

    init {

        // Registers the refresh and int logic blocks, then subscribes to home data, family name
        // changes and card refreshes by their block keys. Nothing is registered if the common
        // logic service or the fragment is missing.
        serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
            this.fragment?.let { fragment ->
                service.run {
                    registerLogicBlock(HomeAdvRefreshBlock(homeList, fragment))
                    registerLogicBlock(
                        CommonIntBlock(
                            fragment,
                            "home_diyhome_view_refresh",
                            null
                        )
                    )
                    observeBlock<HomeDataWrapper>(
                        "home_data",
                        fragment
                    ) {
                        onHomeData(it)
                    }
                    //监听家庭名称变化
                    observeBlock<String>(
                        "home_family_name_changed",
                        fragment
                    ) {
                        HomeModel.changeName(it)
                    }

                    observeBlock<ArrayList<HomeCardData>>("home_adv_refresh",
                        fragment) {
                        onHomeAdvRefresh(it)
                    }
                }

            }
        }
        // Scene changes, room scene additions and room scene reordering each go to their own
        // filter below; an AI remind message queues a card reload with no delay.
        this.fragment?.lifecycle?.run {
            addObserver(
                SceneObserver(
                    {
                        sceneChanged(it)
                    },
                    {
                        roomSceneAdded(it)
                    },
                    {
                        roomSceneSortChanged(it)
                    }
                )
            )

            addObserver(AIRemindMqttObserver { refreshHomeCardListDelayTime(0) })
        }

        // Collects space messages while the fragment's lifecycle scope is alive; errors in the
        // flow are only logged. A reload runs only when a current home exists, the message's
        // familyId equals it and the role type for that home is 1.
        this.fragment?.lifecycleScope?.launch {
            spaceService?.spaceMqttFlow()
                ?.catch {
                    logHomeMix("MixHomeAdvViewModel registerSpaceMqttListener error :${it} ")
                }?.collect { familyUpdateMessageBean ->
                    val familyService = serviceOf(AbsFamilyService::class)
                    val homeId = familyService?.currentHomeId ?: 0L
                    if (homeId == 0L)
                        // A current home id of 0 is taken as no home selected, so the message is
                        // dropped.
                        return@collect
                    val roleType =
                        familyService?.getRoleType(homeId)

                    if (familyUpdateMessageBean.familyId == homeId && roleType != null && roleType == 1) {
                        logHomeMix("MixHomeAdvViewModel receive space mqtt message. startRefresh homeId:$homeId ")
                        startRefresh(false)
                    }
                }
        }

        // Holds the device listener and the Handler cleanup on the fragment lifecycle. onDestroy
        // removes every pending message and callback from both Handlers, so a queued reload or
        // exposure post cannot run after the fragment is gone.
        this.fragment?.lifecycle?.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                serviceOf(AbsDeviceService::class)?.registerDeviceServiceListener(deviceGroupObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                serviceOf(AbsDeviceService::class)?.unregisterDeviceServiceListener(
                    deviceGroupObserver
                )
                handler.removeCallbacksAndMessages(null)
                exposureHandler.removeCallbacksAndMessages(null)
            }

            override fun onPause(owner: LifecycleOwner) {
                // Group dismissal handling is turned off while paused and back on in onResume.
                deviceGroupObserver.updateDismissEnabled(false)
            }

            override fun onResume(owner: LifecycleOwner) {
                deviceGroupObserver.updateDismissEnabled(true)
                // Resuming queues an immediate card reload only if the list holds a card of type 7
                // with style 4.
                homeList.list.firstOrNull { it.cardType == 7 && it.cardStyle == 4 }
                    ?.also {
                        refreshHomeCardListDelayTime(0)
                    }
            }
        })

        this.fragment?.let {
            it.lifecycle.addObserver(FamilyDataStateObserver(it))
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    companion object {
        private const val MSG_START_REFRESH = 1

        private const val MSG_START_REFRESH_WITH_TO_LAST_POSITION = 2

        private const val MSG_GO_EDIT_DIY_HOME_CONFIG = 3
    }

    /**
     * Handles home data from the logic service: it updates the home name, may queue a config edit,
     * and starts mesh status checks. The config edit is queued only when cloud cards are loaded,
     * the user owns the current home and that home does not follow the default config. Removing
     * the pending message first means repeated home data within one second triggers only one
     * editDiyhomeConfig(true).
     */
    private fun onHomeData(it: HomeDataWrapper) {
        val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: 0L
        logHomeMix("MixHomeAdvViewModel => home data:${if (it.success) "success" else "failure:" + it.errMsg},isCurrentHomeOwner:${DiyHomeConfig.isCurrentHomeOwner()},isFollowDefaultDiyHomeConfig:${DiyHomeConfig.isFollowDefaultDiyHomeConfig(homeId)}")
        // The name is re-read from the family service rather than taken from the wrapper, and it
        // is applied whether the load succeeded or failed.
        val homeName = serviceOf(AbsFamilyService::class)!!.currentHomeName
        HomeModel.changeName(homeName)
        if (HomeModel.isLoadCloudCardList &&
            DiyHomeConfig.isCurrentHomeOwner() &&
            !DiyHomeConfig.isFollowDefaultDiyHomeConfig(homeId)
        ) {
            handler.removeMessages(MSG_GO_EDIT_DIY_HOME_CONFIG)
            logHomeMix("MixHomeAdvViewModel =>  to editDiyhomeConfig")
            handler.sendEmptyMessageDelayed(MSG_GO_EDIT_DIY_HOME_CONFIG, 1000)
        }

        /** diy大家庭状态展示 **/
        mixHomeViewModel.getDeviceMap()?.values?.let { beans ->
            try {
                if (beans.isNotEmpty()) {
                    logHomeMix("MixHomeAdvViewModel => start diyHomeMeshStatusHandler for device size:${beans.size}")
                    val mutableList = beans.toMutableList()
                    // Only the first 16 devices, in the map's iteration order, are passed on: 20
                    // devices give 16, while 5 give all 5. An empty map starts nothing, and any
                    // exception from the handler is logged instead of thrown.
                    diyHomeMeshStatusHandler.startForBeans(mutableList.subList(0, min(16, mutableList.size)))
                }
            } catch (e: Exception) {
                logHomeMix("MixHomeAdvViewModel => diyHomeMeshStatusHandler error :${e.message} ")
            }
        }
    }


    /**
     * 首页卡片刷新
     */
    private fun onHomeAdvRefresh(it: ArrayList<HomeCardData>) {
        // Each card refresh restarts a 1.5 s timer, so exposureFirstLoad is set only after
        // refreshes have been quiet for that long. For example, refreshes at 0 ms and 1000 ms set
        // it at 2500 ms.
        logHomeMix("MixHomeAdvViewModel => receive HomeAdvEvents.HOME_ADV_REFRESH")
        exposureHandler.removeCallbacksAndMessages(null)
        exposureHandler.postDelayed(
            {
                postExposureFirstLoad()
            }, 1500
        )
    }

    private fun postExposureFirstLoad() {
        // Runs on the main looper through exposureHandler, so setting value directly is allowed
        // here.
        exposureFirstLoad.value = true
    }

    fun onShareOrGroupDeviceChanged() {
        // A batch reload after 200 ms; a later request within that window replaces this one.
        refreshHomeCardListDelayTime(200, true)
    }

    fun onDeviceOrGroupRemoved(id: String) {
        // Reloads only if some card refers to the removed id, since only those cards are affected.
        if (homeList.list.any { it.cardContentId == id }) {
            logHomeMix("MixHomeAdvViewModel device or group $id removed, try deactivate card")
            refreshHomeCardList()
        }
    }

    /**
     * Debounced reload, non-batch: each call pushes the reload 1.2 s past the latest call.
     */
    private fun refreshHomeCardList() {
        handler.removeMessages(MSG_START_REFRESH)
        handler.sendEmptyMessageDelayed(MSG_START_REFRESH, 1200)
    }

    /**
     * Queues a reload after time milliseconds with the given batch flag, replacing any pending
     * MSG_START_REFRESH. For example, calls with 200 and then 0 leave only the 0 ms one. A time of
     * 0 still goes through the queue, so the reload runs on a later main-loop pass.
     */
    private fun refreshHomeCardListDelayTime(time: Long, batch: Boolean = false) {
        logHomeMix("MixHomeAdvViewModel refreshHomeCardListDelayTime $time ")
        val msg = Message.obtain()
        msg.what = MSG_START_REFRESH
        val dataBundle = Bundle()
        dataBundle.putBoolean("batch", batch)
        msg.data = dataBundle
        handler.removeMessages(MSG_START_REFRESH)
        handler.sendMessageDelayed(msg, time)
    }

    private fun roomSceneAdded(sceneId: String) {
        // Any type 6 card triggers a reload, whatever the scene id.
        if (homeList.list.any { it.cardType == 6 }) {
            logHomeMix("MixHomeAdvViewModel scene $sceneId changed")
            refreshHomeCardList()
        }
    }

    private fun roomSceneSortChanged(roomId: Long) {
        // Matches a type 6 card whose content id is the room id written as a decimal string, e.g.
        // room 42 matches "42".
        val findCard: Boolean =
            homeList.list.any {
                it.cardType == 6
                        && it.cardContentId == roomId.toString()
            }
        if (findCard) {
            logHomeMix("MixHomeAdvViewModel roomSceneSortChanged $roomId changed")
            refreshHomeCardList()
        }
    }

    private fun sceneChanged(sceneId: String) {
        // Reloads if any card refers to this scene directly or if any type 6 card exists.
        val changed = homeList.list.any {
            it.cardContentId == sceneId
        } || homeList.list.any {
            it.cardType == 6
        }
        if (changed) {
            logHomeMix("MixHomeAdvViewModel scene $sceneId changed")
            refreshHomeCardList()
        }
    }

    /**
     * Requests the card list from HomeModel. Only failure is handled here: it clears the shared
     * refreshing flag, and only while the fragment is ready.
     */
    private fun startRefresh(batch: Boolean) {
        HomeModel.getCardList(
            batch,
            UICallbackWrapper2(
                object :
                    SimpleCallbackImpl<ArrayList<HomeCardData>>() {
                    override fun onFailure(code: String?, msg: String?) {
                        logHomeMix("MixHomeAdvViewModel => get card list:$code,$msg")
                        if (isFragmentReady()) {
                            mixHomeViewModel.refreshing.value = false
                        }
                    }
                }
            )
        )
    }


    /**
     * Same reload as startRefresh, but on success it installs a one-time list callback. The first
     * insertion that follows scrolls to its position, and the callback then removes itself so
     * later insertions do not scroll.
     */
    private fun startRefreshWithToLastPosition(batch: Boolean) {
        HomeModel.getCardList(
            batch,
            UICallbackWrapper2(object :
                SimpleCallbackImpl<ArrayList<HomeCardData>>() {
                override fun onSuccess(
                    data: ArrayList<HomeCardData>
                ) {
                    logHomeMix("MixHomeAdvViewModel startRefreshWithToLastPosition =>onSuccess : ")
                    homeList.setOnListChangeCallback(object :
                        OnListChangeCallback2 {
                        override fun onListChanged(position: Int) {

                        }

                        override fun onListStartUpdate() {
                        }

                        override fun onInserted(position: Int, count: Int) {
                            homeList.setOnListChangeCallback(null)
                            logHomeMix("MixHomeAdvViewModel startRefreshWithToLastPosition add card onInserted $position")
                            fragment?.smoothScrollToPosition(position)
                        }
                    })
                }

                override
                fun onFailure(code: String?, msg: String?) {
                    logHomeMix("MixHomeAdvViewModel startRefreshWithToLastPosition => onFailure:$code,$msg")
                    if (isFragmentReady()) {
                        mixHomeViewModel.refreshing.value = false
                    }
                }
            })
        )
    }

    fun onEventMainThread(event: HomeRefreshEvent) {
        // An event that carries a list is submitted as is; an event with no list falls back to a
        // full refresh.
        event.list?.also {
            homeList.submitList(it)
        } ?: refresh()
    }

    fun onEventMainThread(event: TemperatureUpdateModel) {
        refresh()
    }

    /**
     * Sent with no delay and without removing pending messages, so it does not cancel a queued
     * plain reload.
     */
    fun onEventMainThread(event: SceneAddedEvent) {
        val msg = Message.obtain()
        msg.what = MSG_START_REFRESH_WITH_TO_LAST_POSITION
        val dataBundle = Bundle()
        dataBundle.putBoolean("batch", false)
        msg.data = dataBundle
        handler.sendMessage(msg)
    }

    fun onEventMainThread(event: UIUpdateEventModel) {
        logHomeMix("MixHomeAdvViewModel room info changed, load batch")
        // The log line is written for every such event, but a batch load runs only when its type
        // is 10002.
        if (event.getType() == 10002) {
            HomeModel.loadBatch()
        }
    }

    fun onEventMainThread(event: EventDismissGroupManually) {
        deviceGroupObserver.markGroupDismissing(event.groupId)
    }

    fun onEventMainThread(eventModel: NetWorkStatusEventModel) {
        // HomeModel is told about every change, while a reload happens only when the network
        // becomes available.
        HomeModel.networkChanged(eventModel.isAvailable)
        if (eventModel.isAvailable) {
            refresh()
        }
    }

    fun onEventMainThread(event: DeviceAddedEvent) {
        handler.sendEmptyMessage(MSG_START_REFRESH_WITH_TO_LAST_POSITION)
    }

    fun onEventMainThread(event: HomeRecyclerViewScrollEvent) {
        fragment?.scrollByPositionPoint(event.dx, event.dy)
    }

    /** 仅刷新卡片 不要刷新设备 **/
    fun onEventMainThread(event: HomeOnlyCardRefreshEvent) {
        logHomeMix("MixHomeAdvViewModel HomeOnlyCardRefreshEvent  ")
        refreshHomeCardListDelayTime(event.delayTime)
    }

    /**
     * Cancels any queued plain reload and starts a batch reload at once. Nothing runs when the
     * current home id is 0.
     */
    override fun refresh() {
        handler.removeMessages(MSG_START_REFRESH)
        serviceOf(AbsFamilyService::class)!!.currentHomeId.also { homeId ->
            logHomeMix("MixHomeAdvViewModel refresh homeId:$homeId")
            if (homeId != 0L) {
                startRefresh(true)
            }
        }
    }

    /**
     * Refreshes the device list through its service; the card list is not reloaded here.
     */
    override fun refreshCache() {
        serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
    }

    override fun manageScene(id: String) {
        fragment?.run {
            UrlBuilder(requireContext(), "editSmartScene")
                .apply { putString("sceneId", id) }
                .run {
                    UrlRouter.execute(this)
                }
        }
    }

    /**
     * A card with a content id but no data cannot be opened. It shows a dialog whose confirm
     * action reloads the cards, and onClicked returns. If the fragment is null, no dialog is shown
     * and dispatch by card type continues.
     */
    override fun onClicked(data: HomeCardData) {
        if (data.cardContentId != null && data.data == null) {
            fragment?.run {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    requireContext(),
                    getResourceString(
                        R.string.home_adv_card_data_incomplete_tips
                    ),
                    "",
                    getResourceString(
                        R.string.home_adv_card_data_incomplete_refresh
                    ),
                    "",
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(ref: Any?): Boolean {
                            // Qualified so that refresh() resolves to this ViewModel rather than
                            // to the fragment receiver of run.
                            this@MixHomeAdvViewModel.refresh()
                            return true
                        }

                        override fun onCancel(ref: Any?): Boolean {
                            return true
                        }
                    }
                )
                return
            }
        }
        // Routes by card type; any type not listed below does nothing on click.
        when (data.cardType) {
            1 -> {
                // Type 1 cards take the data source registered for type 1 and the card's view
                // style, which is cast to the weather source for routing.
                serviceOf(AbsHomeAdvCardService::class)?.getDataSource(
                    1, data.viewStyle
                )?.also { dataSource ->
                    fragment?.run {
                        (dataSource as IWeatherDataSource).route(requireContext())
                    }
                }
            }

            2 -> {
                entryAllDevicePage()
            }

            3 -> {
                entryAllRoomPage()
            }

            4 -> {
                fragment?.run {
                    serviceOf(SceneHomeService::class)?.run {
                        openSceneDetail(
                            requireActivity(),
                            data.cardContentId, "home"
                        )
                    }
                }
            }

            // Type 5 cards route only when they carry cardInfo, which is passed on to the
            // mini-program source.
            5 -> {
                data
                    .cardInfo
                    ?.let { info ->
                        serviceOf(AbsHomeAdvCardService::class)?.getDataSource(
                            5, data.viewStyle
                        )?.also { dataSource ->
                            fragment?.run {
                                (dataSource as IMINIProgramDataSource).route(
                                    requireActivity(),
                                    info
                                )
                            }
                        }
                    }
            }

            9 -> {
                fragment?.run {
                    // False when the family service or its role manager is missing.
                    val hasPermission =
                        serviceOf(AbsFamilyService::class)
                            ?.run { roleManager?.hasManagePermission() == true }
                            ?: false
                    // When the current home follows the default config and the user lacks manage
                    // permission, a no-permission dialog is shown and the dashboard is not opened.
                    if (DiyHomeConfig.isCurrentHomeFollowDefaultDiyConfig() &&
                        !hasPermission
                    ) {
                        serviceOf(AbsFamilyService::class)?.roleManager?.showNoPermissionDialog(requireContext()) {
                        }
                        return@run
                    }

                    val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: 0L
                    // The dashboard needs a real home id, so nothing opens for 0.
                    if (homeId > 0) {
                        val bundle = Bundle().apply {
                            putLong("homeId", homeId)
                            putLong("cardId", data.cardId)
                        }
                        UrlRouter.execute(
                            UrlRouter.makeBuilderWithBundle(requireContext(), "wholehouse_dp_dashboard", bundle)
                        )
                    }
                }
            }

            13 -> {
                fragment?.run {
                    // The stored alarm flag decides between the no-disturb page and the push
                    // settings page.
                    if (ThingSecurityUserSharePreferenceUtil.getBoolean("nodisturb_switch_main_alarm")) {
                        UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "message_nodisturb"))
                    } else {
                        UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "push_setting"))
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Vibrates on every long press, then dispatches by card type. Device cards of type 7 or 8 get
     * a fresh DeviceLongPressBlock and are forwarded to the device list controller. Other cards
     * open the editor at the location of their first supported option.
     */
    override fun onLongPressed(view: View, viewController: ViewController, data: HomeCardData) {
        vibrate(view.context)
        when (data.cardType) {
            7, 8 -> {
                data.data?.also {
                    when (it) {
                        is HomeDeviceCardUIBean -> {
                            it.homeItemUIBean?.run {
                                // Device items flagged isGHADev return right after the vibration,
                                // with no block and no controller call.
                                if (isGHADev) {
                                    return
                                }
                            }
                            serviceOf(AbsHomeCommonLogicService::class)?.let { service ->
                                longPressBlock?.run {
                                    service.unregisterEventHandler(blockName, this)
                                }
                                fragment?.run {
                                    DeviceLongPressBlock(this, this@MixHomeAdvViewModel, viewController, data)
                                        .also {
                                            service.registerLogicBlock(it)
                                            longPressBlock = it
                                        }
                                }
                            }
                            it.homeItemUIBean?.also { uiBean ->
                                controller.onItemLongPressed(uiBean)
                            }
                        }

                        else -> {
                            viewController.getSupportedOptions(data)?.run {
                                // A missing location becomes index -1 and distance -1 in editHome.
                                val location = (this[0] as Option).data as Location?
                                editHome(
                                    location?.index ?: -1,
                                    location?.distance ?: -1
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                viewController.getSupportedOptions(data)?.run {
                    val location = (this[0] as Option).data as Location?
                    editHome(location?.index ?: -1, location?.distance ?: -1)
                }
            }
        }
    }

    override fun editHome(index: Int, distance: Int) {
        fragment?.run {
            // The editor opens only when the network is available; otherwise a disconnect toast is
            // shown.
            if (NetworkUtil.networkAvailable(requireContext())) {
                Intent(
                    requireContext(),
                    HomeAdvEditActivity::class.java
                ).apply {
                    putExtra("index", index)
                    putExtra("distance", distance)
                    startActivity(this)
                    // Applies transition 3 from ActivityUtils right after starting the editor.
                    ActivityUtils.overridePendingTransition(requireActivity(), 3)
                }
            } else {
                ThingToast.showShortToast(requireContext(), getString(R.string.network_disconnect_tip))
            }
        }
    }

    override fun entryAllDevicePage() {
        fragment?.run {
            UrlRouter.makeBuilder(requireContext(), "wholehouse_devicelist")
                .run {
                    UrlRouter.execute(this)
                }
        }
    }

    override fun entryAllRoomPage() {
        fragment?.run {
            UrlRouter.makeBuilder(requireContext(), "wholehouse_roomlist")
                .run {
                    UrlRouter.execute(this)
                }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registering with the SDK event bus lets the onEventMainThread handlers receive events;
        // onDestroy unregisters before calling the base class.
        ThingSdk.getEventBus().register(this)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy(owner)
    }

    /**
     * Returns a callback for card additions. On success it installs, on the UI thread, a one-time
     * list callback that scrolls to the first inserted position and then removes itself.
     */
    override fun provideAddCardSuccessCallback(): SimpleCallback<ArrayList<HomeCardData>> {
        return object : SimpleCallbackImpl<ArrayList<HomeCardData>>() {
            override fun onSuccess(
                data: ArrayList<HomeCardData>
            ) {
                runOnUiThread {
                    homeList.setOnListChangeCallback(object :
                        OnListChangeCallback2 {
                        override fun onListChanged(position: Int) {

                        }

                        override fun onListStartUpdate() {
                        }

                        override fun onInserted(position: Int, count: Int) {
                            homeList.setOnListChangeCallback(null)
                            logHomeMix("MixHomeAdvViewModel add card onInserted")
                            fragment?.smoothScrollToPosition(position)
                        }
                    })
                }
            }
        }
    }

    /**
     * Sends the config change to HomeModel. On success it sets showDefaultDialogTip on the UI
     * thread; failures are ignored.
     */
    override fun editDiyhomeConfig(isFollowDefault: Boolean) {
        logHomeMix("MixHomeAdvViewModel home  editDiyhomeConfig")
        HomeModel.editDiyHomeConfig(isFollowDefault, object :
            SimpleCallbackImpl<ArrayList<HomeCardData>>() {
            override fun onSuccess(
                data: ArrayList<HomeCardData>
            ) {
                runOnUiThread {
                    showDefaultDialogTip.value = true
                }
            }

            override fun onFailure(code: String?, msg: String?) {
            }
        })
    }
}
