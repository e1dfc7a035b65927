package com.calverex.smart.scene.construct.guide

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConstructGuideViewModel @Inject constructor(
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    private val loadSceneCreateLimitUseCase: LoadSceneCreateLimitUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    @ApplicationContext private val context: Context,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
) : ViewModel()
