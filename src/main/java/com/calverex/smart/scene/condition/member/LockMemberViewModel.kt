package com.calverex.smart.scene.condition.member

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LockMemberViewModel @Inject constructor(
    private val loadLockDeviceMemberListUseCase: LoadLockDeviceMemberListUseCase,
    private val loadDeviceCondListUseCase: LoadDeviceCondListUseCase,
    private val loadEditDeviceDetailUseCase: LoadEditDeviceDetailUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
) : ViewModel()
