/*
 * Turns taps on scene cards into work: running a manual scene, switching an automation, adding or
 * deleting a delayed run, showing the card menu and opening the detail page. Most actions first
 * load the scene for the current family through a use case. Each then checks the scene's type,
 * status or enabled flag and either calls another use case or posts a SceneNavigationAction for
 * the UI. The UI reads those actions through navigationEvents, and all of them pass through one
 * conflated channel. Background work runs in the injected application scope, and steps that touch
 * views run in a main-thread scope.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import android.content.Context
import android.view.View
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getGwId
import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.PreExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionParam
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.execute.ExecuteNetUtils
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * One instance lives per activity-retained Hilt component, so its channel and main scope outlast
 * configuration changes.
 */
@ActivityRetainedScoped
class DefaultSceneOperateViewModelDelegate @Inject constructor(
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val preExecuteManualUseCase: PreExecuteManualUseCase,
    private val operateDelayExecutionUseCase: OperateDelayExecutionUseCase,
    @ApplicationScope private val applicationScope: CoroutineScope
) : SceneOperateViewModelDelegate {

    /**
     * The instance's hash is added to the tag so that log lines from different instances can be
     * told apart.
     */
    private val logTag = "ExecuteScene.execute@" + this.hashCodeHex()

    init {
        L.i(logTag, "init")
    }

    /**
     * Because the channel is conflated, trySend never waits and never fails for lack of room, but
     * a new action replaces one that has not been read yet.
     */
    private val navigationChannel = Channel<SceneNavigationAction>(Channel.CONFLATED)

    /**
     * Used only for steps that must run on the main thread, such as the loading dialog and the
     * menu.
     */
    private val mainScope = MainScope() + CoroutineName("DefaultSceneOperateViewModelDelegate")

    /**
     * The plugin is looked up on first use and may be null, in which case the MQTT state counts as
     * unknown.
     */
    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    /**
     * Each read builds a new flow over the same channel, so any event reaches only one collector,
     * even with several collecting.
     */
    override val navigationEvents: Flow<SceneNavigationAction>
        get() = navigationChannel.receiveAsFlow()

    /**
     * 手动场景卡片执行
     */
    override fun runManualScene(activity: Context, sceneId: String, source: String) {
        // Launched on the main scope because showing the loading dialog needs the main thread,
        // while the detail load suspends without blocking it.
        mainScope.launch {
            ProgressUtils.showLoading(activity.resolveActivity())

            // Null when there is no plugin or no server instance, true when the server is
            // disconnected, and false when it is connected.
            val mqttDisconnect = devicePlugin?.serverInstance?.let {
                !it.isServerConnect
            }
            // Only used when mqttDisconnect is null, for example with no server instance and local
            // internet plus an SSID, isLocalStrictly becomes false; a connected MQTT gives true
            // either way.
            val isAppLocalInternet = ExecuteNetUtils.isAppLocalInternet(MicroContext.getApplication()) &&
                ExecuteNetUtils.hasSSID(MicroContext.getApplication())
            // When the MQTT state is unknown, fall back to the local network state
            val isLocalStrictly = if (mqttDisconnect != null) !mqttDisconnect else !isAppLocalInternet
            L.i(logTag,"validateExecuteScene: $sceneId, mqttDisconnect: $mqttDisconnect, isAppLocalInternet: $isAppLocalInternet")
            val result = loadSceneDetailUseCase.execute(
                LoadSceneDetailParam(
                    familyId = RelationUtil.getCurrentFamilyId(),
                    sceneId = sceneId,
                    forceLocalSpecified = isLocalStrictly
                )
            )
            // The dialog is hidden before branching, so it is dismissed on both success and
            // failure.
            ProgressUtils.hideLoading()
            if (result.succeeded) {
                // Relies on a succeeded result always carrying data.
                val scene = result.data!!
                L.i(
                    logTag,
                    "detailScene newLocalScene: ${scene.isNewLocalScene()}, gwId: ${scene.getGwId()}"
                )
                // Execution moves to the application scope, so it is not tied to the main scope
                // that showed the dialog.
                executeManual(scene, source)
            } else {
                L.e(logTag, "validateExecuteData failed, $result")
            }
        }
    }

    /**
     * Runs the pre-execution check and chooses where to navigate based on the ExecuteStatus it
     * returns.
     */
    private fun executeManual(manualScene: NormalScene, source: String) {
        applicationScope.launch {
            // Must be set before preExecuteManualUseCase runs so that the check sees it; it is
            // true only while the current home role is valid.
            manualScene.setValidateDevice(!RelationUtil.isCurrentHomeRoleInvalid())
            val executeStatusResult = preExecuteManualUseCase.execute(manualScene)
            if (executeStatusResult.succeeded) {
                // When all devices are removed, the scene opens in detail; when all are offline, a
                // warning is shown; any other status opens the result screen for the scene id.
                when (executeStatusResult.data) {
                    ExecuteStatus.EXECUTE_ALL_REMOVE ->
                        navigationChannel.trySend(SceneNavigationAction.NavigationToDetail(manualScene))

                    ExecuteStatus.EXECUTE_ALL_OFFLINE ->
                        navigationChannel.trySend(SceneNavigationAction.NavigationToWarning(R.string.scene_all_devices_offline))

                    else ->
                        navigationChannel.trySend(SceneNavigationAction.NavigationToResult(manualScene.getId()))
                }
            } else {
                // If the pre-check fails, the user is sent to the detail page instead of the
                // result screen.
                navigationChannel.trySend(SceneNavigationAction.NavigationToDetail(manualScene))
            }
        }
    }

    /**
     * Reloads the scene and passes its current isEnabled value to the switch use case; it is also
     * the retry callback for the offline navigation in preExecuteScene.
     */
    fun switchEnable(sceneId: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase.execute(RelationUtil.getCurrentFamilyId() to sceneId)
            val scene = result.data

            if (scene != null) {
                switchAutomationUseCase.execute(
                    SwitchAutomationParams(
                        sceneId = sceneId,
                        enable = scene.isEnabled()
                    )
                )

                MapUtil.reportLocationIfNeeded(scene, false)
            }
        }
    }

    /**
     * Nothing happens when the scene cannot be loaded; otherwise the path depends on whether the
     * scene is enabled.
     */
    override fun preExecuteScene(sceneId: String) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase.execute(
                RelationUtil.getCurrentFamilyId() to sceneId
            ).data
            if (scene != null) {
                if (scene.isEnabled()) {
                    // Both values are epoch milliseconds; for example, a disableTime one minute
                    // ahead of now shows the warning and skips the switch.
                    if (scene.getDisableTime() > System.currentTimeMillis()) {
                        navigationChannel.trySend(
                            SceneNavigationAction.NavigationToWarning(R.string.scene_temporarily_disabled)
                        )
                    } else {
                        switchAutomationUseCase.execute(
                            SwitchAutomationParams(
                                sceneId = sceneId, enable = scene.isEnabled()
                            )
                        )
                    }
                } else {
                    // For a disabled scene, the statuses invalid, normal and removed switch right
                    // away, while any other status sends it to the offline screen.
                    when (scene.getSceneStatus()) {
                        SceneStatusType.SCENE_STATE_INVALID, SceneStatusType.SCENE_STATE_NORMAL, SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                            switchAutomationUseCase.execute(
                                SwitchAutomationParams(
                                    sceneId = sceneId, enable = scene.isEnabled()
                                )
                            )
                            MapUtil.reportLocationIfNeeded(scene, false)
                        }

                        else -> {
                            navigationChannel.trySend(
                                SceneNavigationAction.NavigationToOffline(
                                    sceneId = sceneId, type = SceneType.SCENE_TYPE_AUTOMATION
                                ) {
                                    // The callback receives a scene id and reruns the switch
                                    // through switchEnable.
                                    switchEnable(it)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Adding a delay only opens the setup screen, deleting one calls the use case and forwards its
     * result, and any other change type is ignored.
     */
    override fun changeDelayExecution(sceneId: String, op: DelayJobChangeType) {
        applicationScope.launch {
            when (op) {
                DelayJobChangeType.EXECUTION_JOB_ADD -> {
                    navigationChannel.trySend(SceneNavigationAction.NavigateToSetDelayExecution(sceneId))
                }

                DelayJobChangeType.EXECUTION_JOB_DELETE -> {
                    val param = OperateDelayExecutionParam(
                        relationId = RelationUtil.getCurrentFamilyId(),
                        ruleId = sceneId,
                        op = op
                    )
                    // The use case is called through its invoke operator, and the result is passed
                    // on to the UI as is.
                    val result = operateDelayExecutionUseCase(param)
                    navigationChannel.trySend(SceneNavigationAction.NavigateToDelDelayResult(result))
                }

                else -> Unit
            }
        }
    }

    override fun showSceneMenu(activity: Activity, sceneId: String, hasTimer0: Boolean, anchorView: View, gravity: Int) {
        applicationScope.launch {
            val scene = loadSimpleSceneUseCase.execute(
                RelationUtil.getCurrentFamilyId() to sceneId
            ).data
            // The freshly loaded value wins, and the flag passed in from the caller is used only
            // when the scene cannot be loaded.
            val hasTimer = if (scene != null) {
                scene.isHasTimer()
            } else {
                hasTimer0
            }
            L.i("OptimizeManualListFragment_", "showDropdownMenu: hasTimer=$hasTimer0, finalHasTimer: $hasTimer. different? ${hasTimer != hasTimer0}")
            // Control goes back to the main scope because the interface's default implementation
            // is handed an anchor View.
            mainScope.launch {
                super.showSceneMenu(activity, sceneId, hasTimer, anchorView, gravity)
            }
        }
    }

    /**
     * Opens the detail page only if the scene loads, and does nothing otherwise.
     */
    override fun editSceneDetail(sceneId: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase.execute(
                RelationUtil.getCurrentFamilyId() to sceneId
            )
            val scene = result.data
            if (scene != null) {
                navigationChannel.trySend(SceneNavigationAction.NavigationToDetail(scene))
            }
        }
    }

    /**
     * Scenes that are not manual always open in detail; manual scenes are dispatched by status.
     */
    override fun runScene(activity: Context, sceneId: String, source: String) {
        applicationScope.launch {
            val result = loadSimpleSceneUseCase.execute(
                RelationUtil.getCurrentFamilyId() to sceneId
            )
            val scene = result.data
            if (scene != null) {
                if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                    when (scene.getSceneStatus()) {
                        SceneStatusType.SCENE_STATE_NORMAL, SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                            // runManualScene starts its own coroutine on the main scope, so this
                            // coroutine ends without waiting for the run.
                            runManualScene(activity, sceneId, source)
                        }

                        SceneStatusType.SCENE_STATE_INVALID -> {
                            navigationChannel.trySend(SceneNavigationAction.NavigationToDetail(scene))
                        }

                        else -> {
                            // The retry callback calls runManualScene directly with the id it
                            // receives, so the status check is not done again.
                            navigationChannel.trySend(
                                SceneNavigationAction.NavigationToOffline(
                                    sceneId = sceneId, type = SceneType.SCENE_TYPE_MANUAL
                                ) {
                                    runManualScene(activity, it, source)
                                }
                            )
                        }

                    }
                } else {
                    navigationChannel.trySend(SceneNavigationAction.NavigationToDetail(scene))
                }
            }
        }
    }

}
