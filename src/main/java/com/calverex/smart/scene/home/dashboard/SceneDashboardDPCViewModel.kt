/*
 * Backs the scene console panel with flows of the current home's tap-to-run scenes, recommended
 * scenes, navigation events and the results of dismissing recommendations. Refreshes and
 * dismissals run on viewModelScope. The refresh methods drop what their use cases return, so new
 * lists reach the panel only through the list flows. Each refresh first reads the home id from
 * RelationUtil and stores it in relationId. Manual scene runs and navigation both go through the
 * shared SceneOperateViewModelDelegate.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig
import com.calverex.smart.scene.core.domain.recommend.DislikeRecommendParams
import com.calverex.smart.scene.core.domain.recommend.DislikeRecommendResult
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendParams
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendResult
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig
import com.calverex.smart.scene.home.SceneNavigationAction
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class SceneDashboardDPCViewModel @Inject constructor(
    private val loadDashboardNormalManualListUseCase: LoadDashboardNormalManualListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val loadDashboardRecommendUseCase: LoadDashboardRecommendUseCase,
    private val unlikeRecommendUseCase: UnlikeRecommendUseCase,
    private val unifiedDislikeRecommendUseCase: UnifiedDislikeRecommendUseCase,
    private val loadDashboardRecommendConfig: LoadDashboardRecommendConfig,
    private val refreshRecommendListUseCase: RefreshRecommendListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val writeDashboardRecommendConfig: WriteDashboardRecommendConfig,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : ViewModel(), ISceneDashboadViewModel {

    /** The home whose lists were last refreshed; 0 before the first refresh. */
    private val relationId = AtomicLong(0L)

    /**
     * With no replay and no buffer, emit waits until every current collector takes the result, and
     * a result emitted while nothing collects is lost.
     */
    private val unlikeResults = MutableSharedFlow<Result<UnlikeRecommendResult>>()
    private val dislikeResults = MutableSharedFlow<Result<DislikeRecommendResult>>()

    /**
     * Returns the live counter itself, so a caller sees later refreshes and could also change it.
     */
    fun relationId(): AtomicLong = relationId

    /**
     * The home id stream belongs to RelationUtil, not to this view model. dashboardManualListFlow
     * starts a new load on each id and cancels the load for the previous one.
     */
    fun relationIdFlow(): Flow<Long> = RelationUtil.relationIdFlow

    /** The current home's tap-to-run scenes, following home switches. */
    fun dashboardManualListFlow(): Flow<List<NormalScene>> =
        relationIdFlow().flatMapLatest { loadDashboardNormalManualListUseCase(it) }

    /**
     * This flow is not keyed on the home id flow; it is the use case's own flow and may emit null.
     */
    fun dashboardRecommendListFlow(): Flow<List<RecommendScene>?> = loadDashboardRecommendUseCase()

    /**
     * Events come from the same delegate that onManualSceneClick calls.
     */
    fun navigationActionFlow(): Flow<SceneNavigationAction> = sceneOperateViewModelDelegate.navigationEvents

    fun unlikeRecommendResultFlow(): Flow<Result<UnlikeRecommendResult>> = unlikeResults

    fun dislikeRecommendResultFlow(): Flow<Result<DislikeRecommendResult>> = dislikeResults

    /**
     * The delegate owns the run; the context, scene id and source are passed on unchanged.
     */
    fun onManualSceneClick(context: Context, sceneId: String, source: String) =
        sceneOperateViewModelDelegate.runManualScene(context, sceneId, source)

    /** Loads the current home's tap-to-run scenes again; the list flow then gets them. */
    fun refreshManualList() {
        // The id is read once and stored before launching, so relationId and the request name the
        // same home even if the home changes before the coroutine starts.
        val id = RelationUtil.currentRelationId()
        relationId.set(id)
        viewModelScope.launch {
            // Asks only for the manual type; for example, home 42 gives
            // PageNormalSceneReqParams(42, manual type), and the result is dropped.
            refreshNormalListByTypeUseCase(PageNormalSceneReqParams(id, SceneType.SCENE_TYPE_MANUAL.type))
        }
    }

    /**
     * Same order as refreshManualList: read the home, record it, then refresh that home's
     * recommendations with source "TAB".
     */
    fun refreshRecommendList() {
        val id = RelationUtil.currentRelationId()
        relationId.set(id)
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(RefreshRecommendListParams(executorGid = id, source = "TAB"))
        }
    }

    /** Back from the scene settings page (result 1): its changes may touch the tap-to-run list. */
    fun onSceneSettingBack() = refreshManualList()

    /**
     * A recommendation the user is not interested in: one with a source goes through the unified
     * dislike, an older one (no source) by its numeric id; the list is refreshed after either.
     */
    fun notInterestedInRecommend(recommendId: String, recommendSource: String) {
        // Read at click time, so the dismissal and the refresh after it target the same home even
        // if the user switches homes meanwhile.
        val id = RelationUtil.currentRelationId()
        viewModelScope.launch {
            // With an empty source, id 123 goes through unlike as the number 123. Id abc with an
            // empty source, or 123 with any non-empty source, goes through the unified dislike as
            // text.
            val numericId = recommendId.toLongOrNull()
            if (recommendSource.isEmpty() && numericId != null) {
                // Emit suspends until collectors have the result, so the refresh below runs only
                // after the result has been delivered.
                unlikeResults.emit(unlikeRecommendUseCase(UnlikeRecommendParams(id, numericId)))
            } else {
                dislikeResults.emit(unifiedDislikeRecommendUseCase(DislikeRecommendParams(id, recommendId, recommendSource)))
            }
            refreshUnifiedRecommendListUseCase(RefreshRecommendListParams(executorGid = id, source = "TAB"))
        }
    }

    /** The other option of the recommendation menu: the console's recommendation guide counts as shown. */
    fun onRecommendOtherOptionSelected() {
        // Launched and not awaited; the caller gets no signal when the write is done.
        viewModelScope.launch { writeDashboardRecommendConfig(true) }
    }

    /** Stops the refreshes still running for the console that is going away. */
    fun release() = viewModelScope.coroutineContext.cancelChildren()
}
