/*
 * Holds the state of the scene home tab and exposes it as flows: the guide banner, a loading flag,
 * the selected tab and one-shot load results. It refreshes scene lists through use cases, always
 * for the home id that RelationUtil reports at the moment of the call. Scene changes reach it as
 * MQTT payloads or as scene callbacks, and each becomes an enable or disable, an add, a delete or
 * a list refresh. Nothing is collected until the observe methods are called, and each call
 * launches new collectors in viewModelScope. loadGuideBannerSceneUseCase must be assigned before
 * loadGuideBanner reaches the banner step.
 */
package com.tuya.smart.scene.home.tab

import androidx.lifecycle.viewModelScope
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AddSceneRequest
import unnamed.AppDispatchers
import unnamed.DeleteDbSceneUseCase
import unnamed.DeviceCache
import unnamed.FamilyGuideManager
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.LoadGuideBannerSceneUseCase
import unnamed.LoadGuideShownConfigUseCase
import unnamed.LoadSceneDetailUseCase
import unnamed.LoadSceneTabUseCase
import unnamed.MqttMessage
import unnamed.RefreshCollectListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import unnamed.SceneChangeEvent
import unnamed.SceneChangeType
import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import unnamed.WriteGuideShownConfigUseCase

class SceneHomeViewModel(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
    private val refreshCollectListUseCase: RefreshCollectListUseCase,
    private val switchDbAutomationUseCase: SwitchDbAutomationUseCase,
    private val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val loadSceneTabUseCase: LoadSceneTabUseCase,
    private val loadGuideShownConfig: LoadGuideShownConfigUseCase,
    private val writeGuideShownConfig: WriteGuideShownConfigUseCase
) : ViewModel() {

    // region Fields
    val refreshIntervalMillis = 300
    /**
     * Starts as null, and only loadGuideBanner emits into it.
     */
    private val bannerState = MutableStateFlow<BannerList?>(null)
    val banner: StateFlow<BannerList?> = bannerState
    private val loadingState = MutableStateFlow(false)
    /**
     * Pairs the tab with a flag. Only results from loadSceneTabUseCase can set the flag; selectTab
     * and home changes reset it to false. selectedTabFlow exposes just the tab.
     */
    private val selectedTabState = MutableStateFlow(SceneType.SCENE_TYPE_AUTOMATION to false)
    val selectedTabFlow: Flow<SceneType> = selectedTabState.map { it.first }
    /**
     * CONFLATED keeps only the latest unread value, so trySend never fails for capacity. A slow
     * collector sees only the newest result, and receiveAsFlow hands each value to a single
     * collector.
     */
    private val resultChannel = Channel<Boolean>(Channel.CONFLATED)
    val resultFlow: Flow<Boolean> = resultChannel.receiveAsFlow()
    /**
     * Seeded with the current home id and then follows relationIdFlow. As a StateFlow it skips
     * equal consecutive ids, so its collectors run once at start and again on each distinct id.
     */
    private val sceneCountFlow: StateFlow<Long> = RelationUtil.relationIdFlow
        .stateIn(viewModelScope, AppDispatchers.sharingStarted(), RelationUtil.getHomeId())
    val sceneIdAndNameFlow: StateFlow<Pair<Long, String?>> = RelationUtil.relationPairFlow
        .stateIn(viewModelScope, AppDispatchers.sharingStarted(), RelationUtil.getHomeId() to RelationUtil.getHomeName())
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, but only on
     * the path where the guide was not shown.
     */
    lateinit var loadGuideBannerSceneUseCase: LoadGuideBannerSceneUseCase
    val loadingFlow: StateFlow<Boolean> = loadingState
    private val sceneChangeCallback = IDeviceMqttProtocolListener<MqttMessage> { mg ->
        dispatchSceneMessage(mg)
    }
    // endregion

    // region Methods
    private fun dispatchSceneMessage(mg: MqttMessage?) {
        // A null message or payload is ignored.
        mg?.payload()?.let { payload ->
            val type = payload.getString("type")
            val ruleId = payload.getString("ruleId")
            // Both fields are required. A type not listed falls through the when and does nothing.
            // For example, type "enable" with ruleId "r1" calls setSceneEnabled("r1", true), while
            // "update-simple" ignores the ruleId and reloads the whole normal list.
            if (ruleId == null || type == null) return
            when (type) {
                "delete-simple" -> deleteScene(ruleId)
                "enable" -> setSceneEnabled(ruleId, true)
                "add-simple" -> addSimpleScene(ruleId)
                "update-simple" -> refreshNormalList()
                "disable" -> setSceneEnabled(ruleId, false)
            }
        }
    }

    fun loadGuideBanner() {
        viewModelScope.launch {
            // getData can yield null, and null is treated the same as true.
            val shown = loadGuideShownConfig.execute(Unit).getData()
            // The banner is only loaded when the config explicitly says the guide was not shown
            if (shown != false) return@launch
            val banner = loadGuideBannerSceneUseCase.execute(Unit).getData()
            bannerState.emit(banner)
        }
    }
    private fun addSimpleScene(ruleId: String) {
        viewModelScope.launch {
            // The home id is read when the coroutine runs, not when the message arrived.
            loadSceneDetailUseCase.execute(AddSceneRequest(RelationUtil.getHomeId(), ruleId))
        }
    }

    fun observeSceneEvents() {
        viewModelScope.launch {
            // A state with no data leaves the tab unchanged but still sends false to
            // resultChannel.
            loadSceneTabUseCase.execute(Unit).collect { uiLoadState ->
                val typePair = uiLoadState.getData()
                if (typePair != null) selectedTabState.emit(typePair)
                resultChannel.trySend(typePair?.second ?: false)
            }
        }
        viewModelScope.launch {
            // The StateFlow replays its current value, so this reset to automation happens on
            // start as well as on each home change.
            sceneCountFlow.collect {
                selectedTabState.emit(SceneType.SCENE_TYPE_AUTOMATION to false)
            }
        }
    }

    fun refreshAllLists() {
        viewModelScope.launch {
            // The refreshes run one after another in this coroutine, so loadingFlow stays true
            // until all of them return.
            loadingState.emit(true)
            refreshNormalListUseCase.execute(RelationUtil.getHomeId())
            refreshRecommendListUseCase.execute(RelationUtil.getHomeId())
            // The collect list uses the same guide gate as refreshCollectListIfEnabled.
            if (FamilyGuideManager.isGuideEnabled()) refreshCollectListUseCase.execute(RelationUtil.getHomeId())
            loadingState.emit(false)
        }
    }

    /**
     * Unlike refreshAllLists, this does not touch loadingState.
     */
    fun refreshNormalAndRecommendLists() {
        viewModelScope.launch {
            refreshNormalListUseCase.execute(RelationUtil.getHomeId())
            refreshRecommendListUseCase.execute(RelationUtil.getHomeId())
        }
    }

    /**
     * callbackFlow buffers the events, and trySend returns a failure result instead of suspending
     * when the buffer is full. awaitClose keeps the producer open until the collector is
     * cancelled, then runs refreshSceneList.
     */
    private fun observeSceneChangeFlow(): Flow<SceneChangeEvent> =
        callbackFlow {
            val callback = object : SceneChangeCallback {
                override fun onAddScene(sceneId: String) {
                    trySend(SceneChangeEvent(sceneId, SceneChangeType.SCENE_DISABLE))
                }

                override fun onDeleteScene(sceneId: String) {
                    trySend(SceneChangeEvent(sceneId, SceneChangeType.SCENE_ADD))
                }

                override fun onUpdateScene(sceneId: String) {
                    trySend(SceneChangeEvent(sceneId, SceneChangeType.SCENE_UPDATE))
                }

                override fun onEnableScene(sceneId: String) {
                    trySend(SceneChangeEvent(sceneId, SceneChangeType.SCENE_ENABLE))
                }

                override fun onDisableScene(sceneId: String) {
                    trySend(SceneChangeEvent(sceneId, SceneChangeType.SCENE_DELETE))
                }
            }
            // The callback is registered on the MQTT listener set from DeviceCache.
            DeviceCache.mqtt().listeners().addListener(callback)
            awaitClose { refreshSceneList() }
        }

    fun observeSceneChangesDebounced() {
        viewModelScope.launch {
            // debounce(500) passes on only the last event of a burst. For example, an enable for A
            // at 0 ms followed by an event for B at 200 ms means only B's event is handled, at
            // about 700 ms.
            observeSceneChangeFlow().debounce(500).collect { event ->
                when (event.type) {
                    SceneChangeType.SCENE_DISABLE -> setSceneEnabled(event.sceneId, false)
                    SceneChangeType.SCENE_ENABLE -> setSceneEnabled(event.sceneId, true)
                    SceneChangeType.SCENE_ADD -> addSimpleScene(event.sceneId)
                    SceneChangeType.SCENE_DELETE,
                    SceneChangeType.SCENE_UPDATE -> refreshNormalList()
                }
            }
        }
    }

    fun selectTab(index: SceneType) {
        // Sets the value directly without suspending, and clears the flag.
        selectedTabState.value = index to false
    }

    private fun setSceneEnabled(sceneId: String, enabled: Boolean) {
        viewModelScope.launch {
            switchDbAutomationUseCase.execute(SwitchAutomationParams(sceneId, enabled))
        }
    }

    private fun refreshCollectListIfEnabled() {
        if (FamilyGuideManager.isGuideEnabled()) {
            viewModelScope.launch { refreshCollectListUseCase.execute(RelationUtil.getHomeId()) }
        }
    }

    private fun refreshNormalList() {
        viewModelScope.launch {
            refreshNormalListUseCase.execute(RelationUtil.getHomeId())
        }
    }

    private fun refreshRecommendList() {
        viewModelScope.launch {
            refreshRecommendListUseCase.execute(RelationUtil.getHomeId())
        }
    }

    fun observeSceneCount() {
        viewModelScope.launch {
            // On the first id and on each later distinct id, three refreshes are launched in
            // separate coroutines, so they run concurrently in no fixed order.
            sceneCountFlow.collect {
                refreshNormalList()
                refreshRecommendList()
                refreshCollectListIfEnabled()
            }
        }
    }

    fun refreshSceneList() {
        // Uses the same listener set that observeSceneChangeFlow registers its callback on.
        DeviceCache.mqtt().listeners().refresh()
    }

    fun invalidateSceneCache() {
        RelationUtil.invalidateCache()
    }

    fun markGuideShown() {
        viewModelScope.launch {
            // Writes true. When the load use case returns that value, loadGuideBanner returns
            // early and does not load the banner.
            writeGuideShownConfig.execute(true)
        }
    }

    private fun deleteScene(sceneId: String) {
        viewModelScope.launch {
            // Launched in its own coroutine, so dispatchSceneMessage returns before the delete
            // finishes.
            deleteDbSceneUseCase.execute(sceneId)
        }
    }
    // endregion
}
