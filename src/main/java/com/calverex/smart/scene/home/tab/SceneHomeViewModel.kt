/*
 * Backs the scene home tab: it keeps tab selection, scene type, guide banners, pull-to-refresh
 * state and the new-log red dot as flows the UI collects, and turns UI calls into use-case calls
 * launched in viewModelScope. Construction reads the default tab and scene type from the
 * plug-provided tab container, and the injected banner use case is only read later from a
 * coroutine. The host is expected to call initialize once, then loadData and loadConfig, and
 * onTabEnter and onTabVisible as the tab is shown. Room-tag operations are delegated to
 * roomTagViewModelDelegate, which refreshRelationData and clearRoomTags also use.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.listener.IDeviceDataListener
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.sharingStartedViews
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.scene.model.home.SceneChangeV1 as SceneChange
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Hilt builds this through the constructor, and the IRoomTagViewModelDelegate interface is
 * implemented by forwarding to the injected delegate, so loadRoomTags here runs the delegate's
 * code.
 */
@HiltViewModel
class SceneHomeViewModel @Inject constructor(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    private val switchDbAutomationUseCase: SwitchDbAutomationUseCase,
    internal val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val loadSceneTabUseCase: LoadSceneTabUseCase,
    private val loadGuideShownConfig: LoadGuideShownConfig,
    private val writeGuideShownConfig: WriteGuideShownConfig,
    private val loadIsSceneListEmpty: LoadIsSceneListEmpty,
    loadSceneTabIconMore: LoadSceneTabIconMore,
    private val sceneService: ISceneService,
    internal val checkHasNewSceneLogUsecase: CheckHasNewSceneLogUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel(), IRoomTagViewModelDelegate by roomTagViewModelDelegate {

    /**
     * Field injection happens after the constructor returns, so this must not be read from an
     * initializer or the init block; loadGuideBanner only reads it inside a launched coroutine.
     */
    @Inject
    lateinit var loadGuideBannerSceneUseCase: LoadGuideBannerSceneUseCase

    //用于控制banner的显示和隐藏
    private val _bannerState = MutableStateFlow<BannerList?>(null)
    /**
     * Stays null until loadGuideBanner emits, and guideBannerFlow skips any null state.
     */
    val bannerState: StateFlow<BannerList?> = _bannerState

    /** 切换tab时的参数 **/
    val tabIndexFlow: Flow<Int>
    /**
     * True only while the steps in onSwipeRefresh are running.
     */
    private val _refreshingState = MutableStateFlow(false)

    /**
     * The cast throws during construction if the container data is null or is not an
     * ISceneTabContainer, so the model cannot be created without it.
     */
    private val tabContainer = SceneHomePlugUtil.getPlugSceneHomeApi().getSceneTabContainer().data as ISceneTabContainer

    /** SceneType的值 **/
    private val _curSceneTypeState: MutableStateFlow<Pair<SceneType, Boolean>>
    private val curSceneTypeState
        get() = _curSceneTypeState
    private val sceneTypeFlow: Flow<SceneType>
    /**
     * The Boolean in these pairs is a toggle. A StateFlow drops a value equal to the current one,
     * so setTabIndex flips the flag to make choosing the same index again still emit.
     */
    private val _curTabIndexState: MutableStateFlow<Pair<Int, Boolean>>
    private val curTabIndexState
        get() = _curTabIndexState

    /** 设备数据加载完成的事件通知 **/
    private val deviceBeanReadyChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * The channel is conflated, so only the latest unread signal is kept, and receiveAsFlow gives
     * each value to a single collector.
     */
    val deviceBeanReadyFlow = deviceBeanReadyChannel.receiveAsFlow()

    /** tab更多图标的结果 **/
    val bannerResultFlow = loadSceneTabIconMore(Unit)

    /**
     * Collectors get the current relation id at once and then each change; syncSceneData relies on
     * that first value.
     */
    val relationIdFlow: StateFlow<Long> = RelationUtil.getRelationIdFlow().stateIn(
        viewModelScope,
        sharingStartedViews(),
        RelationUtil.getRelationId()
    )
    /**
     * Until the source emits, the name is the default home name paired with the current relation
     * id.
     */
    val _relationNameFlow: StateFlow<Pair<Long, String>> = RelationUtil.getRelationNameFlow().stateIn(
        viewModelScope,
        sharingStartedViews(),
        RelationUtil.getRelationId() to RelationUtil.getDefaultWorkHomeName()
    )

    /** 切换关系的事件通知 **/
    internal val relationChannel = Channel<Long>(Channel.CONFLATED)
    private val relationFlow = relationChannel.receiveAsFlow()

    val refreshingState: StateFlow<Boolean> = _refreshingState
    val relationExpandedMap = mutableMapOf<Long, Boolean>()

    private val _curGidHasNewlySceneExecLog = MutableStateFlow(false)

    /** 当前关系是否有新的场景执行日志 **/
    val curGidHasNewlySceneExecLog: StateFlow<Boolean> = _curGidHasNewlySceneExecLog.asStateFlow()

    /**
     * Holds the running red-dot query so that overlapping calls to checkHasNewSceneLogRedDot are
     * skipped.
     */
    private var checkNewSceneLogDeferredJob: Deferred<Result<Boolean>>? = null //是否存在新的场景日志 async job
    val refreshDelayTimeMs = 300 //刷新延迟时间(ms)

    init {
        // The first entry's key becomes the initial state with the toggle false. The !! throws if
        // the container returns null, and [0] throws if it returns no entries.
        val defaultSceneType = tabContainer.prepareLegacyTabData(SceneViewPagerFragment.legacyTabData)
            ?.map { it.key }!![0] //默认SceneType
        _curSceneTypeState = MutableStateFlow(defaultSceneType to false) //初始化SceneType

        val defaultSceneTabIndex = tabContainer.prepareTabData(SceneViewPagerFragment.tabData)
            ?.map { it.key }!![0]
        _curTabIndexState = MutableStateFlow(defaultSceneTabIndex to false)
        // These mapped flows do not remove repeats. If the state goes from (2, false) to (2,
        // true), collectors get 2 twice, which is the re-selection that setTabIndex depends on.
        sceneTypeFlow = curSceneTypeState.map { it.first }
        tabIndexFlow = curTabIndexState.map { it.first }
    }

    private fun isNightMode(): Boolean {
        // If the mode can't be read, 0 is used, and the when below treats it as light mode.
        val mode = try {
            ThingTheme.getAppUiMode()
        } catch (e: Exception) {
            0
        }
        return when (mode) {
            1 -> true        // 深色模式
            3 ->
                // 跟随系统，使用系统工具判断
                NightModeUtil.isSystemNightMode()

            else -> false // 默认浅色模式
        }
    }

    /**
     * 获取当前页面类型对应的加载动画路径
     *
     * 该路径分为两个部分：
     * 1. 动画所在的文件夹路径
     * 2. 动画文件名
     *
     * 该路径通常用于显示界面的加载动效
     */
    fun getLoadingAnimationPath(sceneType: Int): Pair<String, String> {
        // Any Throwable counts as not a tablet. Both branches pick the same names, so the result
        // depends only on night mode and sceneType: a manual type in dark mode gives ("images/",
        // "linkage_shimmer_dark.json").
        val isPad = try {
            PadWrapperUtil.isPad()
        } catch (e: Throwable) {
            false
        }
        // 根据是否平板模式及当前主题模式获取动画文件名
        val jsonName = if (isPad) {
            // 平板模式下
            if (isNightMode()) {
                // 夜间模式下区分 智能 与 手动
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_dark.json"
                } else {
                    "intelligence_shimmer_dark.json"
                }
            } else {
                // 浅色模式下区分 智能 与 手动
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_light.json"
                } else {
                    "intelligence_shimmer_light.json"
                }
            }
        } else {
            // 普通模式下逻辑与平板模式一致
            if (isNightMode()) {
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_dark.json"
                } else {
                    "intelligence_shimmer_dark.json"
                }
            } else {
                if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                    "linkage_shimmer_light.json"
                } else {
                    "intelligence_shimmer_light.json"
                }
            }
        }

        // 返回格式为 (动画文件夹路径, 动画文件名)
        return "images/" to jsonName
    }

    /**
     * 查询引导banner数据，引导已展示过则不查询
     */
    fun loadGuideBanner() {
        viewModelScope.launch {
            // 未读取到引导页配置，则不生效
            val isShown = loadGuideShownConfig(Unit).getData() ?: return@launch
            // 已经展示过引导banner，则不展示
            if (isShown) return@launch

            // Whatever getData yields is emitted, possibly null. A null state leaves
            // guideBannerFlow silent.
            val data = loadGuideBannerSceneUseCase(Unit)
            _bannerState.emit(data.getData())
        }
    }

    /**
     * 加载tab数据
     */
    fun loadTabIndex() {
        viewModelScope.launch {
            // Collects for as long as the use case flow emits, and may write more than once. Each
            // success writes the pair with the flag false, so if the state is already (0, false)
            // and data.first is 0, the pair is equal and nothing is emitted.
            loadSceneTabUseCase(Unit).collect {
                when (it) {
                    is Result.Loading -> {

                    }
                    is Result.Success -> {
                        val select = it.data.first
                        curTabIndexState.value = select to false
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    fun onSwipeRefresh() {
        viewModelScope.launch {
            // The steps run one after another in a single coroutine. refreshingState stays true
            // until the recommendation refresh returns.
            _refreshingState.emit(true)
            refreshNormalListUseCase.execute(RelationUtil.getRelationId())
            // Reloads the room tags for the current relation between the list refresh and the
            // recommendation refresh.
            refreshRelationData()
            refreshUnifiedRecommendListUseCase.execute(
                RefreshRecommendListParams(
                    executorGid = RelationUtil.getRelationId(),
                    source = "TAB"
                )
            )
            _refreshingState.emit(false)
        }
    }

    fun refreshDataWhenSaveRecommend() {
        // Refreshes only the recommendation list, with the same parameters as the swipe refresh.
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase.execute(
                RefreshRecommendListParams(
                    executorGid = RelationUtil.getRelationId(),
                    source = "TAB"
                )
            )
        }
    }

    /**
     * 监听设备数据就绪，加上2秒防抖，防止设备数据接口回调太快
     */
    fun registerDeviceBeanReadyListener() {
        viewModelScope.launch {
            // Each call starts another collection and so registers another listener. debounce
            // keeps only the last signal of a burst: callbacks at 0 s and 1.5 s give a single send
            // at 3.5 s.
            registerDeviceBeanReadyFlow()
                .debounce(2000L)
                .collect {
                    if (it.data) {
                        deviceBeanReadyChannel.send(true)
                    }
                }
        }
    }

    /**
     * The listener is added when collection starts and removed in awaitClose when the collection
     * is cancelled. If deviceDataService is null, nothing is registered and the flow stays open
     * without emitting.
     */
    private fun registerDeviceBeanReadyFlow(): Flow<Result.Success<Boolean>> = callbackFlow {
        val callback = object : IDeviceDataListener {
            override fun onDeviceDataReady() {
                trySend(Result.Success(true))
            }
        }
        DeviceUtil.deviceDataService?.addDeviceDataListener(callback)
        L.i("SceneHomeViewModel", "addDeviceDataListener to monitor device data ready.")
        awaitClose {
            DeviceUtil.deviceDataService?.removeDeviceDataListener(callback)
        }
    }

    /**
     * 监听场景变化的MQTT消息
     */
    private fun registerSceneChangeMqttFlow(): Flow<SceneChange> = callbackFlow {
        awaitClose()
    }

    /**
     * 触发页面切换
     *
     * @param tabIndex
     */
    fun setTabIndex(tabIndex: Int) {
        //触发切换的时候，需要重新发送状态
        curTabIndexState.value = tabIndex to !curTabIndexState.value.second
    }

    //sync relation data and scene data
    fun syncSceneData() {
        viewModelScope.launch {
            // This collection lives as long as viewModelScope. The device and room list is
            // force-loaded once for the current relation id and again on each relation change.
            relationIdFlow.collect {
                sceneService.loadDeviceAndRoomList(forceLoad = true)
            }
        }
    }

    fun markGuideShown() {
        viewModelScope.launch {
            // Once this is stored, the next loadGuideBanner reads true and returns without loading
            // banners.
            writeGuideShownConfig.execute(true)
        }
    }

    private fun refreshRelationData() {
        loadRoomTags(
            RelationUtil.getRelationId()
        )
    }

    override fun onCleared() {
        // The Deferred itself runs in viewModelScope, which the framework cancels when the model
        // is cleared. Only the reference is dropped here.
        checkNewSceneLogDeferredJob = null
    }

    private fun switchDbAutomation(sceneId: String, enable: Boolean) {
        // Launches and returns at once. The outcome is not observed here.
        viewModelScope.launch { switchDbAutomationUseCase.execute(
            SwitchAutomationParams(
                sceneId = sceneId,
                enable = enable))
        }
    }

    private fun forceLoadSceneDetail(sceneID: String) {
        viewModelScope.launch {
            // No local copy is specified, so the detail is fetched again even when a cached copy
            // exists.
            loadSceneDetailUseCase.execute(LoadSceneDetailParam(familyId = RelationUtil.getRelationId(), sceneId = sceneID, forceLocalSpecified = false))
        }
    }

    private fun syncNormalData() {
        // The refresh is launched, but refreshLinkedNames runs synchronously right after, usually
        // before the refresh finishes. It is skipped when the container is null.
        viewModelScope.launch {
            //刷新智能场景数据
            refreshNormalListUseCase.execute(
                RelationUtil.getRelationId()
            )
        }
        //刷新联动名称
        SceneActionExtPlugUtil
            .sceneLinkedNameGetterContainer?.refreshLinkedNames()
    }

    /**
     * 同步推荐场景数据
     */
    private fun syncRecommendData() {
        // Uses the same executor and source as the swipe refresh.
        viewModelScope.launch {
            //刷新推荐页面数据
            refreshUnifiedRecommendListUseCase.execute(
                RefreshRecommendListParams(executorGid = RelationUtil.getRelationId(), source = "TAB")
            )
        }
    }

    /**
     * 检查新的场景日志
     */
    fun checkHasNewSceneLogRedDot() {
        viewModelScope.launch {
            // 已有未结束的查询时直接返回
            if (checkNewSceneLogDeferredJob?.isActive == true || checkNewSceneLogDeferredJob?.isCompleted == false) {
                L.i("SceneHomeViewModel", "now is checking new scene log.")
                return@launch
            }

            // 创建新的Deferred查询判断
            checkNewSceneLogDeferredJob = viewModelScope.async {
                // The relation id is read when the async block runs, not when the check was
                // requested.
                checkHasNewSceneLogUsecase(RelationUtil.getRelationId())
            }

            // 等待Deferred完成，并处理异常
            val result = try {
                // The async job runs in viewModelScope rather than as a child of this launch, so a
                // failure inside the use case is held by the Deferred, surfaces here from await and
                // is turned into Result.Error instead of escaping the launch unhandled.
                checkNewSceneLogDeferredJob!!.await()
            } catch (e: Exception) {
                L.e("SceneHomeViewModel", e.message, e)
                Result.Error(e)
            } finally {
                L.i("SceneHomeViewModel", "checkHasNewSceneLogUsecase onComplete.")
            }
            // 检查协程是否仍处于活跃状态
            if (!isActive) return@launch
            // A failed query, including the Result.Error built above, shows as no new log, so the
            // red dot clears instead of keeping its old value.
            val hasNewSceneExec = result.successOr(false)
            // 发送结果到StateFlow
            _curGidHasNewlySceneExecLog.emit(hasNewSceneExec)
        }
    }

    override fun clearRoomTags() {
        roomTagViewModelDelegate.clearRoomTags()
    }

    /**
     * 判断私有云服务是否存在
     * @return true:私有云服务存在
     */
    fun isPrivateCloudInited(): Boolean {
        // True when a private cloud service is registered under that class name.
        return MicroContext.getService<AbsPlugPrivateCloudService>(AbsPlugPrivateCloudService::class.java.name) != null
    }

    /** Starts the listeners the home tab keeps: device data ready and the relation's device/room sync. */
    fun initialize() {
        // Both calls start collectors that last for the model's life, so calling this twice
        // doubles the device listeners and the device and room loads.
        registerDeviceBeanReadyListener()
        syncSceneData()
    }

    /** Loads the tab to select. */
    fun loadData() {
        loadTabIndex()
    }

    /** Reads the guide config, and the guide banners when they weren't shown yet. */
    fun loadConfig() {
        loadGuideBanner()
    }

    /** The tab was entered: checks the scene log red dot. */
    fun onTabEnter() {
        checkHasNewSceneLogRedDot()
    }

    /** The tab became visible: the scene and recommendation lists are synced. */
    fun onTabVisible() {
        // The normal-list refresh and the recommendation refresh run in separate coroutines, so
        // they can finish in either order.
        syncNormalData()
        syncRecommendData()
    }

    /**
     * The initial null and any null banner result produce no emission, so collectors see only
     * loaded banner lists.
     */
    fun guideBannerFlow(): Flow<List<GuideBanner>> = bannerState.mapNotNull { it?.bannerLeadList }

    fun tabStateFlow(): Flow<SceneType> = sceneTypeFlow

    fun relationFlow(): Flow<Pair<Long, String?>> = _relationNameFlow

    fun badgeFlow(): Flow<Boolean> = curGidHasNewlySceneExecLog

    fun selectTabFlow(): Flow<Int> = tabIndexFlow

    /** Emits when the tab's "more" icon is to be hidden. */
    fun moreIconFlow(): Flow<Boolean> = bannerResultFlow.filter { it is Result.Success && it.data }.map { true }

    companion object

}
