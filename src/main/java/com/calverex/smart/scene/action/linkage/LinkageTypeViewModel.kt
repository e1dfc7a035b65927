/*
 * A Hilt view model built with the edited-scene loader and the light-scene loader as private
 * fields; it declares no functions or state.
 */
package com.calverex.smart.scene.action.linkage

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LinkageTypeViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadLinkLightSceneUseCase: LoadLinkLightSceneUseCase,
) : ViewModel()
