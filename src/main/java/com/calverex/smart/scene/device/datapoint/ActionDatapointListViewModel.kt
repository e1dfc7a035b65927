package com.calverex.smart.scene.device.datapoint

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActionDatapointListViewModel @Inject constructor(
    private val loadLightActionDeviceDpListUseCase: LoadLightActionDeviceDpListUseCase,
    private val loadLightActionGroupDpListUseCase: LoadLightActionGroupDpListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel()
