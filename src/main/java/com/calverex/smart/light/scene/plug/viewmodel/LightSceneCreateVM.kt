/*
 * Runs the create and edit screen for a light scene: preview, bind check, save and delete all go
 * through a use case built on LightSceneCreateRepositoryImpl, and the outcomes reach the UI as
 * conflated channels exposed as flows. Each operation launches in viewModelScope and wraps its use
 * case call in try/catch. On an exception it sends the exception message to errorFlow. Most
 * operations also raise loading before the call and clear it in finally. The family id is read
 * once at construction and shared by the icon refresh, the bind check and the save, while uiState
 * loads the VAS UI info once, eagerly.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneVasUIBean
import com.calverex.smart.light.scene.api.repository.LightSceneIconRepository
import com.calverex.smart.light.scene.api.repository.LightSceneVasRepository
import com.calverex.smart.light.scene.api.result.asResult
import com.calverex.smart.light.scene.api.result.unwrapResult
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.light.scene.api.utils.ThingStatUtil
import com.calverex.smart.light.scene.core.repository.LightSceneCreateRepositoryImpl
import com.calverex.smart.light.scene.core.usecase.LightSceneNewCreateUseCase
import com.calverex.smart.light.scene.plug.LightSceneConfig
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 灯光场景创建 ViewModel
 *
 * 通过 [LightSceneNewCreateUseCase] 执行预览/校验/保存/删除，
 * 通过 [Channel] 向 UI 发送事件。
 */
@HiltViewModel
class LightSceneCreateVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    iconRepository: LightSceneIconRepository,
    private val vasRepository: LightSceneVasRepository
) : ViewModel() {

    /**
     * The use case is built here rather than injected, and it is public, so callers outside the VM
     * can reach the same instance.
     */
    val createUseCase = LightSceneNewCreateUseCase(
        LightSceneCreateRepositoryImpl()
    )
    /**
     * Reads the "isEdit" argument from the saved state and defaults to create mode when the key is
     * absent.
     */
    val editMode: Boolean = savedStateHandle.get<Boolean>("isEdit") ?: false
    /**
     * The family id is captured once, so if the current family changes later, this VM keeps using
     * the old id.
     */
    private val requestId: Long = LightSceneUtil.getCurrentFamilyId()

    // 增值服务UI状态
    val uiState: StateFlow<LightSceneVasUIBean?> =
        flowOf(Unit)
            .map { vasRepository.getVasUiInfo() }
            .asResult()
            .unwrapResult()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )

    init {
        // Icons are refreshed once per VM instance for the captured family id.
        iconRepository.refreshIconsBean(requestId)
    }

    // ======================== 事件通道 ========================

    private val loadingChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * Every channel here is CONFLATED, so only the latest value waits for a slow collector. For
     * example, if showLoading and then hideLoading run before collection starts, the UI sees only
     * false. receiveAsFlow hands each value to a single collector.
     */
    val loadingFlow: Flow<Boolean> = loadingChannel.receiveAsFlow()

    // 错误信息
    private val errorChannel = Channel<String?>(Channel.CONFLATED)
    val errorFlow: Flow<String?> = errorChannel.receiveAsFlow()

    // 提示信息
    private val infoChannel = Channel<String?>(Channel.CONFLATED)
    val infoFlow: Flow<String?> = infoChannel.receiveAsFlow()

    // 设备预览操作，true表示预览结束
    private val previewChannel = Channel<Boolean>(Channel.CONFLATED)
    val previewFlow: Flow<Boolean> = previewChannel.receiveAsFlow()

    // 场景保存成功，回传parentRegionId
    private val saveResultChannel = Channel<String?>(Channel.CONFLATED)
    val saveResultFlow: Flow<String?> = saveResultChannel.receiveAsFlow()

    // 检测绑定结果，回传Triple(position, sceneId, bound)
    private val bindChannel = Channel<Triple<Long?, String?, Boolean>>(Channel.CONFLATED)
    val bindFlow: Flow<Triple<Long?, String?, Boolean>> = bindChannel.receiveAsFlow()

    // 通知UI进行删除成功的UI删除
    private val deleteChannel = Channel<String>(Channel.CONFLATED)
    val deleteFlow: Flow<String> = deleteChannel.receiveAsFlow()

    // ======================== 公开方法 ========================

    fun postError(message: String?) {
        // trySend on a conflated channel does not suspend, so this works from non-coroutine UI
        // code.
        errorChannel.trySend(message)
    }

    fun postInfo(message: String?) {
        infoChannel.trySend(message)
    }

    fun showLoading() {
        loadingChannel.trySend(true)
    }

    fun hideLoading() {
        loadingChannel.trySend(false)
    }

    /**
     * Only forwards the global config flag and holds no state of its own.
     */
    fun isFeatureEnabled(): Boolean {
        return LightSceneConfig.isFeatureEnabled()
    }

    fun checkBind(
        position: Long,
        sceneId: String?
    ): Job {
        // hideLoading sits in finally, so loading is cleared on success, on failure and on
        // cancellation.
        return viewModelScope.launch {
            showLoading()
            try {
                val bound = createUseCase.checkBind(requestId, sceneId)
                // The position is echoed back so the UI can match the result to the list item that
                // asked for it.
                bindChannel.send(Triple(position, sceneId, bound))
            } catch (e: Exception) {
                errorChannel.send(e.message)
            } finally {
                hideLoading()
            }
        }
    }

    fun closeExperienceTip(): Job{
        return viewModelScope.launch {
            // This runs with no loading events and no catch, so its outcome never reaches
            // errorFlow.
            vasRepository.syncVasData()
        }
    }

    /*
     * 删除场景，成功回传id，失败回传异常信息
     */
    fun deleteScene(id : Long, sceneId: String?) : Job{
        // Loading is not shown for a delete.
        return viewModelScope.launch {
            try {
                createUseCase.deleteScene(sceneId)
                // On success the caller's local id is sent as a string, not the sceneId.
                deleteChannel.send(id.toString())
            }catch (e : Exception){
                errorChannel.send(e.message)
            }
        }
    }

    /*
     * 场景预览，needCallback为true时发送加载状态与预览结果
     */
    fun executePreviewScene(
        bean: LightingScenePreviewBean,
        needCallback: Boolean = false,
        onlyLocal: Boolean = false
    ) : Job{
        return viewModelScope.launch {
            // With needCallback false the preview runs silently, with no loading and no completion
            // event, but errors still reach errorFlow.
            if(needCallback) loadingChannel.send(true)
            try {
                val result = createUseCase.executePreview(
                    bean,
                    onlyLocal
                )

                // 埋点上报
                (result?.failActions ?: emptyList()).forEach { deviceId ->
                    val map = LinkedHashMap<String, Any>()
                    // Each failing device id is reported as its own stat event, carrying a single
                    // device_id parameter.
                    map["device_id"] = deviceId
                    ThingStatUtil.reportEventWithParams(
                        "thing_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik",
                        map
                    )
                }
                // True is sent only after the preview call and the reporting loop have both
                // finished.
                if(needCallback) previewChannel.send(true)
            } catch (e: Exception) {
                errorChannel.send(e.message)
            } finally {
                if(needCallback) loadingChannel.send(false)
            }
        }
    }

    /*
     * 保存场景，保存前复制并处理各动作的扩展属性
     */
    fun saveScene(
        bean: LightSceneDetailBean
    ) : Job {
        return viewModelScope.launch {
            L.i("SceneSave", "UseCase saveScene，sceneName: ${bean.name}")
            loadingChannel.send(true)
            try {
                // Each action is rebuilt through the ThingLightSceneActionBean constructor, and
                // its extraProperty goes through removeMusicParams. The result replaces
                // bean.actions, so the caller's bean is changed even if the save then fails. Null
                // actions stay null.
                bean.actions = bean.actions?.map {
                    ThingLightSceneActionBean(it).apply {
                        LightFunctionUtil.removeMusicParams(extraProperty)
                    }
                }
                // The save is tied to the family id captured at construction.
                val res: ThingLightSceneBean? = createUseCase.saveScene(requestId, bean)
                L.i("SceneSave", "success，roomId: ${res?.parentRegionId}")
                // The value is null when the use case returns null or the scene has no
                // parentRegionId, and the UI receives that null as well.
                saveResultChannel.send(res?.parentRegionId)
            } catch (e: Exception) {
                L.e("SceneSave", "failed: ${e.message}")
                errorChannel.send(e.message)
            } finally {
                // Loading is cleared whether the save succeeds or throws.
                loadingChannel.send(false)
            }
        }
    }



    companion object
}
