package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.checkZigbeeLocalScene
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.extensions.hasStandardSceneIds
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class NormalSceneDetailViewModel @Inject internal constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetail: LoadSceneDetailUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val loadSceneChange: LoadSceneChangeUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase
) : ViewModel() {

    private var localSceneParam: LocalSceneParamBean? = null

    private var recordId: Long? = null

    private var isChangeLocalSceneType: Boolean = false

    private var cachedScene: NormalScene? = null

    private lateinit var speechDisplayType: SpeechDisplayType

    private val lazyEditorState: Lazy<ZigbeeLocalSceneValidator> = lazy {
        ZigbeeLocalSceneValidator(validateSceneUseCase)
    }

    /**
     * Rendezvous channels: trySend succeeds only while a receiver is waiting, so events sent
     * without a collector are lost.
     */
    private val sceneResultChannel = Channel<Result<NormalScene>>()

    private val sceneConditionsState: MutableStateFlow<List<SceneCondition>> =
        MutableStateFlow(emptyList())
    val conditions: StateFlow<List<SceneCondition>> = sceneConditionsState

    private val preConditionsState: MutableStateFlow<List<PreCondition>> =
        MutableStateFlow(emptyList())
    val preConditions: StateFlow<List<PreCondition>> = preConditionsState

    /**
     * Both results start as Processing until a save or load finishes.
     */
    private val saveResultState: MutableStateFlow<Result<NormalScene>> =
        MutableStateFlow(Result.Processing)
    private val sceneResult: StateFlow<Result<NormalScene>> = saveResultState

    private val loadResultState: MutableStateFlow<Result<NormalScene>> =
        MutableStateFlow(Result.Processing)
    val detailResult: StateFlow<Result<NormalScene>> = loadResultState

    private val resultEventChannel = Channel<Triple<Boolean, Int, String>>()
    val resultEventFlow: Flow<Triple<Boolean, Int, String>> = resultEventChannel.receiveAsFlow()

    private val messageChannel = Channel<Pair<Boolean, String?>>()
    val messageEvents: Flow<Pair<Boolean, String?>> = messageChannel.receiveAsFlow()

    private val boolChannel = Channel<Boolean>()

    private val actionItemsState = MutableStateFlow(emptyList<ActionItem>())

    private val autoSaveChannel = Channel<Boolean>()
    val actionEnabled: Flow<Boolean> = autoSaveChannel.receiveAsFlow()

    private val loadingState = MutableStateFlow(false)

    /**
     * Set when the scene is edited; emitSaveTrigger does nothing while it is false.
     */
    private var changed = false
    private val extConditionState = MutableStateFlow(ExtConditionParams())

    private val effectScopeParams = MutableStateFlow(EffectScopeParams())

    private suspend fun saveSceneOnCreate(newNormalScene: NormalScene) {
        // Without a local scene parameter, or when the scene does not qualify as Zigbee-local,
        // creation skips device validation and saves to the cloud.
        if (localSceneParam == null || !newNormalScene.checkZigbeeLocalScene()) {
            saveSceneToCloud()
        } else {
            getZigbeeValidator().validateLocalScene(
                null,
                newNormalScene.name,
                ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                newNormalScene.filterZigbeeDpActions(),
                null
            ).let {
                handleValidateResult(it)
            }
        }
    }

    private suspend fun saveSceneOnEdit(newNormalScene: NormalScene) {
        val oldNormalScene =
            loadSimpleSceneUseCase(Pair(RelationUtil.getHomeId(), newNormalScene.id)).data

        // Local validation runs only when the stored scene was bound to a panel or Zigbee-local
        // and the new scene is not a local linkage; every other edit goes straight to the cloud.
        if ((oldNormalScene?.isAlreadyBoundPanel() == true || oldNormalScene?.isZigbeeLocal() == true) && !newNormalScene.isLocalLinkage) {
            // 旧场景是已关联面板,或者本地场景
            if (!newNormalScene.checkZigbeeLocalScene()) {
                // 更新后为云端联动
                saveSceneToCloud()
            } else {
                // Only old actions that still carry standard scene ids are passed as the previous
                // state, so the validator compares against what was actually written to devices.
                val oldActions = oldNormalScene.filterZigbeeDpActions().filter {
                    it.hasStandardSceneIds()
                }

                val newActions = newNormalScene.filterZigbeeDpActions()

                val result = getZigbeeValidator().validateLocalScene(
                    null,
                    newNormalScene.name.orEmpty(),
                    ValidateSceneActionEnum.ACTION_EDIT_SCENE,
                    newActions,
                    oldActions
                )

                // Standard info is cleared before the result is handled, so the cloud save or
                // delete that follows sees the cleaned scene.
                clearStandardInfoOnEdit(result, oldNormalScene, newNormalScene)

                handleValidateResult(result)
            }
        } else {
            saveSceneToCloud()
        }
    }


    private fun emitSaveTrigger() {
        // A trigger is sent only after a change has been recorded; trySend never suspends, so with
        // no active collector on this rendezvous channel the signal is dropped.
        if (!autoSaveChannel.isClosedForSend && changed) {
            try {
                // A closed channel is turned into an exception so it is logged rather than
                // silently ignored; a normal close has no cause, so one is created.
                autoSaveChannel.trySend(true).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }.isSuccess
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }

    private fun postSceneResult(result: Result<NormalScene>) {
        // Checked before sending so that a closed channel is skipped, though it can still close
        // between the check and trySend, which the catch covers.
        if (!sceneResultChannel.isClosedForSend) {
            try {
                sceneResultChannel.trySend(result).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }.isSuccess
                "_sceneDetailResult send ${result.javaClass.name} successful."
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }

    /**
     * The validator is built on first use and then reused for the life of this ViewModel.
     */
    private fun getZigbeeValidator(): ZigbeeLocalSceneValidator {
        return lazyEditorState.value
    }

    private suspend fun handleValidateResultForSave(
        newNormalScene: NormalScene,
        result: Result<ValidateSceneResultBean>
    ) {
        // result.data is assumed non-null whenever the result succeeded; a success without data
        // throws here.
        if (result.succeeded) {
            setLastValidSceneResult(result.data!!)
            // Success with no failed and no succeeded tasks means no device work was needed, so
            // the scene is saved to the cloud directly; any tasks reported are surfaced through
            // messageChannel instead.
            if (result.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE &&
                result.data?.failTasks.isNullOrEmpty() &&
                result.data?.successTasks.isNullOrEmpty()
            ) {
                saveAsSceneToCloud(newNormalScene)
            } else if (result.data?.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                deleteSceneToCloud(false)
            } else {
                // Pair(true, null) reports that validation succeeded but device tasks need the
                // user's attention; Pair(false, ...) reports a failed validation.
                messageChannel.trySend(Pair(true, null))
            }
        } else {
            messageChannel.trySend(Pair(false, "exception error"))
        }
    }

    private fun handleValidateResult(result: Result<ValidateSceneResultBean>) {
        if (result.succeeded) {
            setLastValidSceneResult(result.data!!)
            if (result.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE &&
                result.data?.failTasks.isNullOrEmpty() &&
                result.data?.successTasks.isNullOrEmpty()
            ) {
                saveSceneToCloud()
            } else if (result.data?.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE || (result.data?.failTasks.isNullOrEmpty() && result.data?.successTasks.isNullOrEmpty())
            ) {
                deleteSceneToCloud()
            } else {
                messageChannel.trySend(Pair(true, null))
            }
        } else {
            messageChannel.trySend(Pair(false, "exception error"))
        }
    }


}
