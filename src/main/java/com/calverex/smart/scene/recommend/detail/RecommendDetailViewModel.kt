/*
 * Loads a recommended scene by id and saves it as a scene under the current relation, publishing
 * both results as state flows that RecommendDetailActivity collects. loadDetail fills
 * recommendScene only on success, and that is what enables the page's save button. saveRecommend
 * reads that value, copies its fields into a new NormalScene and reports the outcome through
 * saved. The calls must come in that order: saveRecommend called before a successful load returns
 * without doing anything.
 */
package com.calverex.smart.scene.recommend.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecommendDetailViewModel @Inject constructor(
    private val saveRecommendUseCase: SaveRecommendUseCase,
    private val unifiedDislikeRecommendUseCase: UnifiedDislikeRecommendUseCase,
    private val loadDeviceRecommendDetailUseCase: LoadDeviceRecommendDetailUseCase,
    private val loadPushListUseCase: LoadPushListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    private val loadOemProductUrlUseCase: LoadOemProductUrlUseCase,
    private val loadProductUrlUseCase: LoadProductUrlUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val getEditSceneUseCase: GetEditSceneUseCase,
) : ViewModel() {

    /** Null until the cloud gives the recommended scene. */
    private val _recommendScene = MutableStateFlow<RecommendScene?>(null)
    /**
     * Exposed read-only, so only this class emits. Collectors receive the current value first,
     * which is null until a load succeeds, and the activity filters that null out.
     */
    val recommendScene: StateFlow<RecommendScene?> = _recommendScene

    /** Null until a save is answered; then whether the recommendation became a scene of the home. */
    private val _saved = MutableStateFlow<Boolean?>(null)
    /**
     * Null means no save has been answered yet; the activity's filterNotNull skips this initial
     * state.
     */
    val saved: StateFlow<Boolean?> = _saved

    fun loadDetail(recommendId: String) {
        viewModelScope.launch {
            val result = loadDeviceRecommendDetailUseCase(recommendId)
            // A failed result is dropped: recommendScene keeps its previous value and no error is
            // published, so the save button stays disabled after a failed first load.
            if (result.succeeded) {
                _recommendScene.emit(result.data)
            }
        }
    }

    /** Saves the loaded recommendation as the home's scene: its name, conditions and actions. */
    fun saveRecommend(recommendId: String) {
        // If no scene has loaded yet, this returns without launching anything, so a tap before the
        // load finishes saves nothing.
        val recommend = _recommendScene.value ?: return
        // Only these six fields are copied. Every other field of the new NormalScene keeps its
        // default value.
        val scene = NormalScene().apply {
            name = recommend.name
            conditions = recommend.conditions
            actions = recommend.actions
            matchType = recommend.matchType
            displayColor = recommend.displayColor
            coverIcon = recommend.coverIcon
        }
        viewModelScope.launch {
            // The relation id is read when the save runs, not when the detail was loaded.
            val result = saveRecommendUseCase(SaveRecommendParams(RelationUtil.getRelationId(), recommendId, scene))
            // A successful result whose data is false or null still emits false, so the activity
            // stays open; only true closes it with RESULT_OK. Because a StateFlow drops a value
            // equal to its current one, a second failed save in a row emits nothing new.
            _saved.emit(result.succeeded && result.data == true)
        }
    }
}
