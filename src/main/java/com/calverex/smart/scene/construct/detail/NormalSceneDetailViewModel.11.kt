package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val saveEditSceneUseCase: SaveEditSceneUseCase
) : ViewModel() {

    private var localSceneParam: LocalSceneParamBean? = null

    lateinit var validateResult: ValidateSceneResultBean

    private var loadSceneJob: Job? = null
    private var detailJob: Job? = null

    private val generateSceneNameMutex by lazy { MutableStateFlow(false) }

    private val stateChannel = Channel<Boolean>()
    private val extConditionParams = MutableStateFlow(ExtConditionParams())
    private val effectScopeParams = MutableStateFlow(EffectScopeParams())

    @JvmOverloads
    open fun loadSceneDetail(sceneId: String?, sourceTag: String? = null) {
        // A null or empty id means editing whatever scene the edit repository holds. Any other id
        // loads that scene from the server first.
        if (sceneId.isNullOrEmpty()) {
            // The handle is kept in detailJob so this collection can be cancelled on its own.
            detailJob = viewModelScope.launch {
                // collectLatest drops work for an older emission once a newer one arrives. Null
                // emissions never reach the cache.
                loadEditSceneUseCase(Unit).collectLatest {
                    if (it != null) {
                        cacheScene(it)
                    }
                }
            }
            viewModelScope.launch {
                loadEditStatusConditionsUseCase(Unit).collect {
                    // Each emission replaces the whole ExtConditionParams, so fields set earlier
                    // are reset to their defaults.
                    extConditionParams.update { _ ->
                        ExtConditionParams(loadedStatus = it)
                    }
                }
            }
            viewModelScope.launch {
                loadEditPreConditionsUseCase(Unit).collect {
                    // The whole EffectScopeParams is replaced, so only the latest pre-condition
                    // list is kept.
                    effectScopeParams.update { _ ->
                        EffectScopeParams(preConditionInfoBeans = it)
                    }
                }
            }
            viewModelScope.launch {
                getEditSceneUseCase(Unit)
                val editScene = getEditSceneUseCase.editScene.value
                L.i("EditScene", "editScene in repo is null? ${editScene == null}")
                // When the repository holds no scene, a fresh NormalScene is created and edited
                // from here on.
                val nScene = editScene?.getData() ?: NormalScene()
                // The scene is cached before the defaults below are applied. Later edits change
                // the same object that was cached.
                cacheScene(nScene)
                // replace the placeholder display color and an empty cover icon with default values
                nScene.displayColor = if (nScene.displayColor == "63A993") getSceneTypeDisplayColor() else nScene.displayColor
                nScene.coverIcon = if (nScene.coverIcon.isNullOrEmpty()) getSceneTypeIconUrl() else nScene.coverIcon
                nScene.roomIds = nScene.roomIds ?: arrayListOf()

                // the default scene type wins, then the scene's own type, else its current rule genre stays
                val defaultSceneType = fetchDefaultSceneType()
                // A non-null default type overrides whatever type the scene already carries.
                nScene.ruleGenre = defaultSceneType ?: when {
                    nScene.sceneType() == SceneType.SCENE_TYPE_MANUAL -> SceneType.SCENE_TYPE_MANUAL.type
                    nScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION -> SceneType.SCENE_TYPE_AUTOMATION.type
                    else -> {
                        nScene.ruleGenre
                    }
                }
                // The default name is applied only when the name is blank and the flag reads
                // false. The flag is only read here, so it does not wait for or block anything.
                if (nScene.name.isNullOrBlank() && !generateSceneNameMutex.value) {
                    val localizedDefaultSceneName = MicroContext.getApplication().resources.getString(
                        if (nScene.ruleGenre == SceneType.SCENE_TYPE_MANUAL.type) {
                            R.string.scene_default_name_manual
                        } else {
                            R.string.scene_default_name_automation
                        }
                    )
                    nScene.name = localizedDefaultSceneName
                    L.i("EditScene", "use default name: $localizedDefaultSceneName")
                }
                // If the scene still equals the repository's copy, nothing is written back and
                // only the extra conditions are refreshed. Otherwise the adjusted scene is pushed
                // to the repository.
                if (nScene == editScene?.getData()) {
                    // the scene came from the repo unchanged: refresh its extra conditions in the background
                    launch(CoroutineName("updateSceneExtCondition&initSceneChange") + SupervisorJob()) {
                        updateSceneExtCondition(nScene, sourceTag)
                    }
                } else {
                    updateEditSceneUseCase(nScene)
                }
            }
        } else {
            // Loading and collecting share one coroutine, so collection starts only after the load
            // has finished.
            loadSceneJob = viewModelScope.launch {
                loadSceneUseCase(LoadSceneDetailParam(RelationUtil.getCurrentFamilyId(), sceneId)).let {
                    // On failure nothing is cached or written, but the edit scene is still
                    // collected below.
                    if (it.getSucceeded()) {
                        // The !! throws if a result reports success without data.
                        it.getData()!!.let {
                            cacheLoadedScene(it)
                            // The loaded scene is written to the edit repository before collecting
                            // starts, so the collector at line 135 sees it.
                            updateEditSceneUseCase(it)
                        }
                    }
                }
                loadEditSceneUseCase(Unit).collectLatest {
                    if (it != null) {
                        cacheScene(it)
                    }
                }
            }
            viewModelScope.launch {
                loadEditStatusConditionsUseCase(Unit).collect {
                    extConditionParams.update { _ ->
                        ExtConditionParams(loadedStatus = it)
                    }
                }
            }
            viewModelScope.launch {
                loadEditPreConditionsUseCase(Unit).collect {
                    effectScopeParams.update { _ ->
                        EffectScopeParams(preConditionInfoBeans = it)
                    }
                }
            }
        }
    }

}
