/*
 * Declares a Hilt ViewModel whose constructor takes a SceneLogDetailUseCase and a
 * SceneLogDetailWithEventIdUseCase. Hilt's injection supplies both when the ViewModel is created.
 */
package com.calverex.smart.scene.record.exception

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ExceptionDetailViewModel @Inject constructor(
    private val sceneLogDetailUseCase: SceneLogDetailUseCase,
    private val sceneLogDetailWithEventIdUseCase: SceneLogDetailWithEventIdUseCase,
) : ViewModel()
