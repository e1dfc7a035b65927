/*
 * A ViewModel that Hilt builds with three use cases: one that loads invalid automations, one that
 * loads invalid manual scenes and one that deletes scenes in batch. The class body declares
 * nothing else, so it holds each use case only as a private property.
 */
package com.calverex.smart.scene.home.invalid

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InvalidSceneViewModel @Inject constructor(
    private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase,
) : ViewModel()
