package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The scene's extension info page (name, effective period, cover colour and icon, shown on the home page):
 * the edited scene's values as [sceneEditState], written back into the edited scene by [saveScene].
 */
@HiltViewModel
class SceneExtensionInfoViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
) : ViewModel() {

    /** The page's values; the page writes the name and the home switch straight into the current one. */
    data class SceneEditState(
        var name: String? = null,
        var showInHome: Boolean? = null,
        var preConditions: List<PreCondition>? = null,
        var coverColor: String? = null,
        var coverIcon: String? = null,
    )

    private val editState = MutableStateFlow(SceneEditState())
    val sceneEditState: StateFlow<SceneEditState> = editState

    private val scene = MutableStateFlow<NormalScene?>(null)
    val normalScene: StateFlow<NormalScene?> = scene

    /** The cloud's cover colours and icons, once [prepareSceneStyle] has fetched them. */
    val sceneStyleUseCase: LoadIconStyleUseCase get() = loadIconStyleUseCase

    /** Follows the edited scene: each change of it refills the page's values. */
    fun loadData() {
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).collect { result ->
                val edited = result.data ?: return@collect
                scene.value = edited
                editState.value = SceneEditState(
                    edited.name,
                    edited.isStickyOnTop,
                    edited.preConditions,
                    edited.displayColor,
                    edited.coverIcon,
                )
            }
        }
    }

    /** A new state with the given values (null keeps the current one). */
    fun update(preCondition: List<PreCondition>? = null, colorHex: String? = null, sceneIconUrl: String? = null) {
        val current = editState.value
        editState.value = current.copy(
            preConditions = preCondition ?: current.preConditions,
            coverColor = colorHex ?: current.coverColor,
            coverIcon = sceneIconUrl ?: current.coverIcon,
        )
    }

    /** Writes the page's values into the edited scene, its rooms and condition match kept. */
    fun saveScene() {
        val state = editState.value
        val edited = scene.value
        viewModelScope.launch {
            updateSceneExtConditionUseCase(
                ExtConditionParams(
                    sceneName = state.name,
                    scenePreConditions = state.preConditions,
                    displayColor = state.coverColor,
                    sceneIcon = state.coverIcon,
                    showTop = state.showInHome,
                    bindRoomIds = edited?.roomIds?.map { it.toLong() } ?: emptyList(),
                )
            )
        }
    }

    /** Fetches the cloud's cover colours and icons (once; later calls reuse them). */
    suspend fun prepareSceneStyle() {
        generateIconStyleUseCase(Unit)
    }
}
