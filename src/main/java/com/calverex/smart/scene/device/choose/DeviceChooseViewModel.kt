/*
 * Declares a Hilt view model whose constructor receives seven use cases from the domain device and
 * edit packages, plus an ISceneService. It declares no members, so nothing in this class calls
 * them. Hilt builds it through the map binding and key set in DeviceChooseViewModel_HiltModules,
 * both keyed by its fully qualified name.
 */
package com.calverex.smart.scene.device.choose

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Renaming or moving this class means changing the string key in DeviceChooseViewModel_HiltModules
 * and its key provider with it, so the binding and the key still match.
 */
@HiltViewModel
class DeviceChooseViewModel @Inject constructor(
    private val loadConditionDeviceListUseCase: LoadConditionDeviceListUseCase,
    private val loadStatusConditionDeviceListUseCase: LoadStatusConditionDeviceListUseCase,
    private val loadLockDeviceListUseCase: LoadLockDeviceListUseCase,
    private val loadFaceDeviceListUseCase: LoadFaceDeviceListUseCase,
    private val loadActionDeviceListUseCase: LoadActionDeviceListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadDevOptionalListUnderGroupUseCase: LoadDevOptionalListUnderGroupUseCase,
    private val iSceneService: ISceneService,
) : ViewModel()
