package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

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
) : ViewModel(), ISceneDashboadViewModel
