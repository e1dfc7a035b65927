/*
 * Provides the scene detail view model that createSceneDetailViewModel returns when the scheme is
 * OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY; every other scheme gets
 * NormalSceneDetailViewModel itself. The caller gets it from the given ViewModelStore typed as
 * NormalSceneDetailViewModel, so the screens sharing that store work through the parent's members,
 * and because ViewModelProvider keys instances by class, a store holds at most one of each kind.
 * The class has no body, so at run time it behaves as NormalSceneDetailViewModel built from the
 * use cases passed up. Hilt builds it on request through its view model factory, finding it by the
 * class-name key that WithoutGatewaySceneDetailViewModel_HiltModules registers.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WithoutGatewaySceneDetailViewModel @Inject constructor(
    loadEditSceneUseCase: LoadEditSceneUseCase,
    loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    updateEditSceneUseCase: UpdateEditSceneUseCase,
    clearEditSceneUseCase: ClearEditSceneUseCase,
    resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    loadSceneDetailUseCase: LoadSceneDetailUseCase,
    nameUpdateEventUserCase: NameUpdateEventUserCase,
    loadConditionAllUseCase: LoadConditionAllUseCase,
    loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    saveEditSceneUseCase: SaveEditSceneUseCase,
    deleteSceneUseCase: DeleteSceneUseCase,
    loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    updateEditConditionUseCase: UpdateEditConditionUseCase,
    loadConditionItemUseCase: LoadConditionItemUseCase,
    updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    generateIconStyleUseCase: GenerateIconStyleUseCase,
    switchAutomationUseCase: SwitchAutomationUseCase,
    removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    removeConditionUseCase: RemoveConditionUseCase,
    removeActionUseCase: RemoveActionUseCase,
    sortActionsUseCase: SortActionsUseCase,
    loadSceneChangeUseCase: LoadSceneChangeUseCase,
    loadIconStyleUseCase: LoadIconStyleUseCase,
    validateSceneUseCase: ValidateSceneUseCase,
    private val initDevGroupBuilderUseCase: InitDevGroupBuilderUseCase,
    private val validateSceneWithoutGatewayUseCase: ValidateSceneWithoutGatewayUseCase,
    loadSupportAction: LoadSupportAction,
    private val loadSceneDetailFromNetUseCase: LoadSceneDetailFromNetUseCase,
    private val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    getEditSceneUseCase: GetEditSceneUseCase,
    refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase,
    loadSecuritySwitchFlowUseCase: LoadSecuritySwitchFlowUseCase,
    refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    loadSupportCondition: LoadSupportCondition,
    loadSupportConditionType: LoadSupportConditionType,
    loadEditPreConditionsUseCase: LoadEditPreConditionsUseCase,
    resetEditPreConditionsUseCase: ResetEditPreConditionsUseCase,
    initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    loadNormalManualListUseCase: LoadNormalManualListUseCase,
    iRoomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : NormalSceneDetailViewModel(
    loadEditSceneUseCase,
    loadEditStatusConditionsUseCase,
    updateEditSceneUseCase,
    clearEditSceneUseCase,
    resetEditStatusConditionsUseCase,
    loadSceneDetailUseCase,
    nameUpdateEventUserCase,
    loadConditionAllUseCase,
    loadExtendConditionItemUseCase,
    saveEditSceneUseCase,
    deleteSceneUseCase,
    loadSimpleSceneUseCase,
    updateEditConditionUseCase,
    loadConditionItemUseCase,
    updateSceneExtConditionUseCase,
    updateSceneEffectScopeUseCase,
    generateIconStyleUseCase,
    switchAutomationUseCase,
    removeStatusConditionUseCase,
    removeConditionUseCase,
    removeActionUseCase,
    sortActionsUseCase,
    loadSceneChangeUseCase,
    loadIconStyleUseCase,
    validateSceneUseCase,
    loadSupportAction,
    getEditSceneUseCase,
    refreshSecuritySwitchUseCase,
    loadSecuritySwitchUseCase,
    loadSecuritySwitchFlowUseCase,
    refreshExtendActionsUseCase,
    loadExtendActionItemUseCase,
    loadSupportCondition,
    loadSupportConditionType,
    loadEditPreConditionsUseCase,
    resetEditPreConditionsUseCase,
    initializeSceneChangeUseCase,
    loadNormalManualListUseCase,
    iRoomTagViewModelDelegate,
)
