package com.calverex.smart.scene.action.push

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MessagePushViewModel @Inject constructor(
    private val loadPushListUseCase: LoadPushListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadMobilePushUseCase: LoadMobilePushUseCase,
    private val loadSmsPushUseCase: LoadSmsPushUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase,
) : ViewModel()
