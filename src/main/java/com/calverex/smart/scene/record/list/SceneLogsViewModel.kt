package com.calverex.smart.scene.record.list

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SceneLogsViewModel @Inject constructor(
    private val sceneLogsIncludeLocalListUseCase: SceneLogsIncludeLocalListUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val sceneLogDetailListUseCase: SceneLogDetailListUseCase,
) : ViewModel()
